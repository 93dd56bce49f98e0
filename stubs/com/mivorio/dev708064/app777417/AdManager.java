package com.mivorio.dev708064.app777417;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad service, which this project does not rebuild: it serves no ad and leaves the
 * banner layout as it is.
 */
public final class AdManager {
    private AdManager() {
    }

    public static void loadBanner(Activity activity, LinearLayout bannerLayout) {
    }

    public static void loadBannerAd(Activity activity, LinearLayout bannerLayout, AdConfig.Placement placement) {
    }
}
