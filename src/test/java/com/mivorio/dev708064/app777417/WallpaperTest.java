/*
 * Parameterized over "grid" and "viewer", so every test runs once per screen. setPhoto2AsWallpaper
 * reuses one activity across calls within a test, so permission grants and saved files carry over
 * between steps. The tests follow the screens' route: a permission request or rationale dialog,
 * then a copy of the asset into Pictures, a media scan and a MediaStore row offered to "Set as".
 * With no app for that, the photo is streamed to WallpaperManager instead, and shadows replace
 * WallpaperManager where that route is tested.
 */
package com.mivorio.dev708064.app777417;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Both screens set a photo as the wallpaper, each through its own code: the grid from a cell's
 * context menu, the viewer from its options menu.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class WallpaperTest {
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Photo 2, the one that both screens are asked to set.
     */
    private static final String PHOTO = "Gallery143623/gallery_777417_708064_143623/blue_triangle.jpg";

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> screens() {
        // Each array is one constructor argument; the name pattern shows it in the test names.
        return Arrays.asList(new Object[]{"grid"}, new Object[]{"viewer"});
    }

    private final boolean grid;
    private Activity activity;

    public WallpaperTest(String screen) {
        grid = screen.equals("grid");
    }

    /** Opens the screen and asks it to set photo 2 as the wallpaper, as its user would. */
    private void setPhoto2AsWallpaper() {
        // Built once per test, so later calls act on the same screen and its permission state.
        if (activity == null) {
            activity = grid ? Robolectric.buildActivity(Gallery143623.class).setup().get() : Screens.openViewer(2).get();
        }
        if (grid) {
            RecyclerView cells = activity.findViewById(R.id.recycler);
            // Cell 2 is photo 2, chosen through the cell's context menu.
            Screens.longPressAndChoose(cells.getChildAt(2), "Set as wallpaper");
        } else {
            Screens.optionsMenu(activity).performIdentifierAction(R.id.set_as_wallpaper, 0);
        }
    }

    /** A file in the Pictures subfolder that the screens save to; null while there is none. */
    private static File savedFile(String name) {
        // The save folder's name is not fixed here, so the first entry under Pictures is taken.
        File[] folders = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Null when Pictures does not exist or holds nothing, so a test can assert that no copy
        // was made.
        return folders == null || folders.length == 0 ? null : new File(folders[0], name);
    }

    private void grant() {
        // Grants in Robolectric's shadow so that the next permission check passes.
        shadowOf(activity.getApplication()).grantPermissions(WRITE);
    }

    private void assertRequested() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The screens request with code 2, and the tests' onRequestPermissionsResult calls use the
        // same code.
        assertEquals(2, request.requestCode);
        assertArrayEquals(new String[]{WRITE}, request.requestedPermissions);
    }

    @Test
    public void withoutPermissionItIsRequestedAndAGrantSetsTheSamePhoto() throws Exception {
        setPhoto2AsWallpaper();
        assertRequested();
        assertNull(savedFile("wallpaper.jpg"));

        grant();
        // The grant alone writes nothing; delivering the result is what makes the screen continue
        // with the same photo.
        activity.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertArrayEquals(ShareTest.read(activity.getAssets().open(PHOTO)), ShareTest.read(new FileInputStream(savedFile("wallpaper.jpg"))));
    }

    @Test
    public void theRationaleDialogRequestsOnlyFromItsPositiveButton() {
        // With a rationale due, the screen shows a dialog before any request.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(WRITE, true);
        setPhoto2AsWallpaper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        // The negative button dismisses the dialog without requesting.
        assertNull(shadowOf(activity).getLastRequestedPermission());

        setPhoto2AsWallpaper();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(activity.getMainLooper()).idle();
        assertRequested();
    }

    @Test
    public void aDeniedOrInterruptedRequestWritesNothing() {
        setPhoto2AsWallpaper();
        // A denial, then an empty result as delivered when a request is interrupted; neither may
        // save a file.
        activity.onRequestPermissionsResult(2, new String[]{WRITE}, new int[]{PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(2, new String[0], new int[0]);
        assertNull(savedFile("wallpaper.jpg"));
    }

    @Test
    public void eachSetCopiesThePhotoAndOffersItToSetAs() throws Exception {
        // The first call only requests; after the grant, the next call makes the copy.
        setPhoto2AsWallpaper();
        grant();
        ShadowContentResolver resolver = shadowOf(activity.getContentResolver());

        // The first copy has no MediaStore row yet, so one is inserted and offered.
        setPhoto2AsWallpaper();
        File first = savedFile("wallpaper.jpg");
        assertArrayEquals(ShareTest.read(activity.getAssets().open(PHOTO)), ShareTest.read(new FileInputStream(first)));
        // The first broadcast asks the media scanner to scan the copied file.
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(first.getPath(), scan.getData().getPath());
        // The inserted row points at the copy through the DATA column.
        assertEquals(first.getAbsolutePath(), resolver.getInsertStatements().get(0).getContentValues().getAsString(MediaStore.Images.Media.DATA));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Set as", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolver.getInsertStatements().get(0).getUri());
        // The Uri of the inserted row, under the external images table, is what ATTACH_DATA
        // offers.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));

        // The next set makes wallpaper1.jpg; a row that MediaStore already holds is reused.
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Collections.singletonList(MediaStore.Images.Media._ID));
        row.setResults(new Object[][]{{42}});
        // A cursor holding _ID 42 makes the screen find an existing row for the next copy, and
        // that id appears in the offered Uri.
        resolver.setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        setPhoto2AsWallpaper();
        // wallpaper.jpg already exists, so the next copy gets the suffix 1.
        assertTrue(savedFile("wallpaper1.jpg").exists());
        attach = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "42"), attach.getData());
        // Still one insert, because the found row is reused.
        assertEquals(1, resolver.getInsertStatements().size());
        // The screen must close the cursor it queried.
        assertTrue(row.isClosed());
    }

    @Test
    public void aCopyThatCannotBeWrittenToastsTheFailure() throws Exception {
        setPhoto2AsWallpaper();
        grant();
        setPhoto2AsWallpaper();
        // A plain file takes the place of the Pictures subfolder, so the next copy cannot be made.
        File folder = savedFile("wallpaper.jpg").getParentFile();
        for (File saved : folder.listFiles()) {
            saved.delete();
        }
        // Both steps must succeed, or the setup itself has failed.
        assertTrue(folder.delete() && folder.createNewFile());
        setPhoto2AsWallpaper();
        assertEquals("Could not set the wallpaper", ShadowToast.getTextOfLatestToast());
        // The failed copy adds no MediaStore row.
        assertEquals(1, shadowOf(activity.getContentResolver()).getInsertStatements().size());
    }

    /**
     * Robolectric's own WallpaperManager shadow needs a class that this android-all lacks: these
     * take its place, one keeping the photo that it is handed, one refusing it.
     */
    @Implements(WallpaperManager.class)
    public static class KeepingWallpaperManager {
        /**
         * Static so that the test can read what the shadow received; reset at the start of the
         * test that uses it, since statics outlive a test.
         */
        static byte[] kept;
        static InputStream handed;

        @Implementation
        protected void setStream(InputStream stream) throws Exception {
            handed = stream;
            // Sized by available(), then filled completely by readFully.
            kept = new byte[stream.available()];
            new DataInputStream(stream).readFully(kept);
        }
    }

    @Implements(WallpaperManager.class)
    public static class FailingWallpaperManager {
        @Implementation
        protected void setStream(InputStream stream) throws IOException {
            throw new IOException("refused");
        }
    }

    /**
     * Reading a closed stream throws IOException or IllegalStateException, depending on the
     * stream.
     */
    private static void assertClosed(InputStream stream) {
        try {
            stream.read();
            fail("The photo's stream was left open");
        } catch (IOException | IllegalStateException closed) {
        }
    }

    @Test
    @Config(shadows = KeepingWallpaperManager.class)
    public void withNoAppForSetAsThePhotoIsStreamedAndTheChangeToastsOnce() throws Exception {
        KeepingWallpaperManager.kept = null;
        setPhoto2AsWallpaper();
        grant();
        // With activity checking on, starting an intent that no activity resolves throws, so "Set
        // as" is unavailable and the screen streams the photo instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        setPhoto2AsWallpaper();
        assertArrayEquals(ShareTest.read(activity.getAssets().open(PHOTO)), KeepingWallpaperManager.kept);
        // The screen must close the stream it handed over.
        assertClosed(KeepingWallpaperManager.handed);

        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(activity.getMainLooper()).idle();
        // Two change broadcasts give only one toast.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Wallpaper set", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(shadows = FailingWallpaperManager.class)
    public void aFailedStreamToastsTheFailureAndNoSuccess() {
        setPhoto2AsWallpaper();
        grant();
        shadowOf(activity.getApplication()).checkActivities(true);
        setPhoto2AsWallpaper();
        assertEquals("Could not set the wallpaper", ShadowToast.getTextOfLatestToast());
        // A change broadcast after a failure adds no success toast, so the count stays at the
        // single failure toast.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
