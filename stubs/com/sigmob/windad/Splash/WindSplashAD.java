/*
 * Stand-in for the smb (Sigmob) SDK's splash ad (stubs/): the load answers on the main looper from
 * its placement id; it is ready from its load until its show, its view counts as shown once it
 * reaches a window and a tap on it is a click. The listener stays in a public field so that a
 * caller can act as the user (close).
 */
package com.sigmob.windad.Splash;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.StandIn;

public class WindSplashAD {
    private final String placementId;
    public final WindSplashADListener listener;
    private boolean loaded;
    private boolean shown;
    public boolean destroyed;

    public interface WindSplashADListener {
        void onSplashAdLoadSuccess();

        void onSplashAdLoadFail(int code, String message);

        void onSplashAdShow();

        void onSplashAdClick();

        void onSplashAdClose();
    }

    public WindSplashAD(String placementId, WindSplashADListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * Answers from the placement id alone here, with no request to the SDK's server.
     */
    public void loadAd() {
        StandIn.answer(placementId, () -> {
            loaded = true;
            listener.onSplashAdLoadSuccess();
        }, listener::onSplashAdLoadFail);
    }

    public boolean isReady() {
        return loaded && !shown && !destroyed;
    }

    public void show(ViewGroup container) {
        shown = true;
        View view = new FrameLayout(container.getContext());
        StandIn.watch(view, listener::onSplashAdShow, listener::onSplashAdClick);
        container.addView(view);
    }

    public void destroy() {
        destroyed = true;
    }
}
