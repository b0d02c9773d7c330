/*
 * Passes the "ks" template feed ad's clicks and shows to the app's listener and the event
 * reporter; dislike and download-tips events are ignored. On a show, the ad's channel is set to
 * "ks" before the show report, so the report carries that channel. Reports always receive
 * owner.adInfo, even when it is null.
 */
package com.lannevel.union.sdk.banner;

import com.kwad.sdk.api.KsFeedAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.report.AdEventReporter;

public final class KsFeedInteractionListener implements KsFeedAd.AdInteractionListener {
    final UnionFullScreenAdImpl owner;
    final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener;

    public KsFeedInteractionListener(UnionFullScreenAdImpl owner, UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onAdClicked() {
        BLogger.d("UAD_LOG", "快手模版信息流广告点击");
        if (listener != null) {
            listener.onAdVideoBarClick();
        }
        // Sent after the app callback, whether or not an app listener is set.
        AdEventReporter.reportClick(owner.adInfo);
    }

    @Override
    public void onAdShow() {
        BLogger.d("UAD_LOG", "快手模版信息流广告展示");
        if (listener != null) {
            listener.onAdShow();
        }
        if (owner.adInfo != null) {
            // This stays before reportShow; moving it after would send the show report with the
            // previous channel value.
            owner.adInfo.channel = "ks";
        }
        AdEventReporter.reportShow(owner.adInfo);
    }

    @Override
    public void onDislikeClicked() {
    }

    @Override
    public void onDownloadTipsDialogShow() {
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
    }
}
