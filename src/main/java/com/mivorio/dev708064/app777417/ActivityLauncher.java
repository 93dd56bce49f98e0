/*
 * Static helper that starts a given Intent from the given Activity; it cannot be instantiated.
 */
package com.mivorio.dev708064.app777417;

import android.app.Activity;
import android.content.Intent;

public final class ActivityLauncher {
    private ActivityLauncher() {
    }

    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }
}
