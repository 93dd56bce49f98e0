/*
 * Robolectric helpers shared by the UI tests. openViewer starts the viewer at a position, and
 * idleUntil polls while Glide works. actionBar and optionsMenu read the window's Toolbar.
 * longPress and longPressAndChoose drive a context menu, which Robolectric shows as the latest
 * AlertDialog.
 */
package com.mivorio.dev708064.app777417;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests do as Android and the user would: start a screen, wait for Glide, use the action
 * bar and a context menu.
 */
final class Screens {
    private Screens() {
    }

    static ActivityController<Gallery143623_Content> openViewer(int position) {
        // index_position is the extra that the index sends when a cell is tapped.
        Intent intent = new Intent().putExtra("index_position", position);
        return Robolectric.buildActivity(Gallery143623_Content.class, intent).setup();
    }

    /** Glide decodes on its own threads and answers on the main looper. */
    static void idleUntil(Callable<Boolean> done) throws Exception {
        // At most 800 rounds of 25 ms, about 20 seconds; each round idles the main looper so that
        // answers Glide posted there get delivered.
        for (int i = 0; i < 800 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A final check, so a condition met on the last round still passes and one never met fails
        // with "timed out".
        assertTrue("timed out", done.call());
    }

    static boolean thumbnailsArrived(RecyclerView grid) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    static Toolbar actionBar(Activity activity) {
        // Idling first lets pending work such as menu setup finish before the bar is read.
        shadowOf(Looper.getMainLooper()).idle();
        // AppCompat gives the window's Toolbar this id.
        return activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
    }

    static Menu optionsMenu(Activity activity) {
        return actionBar(activity).getMenu();
    }

    /** A long press on the view; returns the titles of the context menu that it opens. */
    static List<String> longPress(View view) {
        // performLongClick returns true only when the long press was handled, here by opening the
        // menu.
        assertTrue(view.performLongClick());
        ListAdapter items = contextMenu().getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            titles.add(items.getItem(i).toString());
        }
        return titles;
    }

    /** A long press on the view, then a tap on the context menu's item with that title. */
    static void longPressAndChoose(View view, String title) {
        // indexOf gives -1 when no item has that title, and the assertion reports it by the title.
        int position = longPress(view).indexOf(title);
        assertTrue(title, position >= 0);
        // Clicking the list position selects the menu item; idling then runs what the click
        // posted.
        contextMenu().performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListView contextMenu() {
        // Throws ClassCastException if the latest dialog is not an AlertDialog.
        return ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }
}
