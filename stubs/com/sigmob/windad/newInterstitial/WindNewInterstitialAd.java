/*
 * Stand-in for the smb (Sigmob) SDK's interstitial ad (stubs/): the load answers on the main looper
 * from its placement id; it is ready from its load until its show, and the show fires
 * onInterstitialAdShow and keeps the options it is given. The listener stays in a public field so
 * that a caller can act as the user (click, close).
 */
package com.sigmob.windad.newInterstitial;

import java.util.HashMap;

import standin.StandIn;

public class WindNewInterstitialAd {
    private final String placementId;
    public final WindNewInterstitialAdListener listener;
    private boolean loaded;
    public HashMap<String, String> shownOptions;

    public interface WindNewInterstitialAdListener {
        void onInterstitialAdLoadSuccess();

        void onInterstitialAdLoadError(int code, String message);

        void onInterstitialAdShow();

        void onInterstitialAdClicked();

        void onInterstitialAdClosed();
    }

    public WindNewInterstitialAd(String placementId, WindNewInterstitialAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.answer(placementId, () -> {
            loaded = true;
            listener.onInterstitialAdLoadSuccess();
        }, listener::onInterstitialAdLoadError);
    }

    public boolean isReady() {
        return loaded && shownOptions == null;
    }

    public void show(HashMap<String, String> options) {
        shownOptions = options;
        // Fires the show callback at once and draws nothing here, where the SDK opens a
        // full-screen ad.
        listener.onInterstitialAdShow();
    }
}
