/*
 * Loads one asset through Glide. When the bitmap arrives, it caches it in ImageCache and sets it
 * on the view only if the view's tag still names that asset, so the tag must be set before start
 * is called.
 */
package com.mivorio.dev708064.app777417;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Decodes one photo asset for one ImageView through Glide, which decodes off the main thread and
 * answers on it.
 */
public final class ImageLoadTask {
    private final ImageView imageView;
    private final String assetPath;

    public ImageLoadTask(ImageView imageView, String assetPath) {
        this.imageView = imageView;
        this.assetPath = assetPath;
    }

    void start(final ImageCache cache) {
        // The application context keeps the request from being bound to one activity's lifecycle.
        Glide.with(imageView.getContext().getApplicationContext())
                .load(Uri.parse("file:///android_asset/" + assetPath))
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {
                        // The view's Resources give the drawable the display's density.
                        BitmapDrawable drawable = new BitmapDrawable(imageView.getResources(), bitmap);
                        // Cached before the tag check, so a photo whose view has moved on is still
                        // kept for the next load.
                        cache.put(assetPath, drawable);
                        // A recycled view whose tag names another asset keeps its own photo.
                        if (assetPath.equals(imageView.getTag())) {
                            imageView.setImageDrawable(drawable);
                        }
                    }
                });
    }
}
