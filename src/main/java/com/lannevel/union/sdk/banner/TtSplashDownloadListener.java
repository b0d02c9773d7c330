/*
 * Reports download progress of a "tt" splash ad, sending each stage once per listener. The first
 * onDownloadActive sends the download-start report. The first onDownloadFinished sends the finish
 * report and passes the ad's package name to AppDownloadMonitor. A failure is only logged, and
 * idle, pause and install events are ignored.
 */
package com.lannevel.union.sdk.banner;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.helper.AppDownloadMonitor;
import com.lannevel.union.sdk.report.AdEventReporter;

/** 穿山甲开屏广告下载事件回调 */
public final class TtSplashDownloadListener implements TTAppDownloadListener {
    /**
     * Both flags start false and are only ever set to true, so repeated progress or finish
     * callbacks produce one start report and one finish report for this listener.
     */
    private boolean active, finished;
    final UnionFullScreenAdImpl owner;

    public TtSplashDownloadListener(UnionFullScreenAdImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (!active) {
            BLogger.d("UAD_LOG", "头条开屏广告下载开始");
            AdEventReporter.reportDownloadStart(owner.adInfo);
            active = true;
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        BLogger.d("UAD_LOG", "头条开屏广告下载出错");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (!finished) {
            BLogger.d("UAD_LOG", "头条开屏广告下载完成");
            AdEventReporter.reportDownloadFinish(owner.adInfo);
            if (owner.adInfo != null) {
                String packageName = owner.adInfo.pkgName;
                BLogger.d("UAD_LOG", "准备安装头条开屏广告 " + packageName);
                // Reached only with a non-null adInfo; with null, the finish report is still sent
                // and finished still becomes true, but no package is monitored.
                AppDownloadMonitor.monitor(packageName, owner.adInfo);
            }
            finished = true;
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
    }
}
