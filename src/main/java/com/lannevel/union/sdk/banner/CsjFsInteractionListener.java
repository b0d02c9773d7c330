/*
 * Runs the lifecycle of a shown "tt" full-screen video ad: show, click, skip, completion and close
 * each send a report and are passed to the app's listener when one is set. onAdShow stores the
 * start time on the owner, and onAdClose subtracts it to get the play duration that RewardChecker
 * turns into the reward result. When the ADX manager's isVivoEnable() flag is on, the current
 * activity is finished in three cases: on the second click, on a skip, or on completion when
 * isClose() also holds. The close path ends by asking AdLoadDispatcher to preload the next ad.
 */
package com.lannevel.union.sdk.banner;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.biddingcache.AdLoadDispatcher;
import com.lannevel.union.sdk.biddingcache.RewardChecker;
import com.lannevel.union.sdk.hz.DownloadHelper;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.utils.SoftKeyboardUtil;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/** 穿山甲全屏视频广告交互回调 */
public final class CsjFsInteractionListener implements TTFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    private boolean skipped;
    final UnionFullScreenAdImpl owner;
    final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener;

    public CsjFsInteractionListener(UnionFullScreenAdImpl owner, UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onAdClose() {
        try {
            // Depends on onAdShow having set showStartTime: a show at 1,000,000 ms and a close at
            // 1,030,000 ms give 30,000 ms. Without a show, the field still holds 0 or an earlier
            // value.
            long playDuration = System.currentTimeMillis() - owner.showStartTime;
            AdEventReporter.reportPlayDuration(owner.adInfo, playDuration);
            AdEventReporter.reportClose(owner.adInfo);
            // The reward result comes from adInfo and the duration. It is reported, then delivered
            // through onRewardVerify before onAdClose, so the app has the result before it handles
            // the close.
            boolean reward = RewardChecker.checkReward(owner.adInfo, playDuration);
            if (reward) {
                AdEventReporter.reportReward(owner.adInfo);
            }
            if (listener != null) {
                BLogger.d("UAD_LOG", "tt isReward:" + reward);
                listener.onRewardVerify(reward, 0, "");
                listener.onAdClose();
            }
            // Preloading and the keyboard stop run after the app callbacks. An exception earlier
            // in the try skips them, because the catch swallows it silently.
            AdLoadDispatcher.preloadNext(owner.adInfo);
            SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
        } catch (Exception e) {
            // 关闭回调中的异常忽略
        }
    }

    @Override
    public void onAdShow() {
        AdEventReporter.reportShow(owner.adInfo);
        // Stored on the shared owner so that onAdClose can later measure the play duration.
        owner.showStartTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onAdShow();
        }
        // Paired with stopCheckKeyboardStatus in onAdClose, so the keyboard check runs only while
        // the ad is on screen.
        SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
        if (owner.adInfo != null) {
            DownloadHelper.recordShownPackage(owner.adInfo.pkgName);
        }
    }

    @Override
    public void onAdVideoBarClick() {
        AdEventReporter.reportClick(owner.adInfo);
        if (listener != null) {
            listener.onAdVideoBarClick();
        }
        // vivo 渠道点击两次后关闭当前页面
        if (AdTool.getAdTool().getAdxManager().isVivoEnable() && ++UnionFullScreenAdImpl.clickCount >= 2) {
            // clickCount is static and is reset to 0 by both "tt" constructors. Because &&
            // short-circuits, it is incremented only while isVivoEnable() is true. The first click
            // leaves 1; the second reaches 2 and finishes the current activity, and so does every
            // later click.
            UnionActivityUtils.getInstance().getCurrentActivity().finish();
        }
    }

    @Override
    public void onSkippedVideo() {
        AdEventReporter.reportSkip(owner.adInfo);
        skipped = true;
        if (listener != null) {
            listener.onSkippedVideo();
        }
        if (AdTool.getAdTool().getAdxManager().isVivoEnable()) {
            UnionActivityUtils.getInstance().getCurrentActivity().finish();
        }
    }

    @Override
    public void onVideoComplete() {
        AdEventReporter.reportVideoComplete(owner.adInfo);
        if (listener != null) {
            listener.onVideoComplete();
        }
        // A completed video closes the page only when both the isVivoEnable() and isClose() flags
        // of the ADX manager are true.
        if (AdTool.getAdTool().getAdxManager().isVivoEnable() && AdTool.getAdTool().getAdxManager().isClose()) {
            UnionActivityUtils.getInstance().getCurrentActivity().finish();
        }
    }
}
