/*
 * Reads one platform boolean resource to tell whether the device offers a wallpaper service.
 */
package com.mivorio.dev708064.app777417;

import android.content.res.Resources;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * Whether this device runs no wallpaper service, as Android's own config_enableWallpaperService
     * tells; read from the system resources, so that no Context is needed.
     */
    public static boolean isWallpaperDisabled() {
        Resources system = Resources.getSystem();
        // getIdentifier returns 0 when the platform has no such resource; the method then returns
        // false, treating the service as present.
        int id = system.getIdentifier("config_enableWallpaperService", "bool", "android");
        return id != 0 && !system.getBoolean(id);
    }
}
