/*
 * Passes the express feed ad's clicks, exposures and render results on to three places: the app's
 * interaction listener, the event reporter and the feed dialog's render listener. Either listener
 * may be null and is checked before each call, while the reporter always receives owner.adInfo as
 * it is. An exposure also stamps the ad's channel as "ssp" before the show is reported.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

public final class BaiduFeedInteractionListener implements ExpressResponse.ExpressInteractionListener {
    final UnionFullScreenAdImpl owner;
    final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener;
    final FeedDialogUtils.AdRenderListener renderListener;

    public BaiduFeedInteractionListener(UnionFullScreenAdImpl owner, UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener, FeedDialogUtils.AdRenderListener renderListener) {
        this.owner = owner;
        this.listener = listener;
        this.renderListener = renderListener;
    }

    @Override
    public void onAdClick() {
        BLogger.d("UAD_FEED_LOG", "ssp模版信息流广告点击");
        if (listener != null) {
            listener.onAdVideoBarClick();
        }
        // The click report goes out after the app callback and is sent even when no app listener
        // is set.
        AdEventReporter.reportClick(owner.adInfo);
    }

    @Override
    public void onAdUnionClick() {
    }

    @Override
    public void onAdExposed() {
        BLogger.d("UAD_FEED_LOG", "ssp模版信息流广告展示");
        if (listener != null) {
            listener.onAdShow();
        }
        if (owner.adInfo != null) {
            // This runs before reportShow so the show report carries the "ssp" channel. When
            // adInfo is null the assignment is skipped and the reporter receives null.
            owner.adInfo.channel = "ssp";
        }
        AdEventReporter.reportShow(owner.adInfo);
    }

    @Override
    public void onAdRenderFail(View view, String msg, int code) {
        if (renderListener != null) {
            // The SDK's code and message are joined as "code:msg"; code 3 with "timeout" gives
            // "3:timeout".
            renderListener.onRenderFail(code + ":" + msg);
        }
    }

    @Override
    public void onAdRenderSuccess(final View view, float width, float height) {
        if (renderListener != null) {
            renderListener.onRenderSuccess();
        }
    }
}
