/*
 * Stand-in for the tt (Pangle) SDK's splash ad (stubs/): its view counts as shown once it reaches a
 * window and a tap on it is a click; the listener stays in a public field so that a caller can act
 * as the user (close).
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import standin.StandIn;

public class CSJSplashAd {
    private final View view;
    public SplashAdListener listener;
    /**
     * This listener is stored but never called, while the SDK reports download progress through
     * it.
     */
    public TTAppDownloadListener downloadListener;

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    CSJSplashAd(Context context) {
        view = new FrameLayout(context);
        StandIn.watch(view, () -> {
            if (listener != null) {
                listener.onSplashAdShow(this);
            }
        }, () -> {
            if (listener != null) {
                listener.onSplashAdClick(this);
            }
        });
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public View getSplashView() {
        return view;
    }
}
