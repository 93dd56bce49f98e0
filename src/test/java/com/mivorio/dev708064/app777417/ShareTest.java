/*
 * Robolectric checks of sharing from the grid's context menu and from the viewer's options menu.
 * Each starts a "Share using" chooser whose ACTION_SEND carries a content Uri that
 * FileAssetProvider serves with the asset's exact bytes.
 */
package com.mivorio.dev708064.app777417;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * Reads the stream to its end and closes it; read returns -1 at the end of the stream.
     */
    static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }

    /** The chooser that the screen started sends the photo's asset, readable through its Uri. */
    private static void assertSharesPhoto(Activity activity, String file) throws Exception {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        String asset = "Gallery143623/gallery_777417_708064_143623/" + file;
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority is the provider's fully qualified class name, and the path is the asset
        // path.
        assertEquals("content://com.mivorio.dev708064.app777417.provider.FileAssetProvider/" + asset, stream.toString());
        // getType goes through the provider, which guesses from the .jpg name.
        assertEquals("image/jpeg", activity.getContentResolver().getType(stream));
        // Byte for byte: the asset read directly must equal what the provider's descriptor yields.
        assertArrayEquals(read(activity.getAssets().open(asset)), read(activity.getContentResolver().openInputStream(stream)));
    }

    @Test
    public void gridSharesTheLongPressedPhoto() throws Exception {
        Gallery143623 index = Robolectric.buildActivity(Gallery143623.class).setup().get();
        RecyclerView grid = index.findViewById(R.id.recycler);
        // Cell 1 holds green_square.jpg.
        Screens.longPressAndChoose(grid.getChildAt(1), "Share");
        assertSharesPhoto(index, "green_square.jpg");
    }

    @Test
    public void viewerSharesTheShownPhoto() throws Exception {
        Gallery143623_Content viewer = Screens.openViewer(3).get();
        // performIdentifierAction runs the share item as if it were tapped.
        Screens.optionsMenu(viewer).performIdentifierAction(R.id.share, 0);
        assertSharesPhoto(viewer, "orange_diamond.jpg");
    }
}
