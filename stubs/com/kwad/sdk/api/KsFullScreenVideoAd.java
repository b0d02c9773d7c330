/*
 * Stand-in for the ks (Kuaishou) SDK's full-screen video ad (stubs/): usable until it is shown; the
 * show fires onVideoPlayStart and the listener stays in a public field so that a caller can act as
 * the user (click, skip, close).
 */
package com.kwad.sdk.api;

import android.app.Activity;

public class KsFullScreenVideoAd {
    public FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onSkippedVideo();

        void onVideoPlayEnd();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayStart();
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** playConfig is not read by the stand-in. */
    public void showFullScreenVideoAd(Activity activity, Object playConfig) {
        shown = true;
        // Fires onVideoPlayStart at once and opens nothing, while the real ad plays in its own
        // activity.
        if (listener != null) {
            listener.onVideoPlayStart();
        }
    }
}
