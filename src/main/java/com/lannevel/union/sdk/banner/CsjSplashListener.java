/*
 * Adapts a "tt" splash ad shown in a full-screen dialog to the app's full-screen interaction
 * listener. Clicks and shows are reported and passed on. A close is reported, the app gets
 * onAdClose followed by a reward that is always granted, the render listener gets onRenderFail
 * with a fixed message, and the next ad for the slot is preloaded.
 */
package com.lannevel.union.sdk.banner;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.biddingcache.AdLoadDispatcher;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.ui.FeedDialogUtils;

public final class CsjSplashListener implements CSJSplashAd.SplashAdListener {
    final UnionFullScreenAdImpl owner;
    final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener;
    final FeedDialogUtils.AdRenderListener renderListener;

    public CsjSplashListener(UnionFullScreenAdImpl owner, UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener, FeedDialogUtils.AdRenderListener renderListener) {
        this.owner = owner;
        this.listener = listener;
        this.renderListener = renderListener;
    }

    @Override
    public void onSplashAdClick(CSJSplashAd ad) {
        AdEventReporter.reportClick(owner.adInfo);
        if (listener != null) {
            listener.onAdVideoBarClick();
        }
    }

    @Override
    public void onSplashAdClose(CSJSplashAd ad, int closeType) {
        AdEventReporter.reportClose(owner.adInfo);
        if (listener != null) {
            listener.onAdClose();
            // The reward is always true for a splash close, and here it arrives after onAdClose,
            // the opposite order from the video listeners.
            listener.onRewardVerify(true, 0, "");

        }
        if (renderListener != null) {
            // The end of the splash reaches the render listener as onRenderFail with a fixed text,
            // not as a separate close call.
            renderListener.onRenderFail("tt onSplashAdClose");
        }
        // adInfo.slotId is read with no null check, so owner.adInfo must be set before a splash
        // can close.
        BLogger.d("UAD_SPLASH_LOG", "tt preLoadWfVideoAd slotId:" + owner.adInfo.slotId);
        AdLoadDispatcher.preloadNext(owner.adInfo);
    }

    @Override
    public void onSplashAdShow(CSJSplashAd ad) {
        AdEventReporter.reportShow(owner.adInfo);
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
