/*
 * Stand-in for the ks (Kuaishou) SDK's ad loader (stubs/): each load answers on the main looper
 * with a new ad when it is given a position id, and with an error code when the id is empty.
 */
package com.kwad.sdk.api;

import android.content.Context;

import standin.StandIn;

public class KsLoadManager {
    private final Context context;

    public interface AdListener<T> {
        void onError(int code, String message);

        void onLoad(T ad);
    }

    public KsLoadManager(Context context) {
        this.context = context;
    }

    public void loadFullScreenVideoAd(String posId, AdListener<KsFullScreenVideoAd> listener) {
        StandIn.answer(posId, () -> listener.onLoad(new KsFullScreenVideoAd()), listener::onError);
    }

    public void loadConfigFeed(String posId, AdListener<KsFeedAd> listener) {
        StandIn.answer(posId, () -> listener.onLoad(new KsFeedAd(context)), listener::onError);
    }

    public void loadSplashScreenAd(String posId, AdListener<KsSplashScreenAd> listener) {
        StandIn.answer(posId, () -> listener.onLoad(new KsSplashScreenAd(context)), listener::onError);
    }

    public void loadDrawAd(String posId, AdListener<KsDrawAd> listener) {
        StandIn.answer(posId, () -> listener.onLoad(new KsDrawAd(context)), listener::onError);
    }
}
