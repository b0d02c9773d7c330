/*
 * Stand-in for the iqy (iQiyi) SDK's full-screen ad (stubs/): nothing in the library loads one; the
 * show fires onAdShow and the listener stays in a public field so that a caller can act as the user.
 */
package com.mcto.sspsdk;

import android.app.Activity;

public class IQyFullScreenAd {
    public AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClick();

        void onAdClose();

        void onAdShow();

        void onError(int code, String s);

        void onVideoComplete();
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
