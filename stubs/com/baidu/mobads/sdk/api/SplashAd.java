/*
 * Stand-in for the ssp (Baidu) SDK's splash ad (stubs/): the load answers on the main looper from
 * its place id; it is ready from its load until its show, its view counts as shown once it reaches
 * a window and a tap on it is a click. The listener stays in a public field so that a caller can
 * act as the user (dismiss).
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import standin.StandIn;

public class SplashAd {
    private final Context context;
    private final String adPlaceId;
    public final SplashAdListener listener;
    private boolean loaded;
    private boolean shown;

    public interface SplashAdListener {
        void onADLoaded();

        void onAdFailed(int code, String message);

        void onAdPresent();

        void onAdClick();

        void onAdDismissed();
    }

    public SplashAd(Context context, String adPlaceId, SplashAdListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        StandIn.answer(adPlaceId, () -> {
            loaded = true;
            listener.onADLoaded();
        }, listener::onAdFailed);
    }

    public boolean isReady() {
        return loaded && !shown;
    }

    public void show(ViewGroup container) {
        shown = true;
        View view = new FrameLayout(context);
        StandIn.watch(view, listener::onAdPresent, listener::onAdClick);
        container.addView(view);
    }
}
