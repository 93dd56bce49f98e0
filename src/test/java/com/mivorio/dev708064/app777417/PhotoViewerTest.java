/*
 * Robolectric checks of the photo viewer: paging and the titles shown, the caption toggle across
 * live pages and through recreation, the options menu on a fresh start, and the long-press context
 * menu.
 */
package com.mivorio.dev708064.app777417;

import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoViewerTest {
    private static View page(Gallery143623_Content viewer, int position) {
        // Reaches the fragment through the viewer's adapter; this works only for positions whose
        // page the pager has created.
        return viewer.pagerAdapter.fragmentRefs.get(position).get().getView();
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static int captionVisibility(Gallery143623_Content viewer, int position) {
        return page(viewer, position).findViewById(R.id.photo_caption).getVisibility();
    }

    /** Page 1 and the pages on either side of it. */
    private static void assertCaptionsOfLivePages(Gallery143623_Content viewer, int visibility) {
        // Opened at page 1, the pager also keeps its neighbours 0 and 2 alive, by ViewPager's
        // default offscreen limit of one.
        for (int position = 0; position <= 2; position++) {
            assertEquals(visibility, captionVisibility(viewer, position));
        }
    }

    @Test
    public void opensAtTheGivenPhotoAndPagesOnToTheNext() throws Exception {
        final Gallery143623_Content viewer = Screens.openViewer(2).get();
        assertEquals(2, viewer.viewPager.getCurrentItem());
        assertEquals("Blue triangle", text(page(viewer, 2), R.id.photo_title));
        assertEquals("A blue triangle on white.", text(page(viewer, 2), R.id.photo_caption));
        // Waits for Glide before paging on, so the photo callback lands on a live page.
        Screens.idleUntil(() -> ((ImageView) page(viewer, 2).findViewById(R.id.photo)).getDrawable() != null);

        viewer.viewPager.setCurrentItem(3);
        // Idling lets the pager create page 3 and its neighbour before they are read.
        shadowOf(viewer.getMainLooper()).idle();
        assertEquals("Orange diamond", text(page(viewer, 3), R.id.photo_title));
        assertEquals("An orange diamond on white.", text(page(viewer, 3), R.id.photo_caption));
    }

    @Test
    public void freshStartHidesCaptionsAndHasNoCaptionsItem() {
        Gallery143623_Content viewer = Screens.openViewer(0).get();
        assertEquals(View.GONE, captionVisibility(viewer, 0));
        Menu menu = Screens.optionsMenu(viewer);
        // The captions item is absent from the menu, yet its handler still runs, as the next test
        // drives it directly.
        assertNull(menu.findItem(R.id.captions));
        assertNotNull(menu.findItem(R.id.set_as_wallpaper));
        assertNotNull(menu.findItem(R.id.share));
    }

    @Test
    public void captionsHandlerTogglesEveryLivePageAndTheStateSurvivesRecreation() {
        ActivityController<Gallery143623_Content> controller = Screens.openViewer(1);
        Gallery143623_Content viewer = controller.get();
        // A RoboMenuItem with the captions id drives the handler without the item being in the
        // menu.
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertCaptionsOfLivePages(viewer, View.VISIBLE);

        // recreate destroys and rebuilds the activity; the captions must come back visible from
        // the saved page arguments.
        viewer = controller.recreate().get();
        shadowOf(viewer.getMainLooper()).idle();
        assertCaptionsOfLivePages(viewer, View.VISIBLE);
        // The photo is already there after recreation, with no wait for Glide.
        assertNotNull(((ImageView) page(viewer, 1).findViewById(R.id.photo)).getDrawable());
        viewer.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertCaptionsOfLivePages(viewer, View.GONE);
    }

    @Test
    public void longPressOnThePhotoOffersSetAsWallpaperAndShare() {
        Gallery143623_Content viewer = Screens.openViewer(0).get();
        // Order matters: Set as wallpaper comes before Share.
        assertEquals(Arrays.asList("Set as wallpaper", "Share"), Screens.longPress(page(viewer, 0).findViewById(R.id.photo)));
    }
}
