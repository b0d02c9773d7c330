/*
 * Stand-in for the ks (Kuaishou) SDK's splash ad (stubs/): usable until its view is shown; the view
 * counts as shown once it reaches a window and a tap on it is a click. The listener stays in a
 * public field so that a caller can act as the user (skip, end).
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import standin.StandIn;

public class KsSplashScreenAd {
    private final View view;
    public SplashScreenAdInteractionListener listener;
    private boolean shown;

    public interface SplashScreenAdInteractionListener {
        void onAdClicked();

        void onAdShowError(int code, String message);

        void onAdShowStart();

        void onAdShowEnd();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        void onDownloadTipsDialogCancel();

        void onSkippedAd();
    }

    KsSplashScreenAd(Context context) {
        view = new FrameLayout(context);
        StandIn.watch(view, () -> {
            shown = true;
            if (listener != null) {
                listener.onAdShowStart();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public View getView(Context context, SplashScreenAdInteractionListener listener) {
        this.listener = listener;
        return view;
    }
}
