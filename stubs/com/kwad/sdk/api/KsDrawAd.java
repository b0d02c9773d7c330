/*
 * Stand-in for the ks (Kuaishou) SDK's draw-video ad (stubs/): its view counts as shown once it
 * reaches a window and a tap on it is a click; the listener stays in a public field so that a
 * caller can act as the player.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import standin.StandIn;

public class KsDrawAd {
    private final View view;
    public AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    public KsDrawAd(Context context) {
        view = new FrameLayout(context);
        StandIn.watch(view, () -> {
            if (listener != null) {
                listener.onAdShow();
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
    }

    public View getDrawView(Context context) {
        return view;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }
}
