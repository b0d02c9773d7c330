/*
 * Stand-in for the tt (Pangle) SDK's full-screen video ad (stubs/): the show fires onAdShow; the
 * listeners stay in public fields so that a caller can act as the user (click, skip, close).
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public class TTFullScreenVideoAd {
    public FullScreenVideoAdInteractionListener listener;
    public TTAppDownloadListener downloadListener;
    public int interactionType;

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        // Fires onAdShow at once and opens nothing, while the real ad plays in its own activity.
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
