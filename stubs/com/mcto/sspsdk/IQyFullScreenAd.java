/*
 * Stand-in for the iqy (iQiyi) SDK's full-screen ad (stubs/): the load answers on the main looper
 * from its code id; the show fires onAdShow and the listener stays in a public field so that a
 * caller can act as the user.
 */
package com.mcto.sspsdk;

import android.app.Activity;

import standin.StandIn;

public class IQyFullScreenAd {
    public AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClick();

        void onAdClose();

        void onAdShow();

        void onError(int code, String message);

        void onVideoComplete();
    }

    public interface FullScreenAdListener {
        void onFullScreenAdLoad(IQyFullScreenAd ad);

        void onError(int code, String message);
    }

    public static void load(String codeId, FullScreenAdListener listener) {
        StandIn.answer(codeId, () -> listener.onFullScreenAdLoad(new IQyFullScreenAd()), listener::onError);
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
