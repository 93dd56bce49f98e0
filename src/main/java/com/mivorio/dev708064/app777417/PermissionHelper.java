/*
 * Picks the wallpaper route from the SDK level alone: the "Set as" chooser or the system wallpaper
 * picker. The two checks are exact opposites, so exactly one of them holds on any device.
 */
package com.mivorio.dev708064.app777417;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

/**
 * What setting a photo as the wallpaper can use on this device, judged from its Android version,
 * as no Context is at hand where it is asked.
 */
public final class PermissionHelper {
    private PermissionHelper() {
    }

    /**
     * The "Set as" chooser hands the photo to an app that sets it through WallpaperManager, which
     * Android has from API 5.
     */
    public static boolean supportsSetAs() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR;
    }

    /**
     * Where "Set as" is not supported, Android's own wallpaper picker is the alternative.
     */
    public static boolean hasAlternative() {
        return !supportsSetAs();
    }

    public static void showAlternative(Activity activity) {
        // Wrapped in a chooser so that the user picks among the apps that handle
        // ACTION_SET_WALLPAPER.
        activity.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SET_WALLPAPER),
                activity.getString(R.string.set_as_chooser_title)));
    }
}
