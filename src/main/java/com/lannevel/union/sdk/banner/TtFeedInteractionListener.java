/*
 * Passes a "tt" template feed ad's clicks, shows and render results on to the app's listener, the
 * event reporter and the feed dialog's render listener, checking each listener for null first. A
 * show stamps showStartTime on the owner and sets the ad's channel to "tt" before the show is
 * reported. Render failures reach the render listener as one "code:msg" string, and render success
 * as onRenderSuccess.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

public final class TtFeedInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    final UnionFullScreenAdImpl owner;
    final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener;
    final FeedDialogUtils.AdRenderListener renderListener;

    public TtFeedInteractionListener(UnionFullScreenAdImpl owner, UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener, FeedDialogUtils.AdRenderListener renderListener) {
        this.owner = owner;
        this.listener = listener;
        this.renderListener = renderListener;
    }

    @Override
    public void onAdClicked(View view, int type) {
        BLogger.d("UAD_LOG", "头条模版信息流广告点击");
        if (listener != null) {
            listener.onAdVideoBarClick();
        }
        // Sent after the app callback, whether or not a listener is set.
        AdEventReporter.reportClick(owner.adInfo);
    }

    @Override
    public void onAdShow(View view, int type) {
        BLogger.d("UAD_LOG", "头条模版信息流广告展示");
        // Unlike the "ks" and "ssp" feed listeners here, this one records the show time on the
        // owner.
        owner.showStartTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onAdShow();
        }
        if (owner.adInfo != null) {
            // Set before reportShow so the show report carries the "tt" channel; skipped when
            // adInfo is null.
            owner.adInfo.channel = "tt";
        }
        AdEventReporter.reportShow(owner.adInfo);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        BLogger.d("UAD_LOG", "头条模版信息流广告onRenderFail：" + msg);
        if (renderListener != null) {
            // The code comes first, so code 101 with "bad size" gives "101:bad size".
            renderListener.onRenderFail(code + ":" + msg);
        }
    }

    @Override
    public void onRenderSuccess(final View view, float width, float height) {
        BLogger.d("UAD_LOG", "头条模版信息流广告onRenderSuccess");
        if (renderListener != null) {
            renderListener.onRenderSuccess();
        }
    }
}
