/*
 * Adapts a "ks" splash ad shown in a dialog to the owner's interaction listener. That listener is
 * read from owner.interactionListener at each event rather than copied, so whatever is set on the
 * owner at the time of the event is used. Shows, clicks and show errors are reported. Both the end
 * of the ad and a skip grant the reward, preload the next ad for the slot, and then call the
 * render listener's onRenderFail with a message naming the event. Dismissing the download-tips
 * dialog triggers that same onRenderFail call.
 */
package com.lannevel.union.sdk.banner;

import com.kwad.sdk.api.KsSplashScreenAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.biddingcache.AdLoadDispatcher;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

public final class KsSplashListener implements KsSplashScreenAd.SplashScreenAdInteractionListener {
    final UnionFullScreenAdImpl owner;
    final FeedDialogUtils.AdRenderListener renderListener;

    public KsSplashListener(UnionFullScreenAdImpl owner, FeedDialogUtils.AdRenderListener renderListener) {
        this.owner = owner;
        this.renderListener = renderListener;
    }

    @Override
    public void onAdClicked() {
        AdEventReporter.reportClick(owner.adInfo);
        if (owner.interactionListener != null) {
            owner.interactionListener.onAdVideoBarClick();
        }
    }

    @Override
    public void onAdShowError(int code, String message) {
        // The SDK's own code and message are passed straight through, unlike the fixed code the
        // video listener uses. adInfo must be non-null because slotId is read directly.
        AdEventReporter.reportError(owner.adInfo.slotId, "ks", code, message);
        if (owner.interactionListener != null) {
            owner.interactionListener.onVideoError();
        }
    }

    @Override
    public void onAdShowStart() {
        AdEventReporter.reportShow(owner.adInfo);
        if (owner.interactionListener != null) {
            owner.interactionListener.onAdShow();
        }
    }

    @Override
    public void onAdShowEnd() {
        if (owner.interactionListener != null) {
            owner.interactionListener.onAdClose();
            // The reward is always granted when the ad ends, and it comes after onAdClose.
            owner.interactionListener.onRewardVerify(true, 0, "");
        }
        BLogger.d("UAD_SPLASH_LOG", "ks onAdShowEnd preLoadWfVideoAd slotId:" + owner.adInfo.slotId);
        // The preload is requested before the render listener hears of the end, so it is under way
        // before the dialog side reacts.
        AdLoadDispatcher.preloadNext(owner.adInfo);
        if (renderListener != null) {
            renderListener.onRenderFail("ks onAdShowEnd");
        }
    }

    @Override
    public void onDownloadTipsDialogShow() {
    }

    @Override
    public void onDownloadTipsDialogDismiss() {
        BLogger.d("UAD_SPLASH_LOG", "ks onDownloadTipsDialogDismiss");
        if (renderListener != null) {
            // This takes the same onRenderFail path as the end and the skip, but sends no report,
            // grants no reward and preloads nothing.
            renderListener.onRenderFail("ks onDownloadTipsDialogDismiss");
        }
    }

    @Override
    public void onDownloadTipsDialogCancel() {
    }

    @Override
    public void onSkippedAd() {
        if (owner.interactionListener != null) {
            owner.interactionListener.onSkippedVideo();
            // A skip sends no skip or close report, yet the app still gets onSkippedVideo followed
            // by a granted reward, as it would at the end of the ad.
            owner.interactionListener.onRewardVerify(true, 0, "");
        }
        BLogger.d("UAD_SPLASH_LOG", "ks onSkippedAd preLoadWfVideoAd slotId:" + owner.adInfo.slotId);
        AdLoadDispatcher.preloadNext(owner.adInfo);
        if (renderListener != null) {
            renderListener.onRenderFail("ks onSkippedAd");
        }
    }
}
