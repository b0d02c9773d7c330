/*
 * Stand-in for the gdt (Tencent) SDK's splash ad (stubs/): the fetch answers on the main looper
 * from its position id; it is valid from its fetch until its show, its view counts as shown once it
 * reaches a window and a tap on it is a click. The listener stays in a public field so that a
 * caller can act as the user (dismiss).
 */
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import standin.StandIn;

public class SplashAD {
    private final Context context;
    private final String posId;
    public final SplashADListener listener;
    private boolean loaded;
    private boolean shown;

    /**
     * fetchTimeoutMs is ignored here, where the SDK uses it to bound the fetch.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchTimeoutMs) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        StandIn.answer(posId, () -> {
            loaded = true;
            // Fixed thirty-minute expiry here, not the ad's own.
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
        }, (code, message) -> listener.onNoAD(new AdError(code, message)));
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    public void showAd(ViewGroup container) {
        shown = true;
        View view = new FrameLayout(context);
        StandIn.watch(view, listener::onADExposure, listener::onADClicked);
        container.addView(view);
    }
}
