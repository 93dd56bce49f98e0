/*
 * newInstance puts a photo's path, title, caption and caption flag in the arguments and hands over
 * the cache. onCreateView builds the page from these and asks the cache for the photo, which
 * arrives later on a miss. setCaptionVisibility writes the flag back to the arguments, so pages
 * created or restored afterwards start in the current state.
 */
package com.mivorio.dev708064.app777417;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: a photo with its title and caption. A long press on the photo opens the
 * viewer's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ASSET_PATH = "assetPath";
    private static final String TITLE = "title";
    private static final String CAPTION = "caption";
    /**
     * Rewritten by setCaptionVisibility, so the bundle always holds the current choice.
     */
    private static final String SHOW_CAPTION = "showCaption";

    /**
     * Not part of the arguments, so it is lost when the framework recreates the fragment.
     */
    private ImageCache imageCache;
    /**
     * Null until onCreateView; before then, setCaptionVisibility only records the state.
     */
    private TextView captionView;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean showCaption, ImageCache cache) {
        Bundle args = new Bundle();
        args.putString(ASSET_PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(SHOW_CAPTION, showCaption);
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        fragment.setArguments(args);
        fragment.imageCache = cache;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        // attachToRoot is false because the pager adds the page itself.
        View view = inflater.inflate(R.layout.photo_page, container, false);
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(TITLE));
        captionView = view.findViewById(R.id.photo_caption);
        captionView.setText(args.getString(CAPTION));
        // No fade on creation: the page simply starts in the stored state.
        setCaptionVisibility(args.getBoolean(SHOW_CAPTION), false);

        // A page that the pager restores after recreation was handed no cache.
        if (imageCache == null) {
            imageCache = ImageCache.getInstance(getActivity());
        }
        String assetPath = args.getString(ASSET_PATH);
        ImageView photo = view.findViewById(R.id.photo);
        // Tagged before load so that ImageLoadTask's callback can tell whether this view still
        // wants that asset.
        photo.setTag(assetPath);
        // A hit returns the drawable at once; a miss returns null, and the task sets the drawable
        // when Glide answers.
        BitmapDrawable drawable = imageCache.load(assetPath, new ImageLoadTask(photo, assetPath));
        if (drawable != null) {
            photo.setImageDrawable(drawable);
        }
        // Makes a long press on the photo open a context menu; this class adds no items itself.
        registerForContextMenu(photo);
        return view;
    }

    /**
     * The state is kept in the arguments, so that a page made or restored later shows it too.
     */
    public void setCaptionVisibility(boolean show, boolean animate) {
        // Written first, so a call made before the view exists still takes effect when the view is
        // built.
        getArguments().putBoolean(SHOW_CAPTION, show);
        if (captionView == null) {
            return;
        }
        captionView.setVisibility(show ? View.VISIBLE : View.GONE);
        if (animate) {
            // Fades in from transparent when showing, and out from opaque when hiding.
            AlphaAnimation fade = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
            // The duration is the platform's short animation time in milliseconds.
            fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            captionView.startAnimation(fade);
        }
    }
}
