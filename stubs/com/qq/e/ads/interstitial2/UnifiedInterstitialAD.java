/*
 * Stand-in for the gdt (Tencent) SDK's interstitial ad (stubs/): the load answers on the main
 * looper from its position id; it is valid from its load until its show, and the show fires
 * onADExposure. The listener stays in a public field so that a caller can act as the user.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;

import standin.StandIn;

public class UnifiedInterstitialAD {
    private final String posId;
    public final UnifiedInterstitialADListener listener;
    private boolean loaded;
    private boolean shown;

    public UnifiedInterstitialAD(Context context, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadFullScreenAD() {
        StandIn.answer(posId, () -> {
            loaded = true;
            listener.onADReceive();
        }, (code, message) -> listener.onNoAD(new AdError(code, message)));
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    public void showFullScreenAD(Activity activity) {
        // Fires onADExposure at once, even before a load, and opens nothing; the real ad opens its
        // own page.
        shown = true;
        listener.onADExposure();
    }
}
