/*
 * Process-wide, size-bounded LRU of decoded photos. On a miss, load hands the work to an
 * ImageLoadTask, which decodes asynchronously and writes the result back through put.
 */
package com.mivorio.dev708064.app777417;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * The app's decoded photos, by asset path, in an eighth of the app's memory class.
 */
public final class ImageCache {
    private static ImageCache instance;

    private final LruCache<String, BitmapDrawable> drawables;

    private ImageCache(Context context) {
        int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
        // The budget is in bytes, since sizeOf counts bytes: a memory class of 64 gives 64 * 1024
        // * 1024 / 8 = 8388608.
        drawables = new LruCache<String, BitmapDrawable>(memoryClass * 1024 * 1024 / 8) {
            @Override
            protected int sizeOf(String assetPath, BitmapDrawable drawable) {
                return drawable.getBitmap().getByteCount();
            }
        };
    }

    /**
     * Synchronized so that two threads can't build two caches; only the first caller's Context is
     * used, and only to read the memory class.
     */
    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCache(context);
        }
        return instance;
    }

    /**
     * Returns the drawable held for the asset at once, or else starts the task and returns null.
     */
    public BitmapDrawable load(String assetPath, ImageLoadTask task) {
        BitmapDrawable drawable = drawables.get(assetPath);
        if (drawable == null) {
            // This call never returns the drawable later; the task sets it on its view and stores
            // it for the next load.
            task.start(this);
        }
        return drawable;
    }

    void put(String assetPath, BitmapDrawable drawable) {
        drawables.put(assetPath, drawable);
    }
}
