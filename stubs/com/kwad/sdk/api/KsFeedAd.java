/*
 * Stand-in for the ks (Kuaishou) SDK's feed ad (stubs/): render answers on the main looper, the
 * view counts as shown once it reaches a window and a tap on it is a click.
 */
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import standin.StandIn;

public class KsFeedAd {
    private final View view;
    public AdInteractionListener listener;

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public interface AdRenderListener {
        void onAdRenderFailed(int code, String message);

        void onAdRenderSuccess(View view);
    }

    KsFeedAd(Context context) {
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

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        return view;
    }

    public void render(AdRenderListener renderListener) {
        StandIn.post(() -> renderListener.onAdRenderSuccess(view));
    }
}
