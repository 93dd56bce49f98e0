/*
 * Robolectric checks of the shared action-bar setup. The index shows its title and subtitle with
 * no Up arrow. The viewer uses the pinned theme and shows an Up arrow, and its Up starts the index
 * with CLEAR_TOP.
 */
package com.mivorio.dev708064.app777417;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseScreenTest {
    @Test
    public void indexShowsItsTitlesAndNoUpArrow() {
        // setup runs the activity through create, start and resume, so the bar is filled.
        Toolbar bar = Screens.actionBar(Robolectric.buildActivity(Gallery143623.class).setup().get());
        assertEquals("Photo Gallery", bar.getTitle().toString());
        assertEquals("Photo Index", bar.getSubtitle().toString());
        assertNull(bar.getNavigationIcon());
    }

    @Test
    public void viewerHasThePinnedThemeAndItsUpArrowLeadsToTheIndex() {
        Gallery143623_Content viewer = Screens.openViewer(0).get();
        assertEquals(R.style.DetailOverrides_PinnedNoImage, viewer.getThemeResId());
        Toolbar bar = Screens.actionBar(viewer);
        assertEquals("Photo", bar.getSubtitle().toString());
        assertNotNull(bar.getNavigationIcon());
        // The Toolbar's navigation button is an ImageButton child; clicking it sends
        // android.R.id.home to onOptionsItemSelected.
        for (int i = 0; i < bar.getChildCount(); i++) {
            View child = bar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        Intent up = shadowOf(viewer).getNextStartedActivity();
        assertEquals(Gallery143623.class.getName(), up.getComponent().getClassName());
        // The mask tests only the CLEAR_TOP bit, so other flags may be set too.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, up.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }
}
