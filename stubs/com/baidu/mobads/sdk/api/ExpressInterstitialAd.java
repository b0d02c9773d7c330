/*
 * Stand-in for the ssp (Baidu) SDK's interstitial ad (stubs/): the load answers on the main looper
 * from its place id; it is ready from its load until its show, and the show fires onADExposed. The
 * listener stays in a public field so that a caller can act as the user.
 */
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;

import standin.StandIn;

public class ExpressInterstitialAd {
    private final String adPlaceId;
    public ExpressInterstitialListener listener;
    private boolean loaded;
    private boolean shown;

    public interface ExpressInterstitialListener {
        void onADLoaded();

        void onNoAd(int code, String message);

        void onADExposed();

        void onAdClick();

        void onAdClose();
    }

    public ExpressInterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandIn.answer(adPlaceId, () -> {
            loaded = true;
            listener.onADLoaded();
        }, (code, message) -> listener.onNoAd(code, message));
    }

    public boolean isReady() {
        return loaded && !shown;
    }

    /**
     * The activity is ignored and nothing is drawn: onADExposed fires before show returns, where
     * the SDK puts up the ad.
     */
    public void show(Activity activity) {
        shown = true;
        listener.onADExposed();
    }
}
