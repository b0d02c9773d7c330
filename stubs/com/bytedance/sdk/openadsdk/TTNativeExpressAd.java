/*
 * Stand-in for the tt (Pangle) SDK's express ad (stubs/): render answers on the main looper with
 * the screen's size in dp, the view counts as shown once it reaches a window and a tap on it is a
 * click; the listeners stay in public fields so that a caller can act as the user.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import standin.StandIn;

public class TTNativeExpressAd {
    private final View view;
    public ExpressAdInteractionListener listener;
    public ExpressVideoAdListener videoListener;
    public TTAppDownloadListener downloadListener;
    public TTAdDislike.DislikeInteractionCallback dislikeCallback;
    public int interactionType;
    public boolean destroyed;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }

    TTNativeExpressAd(Context context) {
        view = new FrameLayout(context);
        StandIn.watch(view, () -> {
            if (listener != null) {
                listener.onAdShow(view, interactionType);
            }
        }, () -> {
            if (listener != null) {
                listener.onAdClicked(view, interactionType);
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
        videoListener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        downloadListener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeCallback = callback;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void render() {
        StandIn.post(() -> {
            if (listener != null) {
                DisplayMetrics metrics = view.getResources().getDisplayMetrics();
                // Reports the whole screen's size in dp, so 1080 by 2340 px at density 3 gives 360
                // by 780, and never onRenderFail; the real ad reports the size it rendered.
                listener.onRenderSuccess(view, metrics.widthPixels / metrics.density, metrics.heightPixels / metrics.density);
            }
        });
    }

    public void destroy() {
        // Only sets the flag and leaves the listeners set, unlike the real destroy, which releases
        // the ad.
        destroyed = true;
    }
}
