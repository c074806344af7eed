/* Stand-in for the Appodeal ad service's non-skippable video callback: only the methods the menu overrides. */
package com.appodeal.gdx.callbacks;

public interface NonSkippableVideoCallback {
    void onNonSkippableVideoLoaded();

    void onNonSkippableVideoFailedToLoad();

    void onNonSkippableVideoShown();

    void onNonSkippableVideoFinished();

    void onNonSkippableVideoClosed();
}
