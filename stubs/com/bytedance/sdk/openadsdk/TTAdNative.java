/*
 * Stand-in for the tt (Pangle) SDK's ad loader (stubs/): each load answers on the main looper with
 * a new ad when it is given a code id, and with an error code when the code id is empty.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import standin.StandIn;

public class TTAdNative {
    private final Context context;

    public interface AdListener<T> {
        void onError(int code, String message);

        void onLoad(T ad);
    }

    public TTAdNative(Context context) {
        this.context = context;
    }

    public void loadFullScreenVideoAd(String codeId, AdListener<TTFullScreenVideoAd> listener) {
        // One onLoad stands in for the real listener's separate load and cached callbacks, so
        // nothing here reports when the video is cached.
        StandIn.answer(codeId, () -> listener.onLoad(new TTFullScreenVideoAd()), listener::onError);
    }

    /** Express ads, for feed slots and express draw slots alike. */
    public void loadNativeExpressAd(String codeId, AdListener<TTNativeExpressAd> listener) {
        StandIn.answer(codeId, () -> listener.onLoad(new TTNativeExpressAd(context)), listener::onError);
    }

    public void loadCSJSplashAd(String codeId, AdListener<CSJSplashAd> listener) {
        StandIn.answer(codeId, () -> listener.onLoad(new CSJSplashAd(context)), listener::onError);
    }

    public void loadDrawFeedAd(String codeId, AdListener<TTDrawFeedAd> listener) {
        StandIn.answer(codeId, () -> listener.onLoad(new TTDrawFeedAd(context, codeId)), listener::onError);
    }
}
