/*
 * Helpers the tests share: init feeds settings.json to the library, and idleUntil drives the
 * Robolectric main looper until a condition holds. Events records listener calls, and ReportServer
 * catches report requests on loopback. A test typically opens a ReportServer, passes its url to
 * init, loads an ad, idles until a callback arrives and then awaits a report.
 */
package com.lannevel.union.sdk;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the tests: the library started with src/test/resources/settings.json, the main looper run, and a report server. */
public final class TestSupport {

    /** Starts the library with the test settings; reports go to reportUrl, or nowhere when it is null. */
    public static void init(String reportUrl) throws IOException {
        // The resource must be on the test classpath; without it, in is null and reading throws.
        try (InputStream in = TestSupport.class.getResourceAsStream("/settings.json")) {
            // Every REPORT_URL token in the settings is replaced before init; a null url becomes
            // the empty string.
            String json = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("REPORT_URL", reportUrl == null ? "" : reportUrl);
            AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), json);
        }
    }

    /** Runs the main looper, while the slots' pools work, until done holds; fails after 5 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Posted main-thread tasks run before the check, so a condition set by a callback is
            // seen on the same pass. The short sleep lets pool threads progress between passes.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(5);
        }
    }

    /** Records the interaction callbacks by name. */
    public static final class Events implements UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener {
        /**
         * Names are kept in call order, so a test can compare the whole sequence.
         */
        public final List<String> names = new ArrayList<>();

        public void onAdShow() { names.add("show"); }
        public void onAdVideoBarClick() { names.add("click"); }
        public void onAdClose() { names.add("close"); }
        public void onRewardVerify(boolean verify, int amount, String name) { names.add("reward:" + verify); }
        public void onVideoError() { names.add("error"); }
        public void onSkippedVideo() { names.add("skip"); }
        public void onVideoComplete() { names.add("complete"); }
    }

    /** A report server on this machine that keeps each request's query. */
    public static final class ReportServer implements AutoCloseable {
        private final HttpServer server;
        private final LinkedBlockingQueue<String> queries = new LinkedBlockingQueue<>();

        public ReportServer() throws IOException {
            // Port 0 lets the system choose a free port, which url reads back.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                queries.add(exchange.getRequestURI().getQuery());
                // 204 with length -1 sends headers only.
                exchange.sendResponseHeaders(204, -1);
                exchange.close();
            });
            server.start();
        }

        public String url() {
            return "http://127.0.0.1:" + server.getAddress().getPort() + "/report";
        }

        /** The query of the next report of that event, within 5 s. */
        public String await(String event) throws InterruptedException {
            long end = System.currentTimeMillis() + 5000;
            // Waits for each next query only as long as the 5 s deadline leaves. Queries of other
            // events are taken and dropped, so a later await cannot see them. The trailing & makes
            // "show" match event=show&... but not event=showcase&....
            for (String query; (query = queries.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
                if (query.startsWith("event=" + event + "&")) {
                    return query;
                }
            }
            throw new AssertionError("no " + event + " report");
        }

        @Override
        public void close() {
            server.stop(0);
        }
    }
}
