/*
 * Stand-in for the ssp (Baidu) SDK's express feed ad (stubs/): render answers on the main looper,
 * the view counts as shown once it reaches a window and a tap on it is a click. The listeners stay
 * in public fields so that a caller can act as the user (dislike, close).
 */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import standin.StandIn;

public class ExpressResponse {
    private final View view;
    private boolean shown;
    public ExpressInteractionListener interactionListener;
    /**
     * These listeners are never called by this stub; only a caller invoking the fields fires them,
     * unlike the SDK's own dislike and close controls.
     */
    public ExpressDislikeListener dislikeListener;
    public ExpressCloseListener closeListener;
    public ExpressAdDownloadWindowListener downloadWindowListener;

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdUnionClick();

        void onAdExposed();

        void onAdRenderFail(View view, String msg, int code);

        void onAdRenderSuccess(View view, float width, float height);
    }

    public interface ExpressDislikeListener {
        void onDislikeWindowShow();

        void onDislikeItemClick(String reason);

        void onDislikeWindowClose();
    }

    public interface ExpressCloseListener {
        void onAdClose(ExpressResponse response);
    }

    public interface ExpressAdDownloadWindowListener {
        void onADPrivacyClick();

        void onADFunctionClick();

        void onADPermissionShow();

        void onADPermissionClose();

        void adDownloadWindowShow();

        void adDownloadWindowClose();
    }

    ExpressResponse(Context context) {
        view = new FrameLayout(context);
        StandIn.watch(view, () -> {
            shown = true;
            if (interactionListener != null) {
                interactionListener.onAdExposed();
            }
        }, () -> {
            if (interactionListener != null) {
                interactionListener.onAdClick();
            }
        });
    }

    public boolean isAdAvailable() {
        return !shown;
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        interactionListener = listener;
    }

    public void setAdDislikeListener(ExpressDislikeListener listener) {
        dislikeListener = listener;
    }

    public void setAdCloseListener(ExpressCloseListener listener) {
        closeListener = listener;
    }

    public void setAdPrivacyListener(ExpressAdDownloadWindowListener listener) {
        downloadWindowListener = listener;
    }

    public View getExpressAdView() {
        return view;
    }

    /**
     * The whole screen size in dp is reported as the rendered size, and a render never fails.
     */
    public void render() {
        StandIn.post(() -> {
            if (interactionListener != null) {
                DisplayMetrics metrics = view.getResources().getDisplayMetrics();
                interactionListener.onAdRenderSuccess(view, metrics.widthPixels / metrics.density, metrics.heightPixels / metrics.density);
            }
        });
    }
}
