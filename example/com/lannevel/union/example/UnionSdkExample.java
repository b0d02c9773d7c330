/*
 * Drives the library end to end inside a Robolectric test. The settings are read from disk and
 * passed to init, then four ad kinds are requested in turn. After each request the test waits out
 * a stretch of simulated time so the callbacks can arrive. Every request goes through
 * AdLoadDispatcher or AdCacheStore, and loaded ads come back through listeners that only print.
 * All steps share the one activity built after init, which every show and the draw render need.
 * User closes are produced by calling the channel SDK object's own listener.
 */
package com.lannevel.union.example;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdRequest;
import com.lannevel.union.sdk.banner.UnionFullScreenAdImpl;
import com.lannevel.union.sdk.biddingcache.AdCacheStore;
import com.lannevel.union.sdk.biddingcache.AdLoadDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * An app's part, with Robolectric as the host: it starts the library with example/settings.json,
 * loads and shows a full-screen, a feed and a splash ad, takes a draw-video ad and renders it, and
 * prints each callback and result. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UnionSdkExample {
    /**
     * Built once in run() after init and reused by every step, both as the host for shows and as
     * the parent of the draw ad's view.
     */
    private Activity activity;

    /**
     * The fixed prefix lets these lines be picked out of the test output.
     */
    private static void print(String line) {
        System.out.println("[example] " + line);
    }

    /** Lets the library work: the main looper runs for a while, beside the library's threads. */
    private static void run(long ms) throws InterruptedException {
        // Each pass advances the main looper's clock by 50 ms and sleeps 5 ms of real time. So
        // run(500) makes 10 passes: 500 ms of posted main-thread work runs, while background
        // threads get about 50 ms of wall time.
        for (long waited = 0; waited < ms; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /**
     * Makes a listener that tags each interaction callback with the ad's name. onRewardVerify
     * prints only the verify flag and drops the amount and the name.
     */
    private static UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener printer(final String ad) {
        return new UnionFullScreenVideoAd.UnionFullScreenAdInteractionListener() {
            public void onAdShow() { print(ad + " onAdShow"); }
            public void onAdVideoBarClick() { print(ad + " onAdVideoBarClick"); }
            public void onAdClose() { print(ad + " onAdClose"); }
            public void onRewardVerify(boolean verify, int amount, String name) { print(ad + " onRewardVerify " + verify); }
            public void onVideoError() { print(ad + " onVideoError"); }
            public void onSkippedVideo() { print(ad + " onSkippedVideo"); }
            public void onVideoComplete() { print(ad + " onVideoComplete"); }
        };
    }

    @Test
    public void run() throws Exception {
        // The path is relative to the process working directory, so the test must run from the
        // folder that holds example/.
        String settings = new String(Files.readAllBytes(Paths.get("example/settings.json")), StandardCharsets.UTF_8);
        // init comes first because the channel helpers build their SDK objects from AdUnionTool's
        // stored context, which is null until then.
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), settings);
        // setup() drives the activity through create, start and resume, so it is a live host for
        // the show calls.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The steps run one after another, and each waits out its own callbacks before the next
        // request starts.
        fullScreen();
        feed();
        splash();
        draw();
    }

    /** gdt is asked with no unit id, so it fails and the backup list delivers. */
    private void fullScreen() throws Exception {
        // A one-element array lets the anonymous listener hand the loaded ad back, since a
        // captured local must be effectively final.
        final UnionFullScreenVideoAd[] loaded = new UnionFullScreenVideoAd[1];
        AdTypeInfo typeInfo = new AdTypeInfo();
        typeInfo.setSource("gdt");
        typeInfo.setUnitId("");
        AdRequest request = AdRequest.create(false, null, new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
            public void onError(int code, String errorMsg) { print("full-screen onError " + code + " " + errorMsg); }
            public void onLoad(UnionFullScreenVideoAd ad) {
                print("full-screen onLoad from " + ad.source() + " unit " + ad.getAdInfo().unitId);
                loaded[0] = ad;
            }
        }, null, null);
        // The dispatcher resolves slot 1001's request and reports to the listener carried inside
        // request once a step or the backup fills.
        AdLoadDispatcher.loadFullScreenAd(new UnionAdSlot.Builder().setSlotId(1001).build(), request, typeInfo);
        run(500);
        // Assumes an ad arrived within the 500 ms. The cast to the concrete class is needed
        // because the close below reaches one of its fields.
        UnionFullScreenAdImpl ad = (UnionFullScreenAdImpl) loaded[0];
        ad.setUnionFullScreenAdInteractionListener(printer("full-screen"));
        ad.showFullScreenVideoAd(activity);
        run(200);
        print("the user closes the full-screen ad");
        // Calling the ks full-screen object's own listener runs the close flow as if the SDK had
        // reported it, so this line expects the delivered ad to hold a ks object.
        ad.ksFullScreenVideoAd.listener.onPageDismiss();
    }

    private void feed() throws Exception {
        // Slot 2001 gets a feed request, and the result goes only to the anonymous listener below.
        AdLoadDispatcher.loadFeedAd(new UnionAdSlot.Builder().setSlotId(2001).build(), new UnionFeedAd.UnionFeedAdListener() {
            public void onError(int code, String errorMsg) { print("feed onError " + code + " " + errorMsg); }
            public void onLoad(UnionFeedAd ad) {
                print("feed onLoad cpm " + ad.getCpm() + " wf sort " + ad.getWfSort());
                ad.setUnionFullScreenAdInteractionListener(printer("feed"));
                // The ad is shown from inside onLoad, so no handle to it is kept, and the show
                // runs on the thread that delivers the load.
                ad.showFullScreenVideoAd(activity);
            }
        });
        run(500);
    }

    private void splash() throws Exception {
        final UnionSplashAd[] loaded = new UnionSplashAd[1];
        // loaded[0] is filled in onLoad, which the close after the wait depends on.
        AdLoadDispatcher.loadSplashAd(new UnionAdSlot.Builder().setSlotId(3001).build(), new UnionSplashAd.UnionSplashAdListener() {
            public void onError(int code, String errorMsg) { print("splash onError " + code + " " + errorMsg); }
            public void onLoad(UnionSplashAd ad) {
                print("splash onLoad");
                loaded[0] = ad;
                ad.setUnionFullScreenAdInteractionListener(printer("splash"));
                ad.showFullScreenVideoAd(activity);
            }
            public void onTimeout() { print("splash onTimeout"); }
        }, 3000);
        run(500);
        // The next line calls the close callback of the wrapper's sigmobSplashAd object directly,
        // so it expects the splash to carry one. The 100 ms afterwards lets the close work posted
        // to the main looper run.
        print("the user closes the splash");
        ((UnionFullScreenAdImpl) loaded[0]).sigmobSplashAd.listener.onSplashAdClose();
        run(100);
    }

    private void draw() throws Exception {
        // A preload only fills the draw cache and no listener is told, so the ad is taken out by
        // slot id afterwards.
        AdCacheStore.getInstance().preloadDrawAdWf(new UnionAdSlot.Builder().setSlotId(4001).setScene(1).build());
        run(200);
        // Expects at least one draw ad for slot 4001 to be cached within the 200 ms.
        UnionDrawVideoAd ad = AdCacheStore.getInstance().pollDrawAd(4001);
        print("draw ad taken: " + ad.getSource() + " \"" + ad.getTitle() + "\" cpm " + ad.getCpm());
        ad.setInteractionListener(new UnionDrawVideoAd.InteractionListener() {
            public void onRenderSuccess(View view, float widthDp, float heightDp) {
                print("draw onRenderSuccess");
                // The rendered view becomes the activity's whole content.
                activity.setContentView(view);
            }
            public void onRenderFail(View view, String msg, int code) { print("draw onRenderFail " + msg); }
            public void onAdClick(View view, int type) { print("draw onAdClick"); }
            public void onAdShow(View view, int type) { print("draw onAdShow"); }
        });
        // render() is called only after the listener is set, so onRenderSuccess or onRenderFail
        // has somewhere to go.
        ad.render();
        run(200);
    }
}
