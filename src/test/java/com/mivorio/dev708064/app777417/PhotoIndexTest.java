/*
 * Robolectric checks of the photo index on a 360 dp wide xxhdpi display: the grid's column count,
 * cell size and photo count, the bitmap format of the thumbnails, and the Intent that a tapped
 * cell starts.
 */
package com.mivorio.dev708064.app777417;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * At 1080x1920 a column starts at a third of the shorter side, 360, and three whole columns fill
 * the width.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PhotoIndexTest {
    private Gallery143623 index;
    private RecyclerView grid;

    @Before
    public void launch() {
        // A fresh index for every test, so no test sees another's state.
        index = Robolectric.buildActivity(Gallery143623.class).setup().get();
        grid = index.findViewById(R.id.recycler);
    }

    private ImageView thumbnail(int position) {
        // The child index equals the adapter position only while every cell is on screen.
        return grid.getChildAt(position).findViewById(R.id.thumbnail);
    }

    @Test
    public void gridShowsEveryPhotoInColumnsFittedToTheDisplay() throws Exception {
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Four children means every photo is laid out at once, which the thumbnail helper relies
        // on.
        assertEquals(4, grid.getChildCount());
        assertEquals(360, thumbnail(0).getLayoutParams().width);
        // Waiting keeps Glide callbacks from reaching the next test.
        Screens.idleUntil(() -> Screens.thumbnailsArrived(grid));
    }

    @Test
    public void thumbnailsAreDecodedAsArgb8888ByTheAppsGlideModule() throws Exception {
        Screens.idleUntil(() -> Screens.thumbnailsArrived(grid));
        Bitmap bitmap = ((BitmapDrawable) thumbnail(1).getDrawable()).getBitmap();
        // ARGB_8888 confirms that the app's own Glide settings took effect.
        assertEquals(Bitmap.Config.ARGB_8888, bitmap.getConfig());
    }

    @Test
    public void tappingACellOpensTheViewerAtThatPhoto() {
        grid.getChildAt(2).performClick();
        Intent viewer = shadowOf(index).getNextStartedActivity();
        assertEquals(Gallery143623_Content.class.getName(), viewer.getComponent().getClassName());
        // A fallback of -1 makes a missing extra fail rather than pass as position 0.
        assertEquals(2, viewer.getIntExtra("index_position", -1));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, viewer.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
