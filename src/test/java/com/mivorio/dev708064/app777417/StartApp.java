/*
 * Runs the index under Robolectric and waits for the thumbnails. It then draws the whole window
 * into a bitmap, saves it as a PNG under target, and prints the file path and the grid's item
 * count.
 */
package com.mivorio.dev708064.app777417;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app in its host, as Android's launcher would, and writes a picture of the screen:
 * mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Gallery143623 activity = Robolectric.buildActivity(Gallery143623.class).setup().get();
        final RecyclerView grid = activity.findViewById(R.id.recycler);
        // Without this wait, the picture would show empty cells.
        Screens.idleUntil(() -> Screens.thumbnailsArrived(grid));
        View screen = activity.getWindow().getDecorView();
        // The decor view already has its laid-out size after setup.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode, set on the class, is what lets draw produce real pixels.
        screen.draw(new Canvas(picture));
        File file = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen picture: " + file);
        System.out.println("Photos in the grid: " + grid.getAdapter().getItemCount());
    }
}
