/*
 * Stand-in for the Appodeal ad service, which has no desktop build: no ads are fetched or drawn.
 * An ad type counts as loaded once initialize got its bit; show logs the ad and, for a
 * non-skippable video, runs its callbacks as if the player watched it to the end.
 */
package com.appodeal.gdx;

import com.appodeal.gdx.callbacks.NonSkippableVideoCallback;
import com.appodeal.gdx.callbacks.RewardedVideoCallback;
import com.badlogic.gdx.Gdx;

public class GdxAppodeal {
    public static final int INTERSTITIAL = 1;
    public static final int NON_SKIPPABLE_VIDEO = 128;

    private static int loaded;
    private static NonSkippableVideoCallback nonSkippableVideoCallback;

    public static void disableLocationPermissionCheck() {
    }

    public static void disableNetwork(String network) {
    }

    public static void initialize(String appKey, int adTypes) {
        loaded = adTypes;
    }

    public static boolean isLoaded(int adType) {
        return (loaded & adType) == adType;
    }

    public static void show(int adType) {
        if (!isLoaded(adType))
            return;
        Gdx.app.log("GdxAppodeal", adType == INTERSTITIAL ? "interstitial shown" : "ad " + adType + " shown");
        if (adType == NON_SKIPPABLE_VIDEO && nonSkippableVideoCallback != null) {
            nonSkippableVideoCallback.onNonSkippableVideoShown();
            nonSkippableVideoCallback.onNonSkippableVideoFinished();
            nonSkippableVideoCallback.onNonSkippableVideoClosed();
        }
    }

    /** The game initializes no rewarded video, so these callbacks are never run. */
    public static void setRewardedVideoCallbacks(RewardedVideoCallback callback) {
    }

    public static void setNonSkippableVideoCallbacks(NonSkippableVideoCallback callback) {
        nonSkippableVideoCallback = callback;
    }
}
