package com.mivorio.dev708064.app777417;

/**
 * Stand-in for the ad service's configuration: the banner placement that the viewer names.
 */
public final class AdConfig {
    private AdConfig() {
    }

    public enum Placement {
        CONTENT
    }
}
