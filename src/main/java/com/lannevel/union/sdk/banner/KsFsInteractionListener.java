/*
 * Runs a shown "ks" full-screen video ad: play start, click, skip, play end, play error and page
 * dismissal are each reported and, when a listener is set, passed to the app. onVideoPlayStart
 * stores the start time on the owner; onPageDismiss subtracts it to get the play duration for the
 * reward check, then preloads the next ad. The first click on an app-type ad also sends the
 * download-start report and starts install monitoring. With isVivoEnable() on, a skip finishes the
 * current activity, and so does the play end when isClose() also holds.
 */
package com.lannevel.union.sdk.banner;

import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.biddingcache.AdLoadDispatcher;
import com.lannevel.union.sdk.biddingcache.RewardChecker;
import com.lannevel.union.sdk.helper.AppDownloadMonitor;
import com.lannevel.union.sdk.hz.DownloadHelper;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.utils.SoftKeyboardUtil;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/** 快手全屏视频广告交互回调 */
final class KsFsInteractionListener implements KsFullScreenVideoAd.FullScreenVideoAdInteractionListener {
    private boolean skipped;
    /**
     * Guard so the download-start report and the AppDownloadMonitor hand-off happen on the first
     * click only; later clicks send just a click report.
     */
    private boolean downloadStarted;
    final UnionFullScreenAdImpl owner;
    final UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener;

    KsFsInteractionListener(UnionFullScreenAdImpl owner, UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onAdClicked() {
        AdEventReporter.reportClick(owner.adInfo);
        if (listener != null) {
            listener.onAdVideoBarClick();
        }
        // 应用类广告首次点击时上报下载开始
        if (owner.adInfo.app && !downloadStarted) {
            // owner.adInfo.app is read directly in the condition, so adInfo must be non-null by
            // the time of a click. AppDownloadMonitor receives the package name together with
            // adInfo.
            AdEventReporter.reportDownloadStart(owner.adInfo);
            AppDownloadMonitor.monitor(owner.adInfo.pkgName, owner.adInfo);
            downloadStarted = true;
        }
    }

    @Override
    public void onPageDismiss() {
        try {
            // If play started at 5,000 ms and the page is dismissed at 20,000 ms, 15,000 ms is
            // reported and passed to RewardChecker.
            long playDuration = System.currentTimeMillis() - owner.showStartTime;
            AdEventReporter.reportPlayDuration(owner.adInfo, playDuration);
            AdEventReporter.reportClose(owner.adInfo);
            boolean reward = RewardChecker.checkReward(owner.adInfo, playDuration);
            if (reward) {
                AdEventReporter.reportReward(owner.adInfo);
            }
            if (listener != null) {
                BLogger.d("UAD_LOG", "ks isReward:" + reward);
                // The reward result is delivered before onAdClose, the same order as the "tt"
                // video listener.
                listener.onRewardVerify(reward, 0, "");
                listener.onAdClose();
            }
            // Runs after the app callbacks. An exception earlier in the try skips the preload and
            // the keyboard stop, because the catch swallows it.
            AdLoadDispatcher.preloadNext(owner.adInfo);
            SoftKeyboardUtil.getInstance().stopCheckKeyboardStatus();
        } catch (Exception e) {
            // 关闭回调中的异常忽略
        }
    }

    @Override
    public void onSkippedVideo() {
        AdEventReporter.reportSkip(owner.adInfo);
        skipped = true;
        if (listener != null) {
            listener.onSkippedVideo();
        }
        // With isVivoEnable() on, a skip always finishes the current activity, whatever isClose()
        // returns.
        if (AdTool.getAdTool().getAdxManager().isVivoEnable()) {
            UnionActivityUtils.getInstance().getCurrentActivity().finish();
        }
    }

    @Override
    public void onVideoPlayEnd() {
        AdEventReporter.reportVideoComplete(owner.adInfo);
        if (listener != null) {
            listener.onVideoComplete();
        }
        // A finished video closes the page only when both isVivoEnable() and isClose() are true.
        if (AdTool.getAdTool().getAdxManager().isVivoEnable() && AdTool.getAdTool().getAdxManager().isClose()) {
            UnionActivityUtils.getInstance().getCurrentActivity().finish();
        }
    }

    @Override
    public void onVideoPlayError(int code, int extra) {
        // Play errors use the fixed code 60009 and join the SDK's two ints as "code:extra", so 1
        // and -38 give "1:-38". adInfo must be non-null here.
        AdEventReporter.reportError(owner.adInfo.slotId, "ks", 60009, code + ":" + extra);
        if (listener != null) {
            listener.onVideoError();
        }
    }

    @Override
    public void onVideoPlayStart() {
        AdEventReporter.reportShow(owner.adInfo);
        // The show is counted at play start, and the time stored here is what onPageDismiss
        // measures against.
        owner.showStartTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onAdShow();
        }
        SoftKeyboardUtil.getInstance().startCheckKeyboardStatus();
        if (owner.adInfo != null) {
            DownloadHelper.recordShownPackage(owner.adInfo.pkgName);
        }
    }
}
