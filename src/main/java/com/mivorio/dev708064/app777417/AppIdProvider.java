/*
 * Turns the running application's package name into an int id.
 */
package com.mivorio.dev708064.app777417;

import android.content.Context;

public final class AppIdProvider {
    private AppIdProvider() {
    }

    /**
     * The digits that end the package name: ".app777417" gives 777417.
     */
    public static int getAppId(Context context) {
        String packageName = context.getPackageName();
        // Text after the last dot is stripped of non-digits; if no digits remain, or more than an
        // int holds, parseInt throws NumberFormatException.
        return Integer.parseInt(packageName.substring(packageName.lastIndexOf('.') + 1).replaceAll("\\D", ""));
    }
}
