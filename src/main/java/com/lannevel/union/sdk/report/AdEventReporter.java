/*
 * Turns each ad event into one GET on the report url from the adx settings. report builds the
 * query string on the caller's thread from the event name, the AdInfo fields and name-value pairs.
 * It then queues the send on a single background thread. An empty report url drops the event.
 * Failed sends are logged and never retried.
 */
package com.lannevel.union.sdk.report;

import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.banner.AdInfo;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Sends each ad event to the report url of the settings: one GET request, off the main thread,
 * with the event's name, the ad's slot id, channel (source), unit id and cpm, and the event's own
 * values. A null AdInfo is reported with what there is.
 */
public final class AdEventReporter {
    /**
     * One daemon thread sends the requests one at a time in order, and does not keep the process
     * alive.
     */
    private static final ExecutorService SENDER = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "union-report");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static void reportShow(AdInfo adInfo) {
        report("show", adInfo);
    }

    public static void reportImpression(AdInfo adInfo) {
        report("impression", adInfo);
    }

    public static void reportClick(AdInfo adInfo) {
        report("click", adInfo);
    }

    public static void reportClose(AdInfo adInfo) {
        report("close", adInfo);
    }

    public static void reportReward(AdInfo adInfo) {
        report("reward", adInfo);
    }

    public static void reportSkip(AdInfo adInfo) {
        report("skip", adInfo);
    }

    public static void reportVideoComplete(AdInfo adInfo) {
        report("video_complete", adInfo);
    }

    public static void reportDownloadStart(AdInfo adInfo) {
        report("download_start", adInfo);
    }

    public static void reportDownloadFinish(AdInfo adInfo) {
        report("download_finish", adInfo);
    }

    public static void reportInstall(AdInfo adInfo) {
        // With no ad info the pkg value is null, and append then leaves it out.
        report("install", adInfo, "pkg", adInfo == null ? null : adInfo.pkgName);
    }

    public static void reportPlayDuration(AdInfo adInfo, long durationMs) {
        report("play_duration", adInfo, "duration", String.valueOf(durationMs));
    }

    public static void reportVideoPause(AdInfo adInfo, long durationMs) {
        report("video_pause", adInfo, "duration", String.valueOf(durationMs));
    }

    /** source is the channel whose show failed. */
    public static void reportShowFail(AdInfo adInfo, String source) {
        report("show_fail", adInfo, "failSource", source);
    }

    public static void reportError(long slotId, String sdk, int code, String msg) {
        AdInfo adInfo = new AdInfo();
        adInfo.slotId = slotId;
        adInfo.source = sdk;
        // The AdInfo here carries only a slot id and a source, so no unit id or cpm goes into the
        // query.
        report("error", adInfo, "code", String.valueOf(code), "msg", msg);
    }

    public static void reportBiddingCpm(long slotId, boolean retry, String cpm) {
        AdInfo adInfo = new AdInfo();
        adInfo.slotId = slotId;
        adInfo.cpm = cpm;
        report("bidding_cpm", adInfo, "retry", String.valueOf(retry));
    }

    /** values: name, value, name, value ... */
    private static void report(String event, AdInfo adInfo, String... values) {
        String reportUrl = AdTool.getAdTool().getAdxManager().getReportUrl();
        if (TextUtils.isEmpty(reportUrl)) {
            return;
        }
        // A url without "?" becomes url?event=click. One that already has a query gets
        // &event=click, so existing parameters are kept.
        StringBuilder url = new StringBuilder(reportUrl).append(reportUrl.contains("?") ? "&" : "?").append("event=").append(event);
        if (adInfo != null) {
            // The slot id is a number and is always sent, as 0 when unset; null strings are left
            // out.
            append(url, "slotId", String.valueOf(adInfo.slotId));
            append(url, "source", adInfo.source);
            append(url, "unitId", adInfo.unitId);
            append(url, "cpm", adInfo.cpm);
        }
        // Values are read in pairs, so an odd trailing name without a value is ignored.
        for (int i = 0; i + 1 < values.length; i += 2) {
            append(url, values[i], values[i + 1]);
        }
        // The url is built before queueing, so later changes to the AdInfo do not affect this
        // report.
        final String request = url.toString();
        SENDER.execute(new Runnable() {
            @Override
            public void run() {
                send(request);
            }
        });
    }

    private static void append(StringBuilder url, String name, String value) {
        if (value == null) {
            return;
        }
        try {
            // Only the value is URL-encoded; names are appended as written.
            url.append('&').append(name).append('=').append(URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Every Java runtime supports UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    private static void send(String request) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // Reading the response code is what sends the request. The body is never read, and a 5
            // s connect or read timeout ends the attempt as an IOException.
            connection.getResponseCode();
        } catch (IOException e) {
            BLogger.e("UAD_REPORT_LOG", "report failed: " + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
