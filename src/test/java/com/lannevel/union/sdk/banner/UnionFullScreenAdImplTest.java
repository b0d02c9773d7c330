package com.lannevel.union.sdk.banner;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.union.sdk.TestSupport;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.biddingcache.AdLoadDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UnionFullScreenAdImplTest {

    /** Loads a full-screen ad from the channel through the dispatcher, as the caches do. */
    private static UnionFullScreenAdImpl load(String source, String unitId, long slotId) throws Exception {
        // A one-element array lets the anonymous listener hand the ad back, since an inner class
        // can only capture effectively final locals.
        final UnionFullScreenVideoAd[] loaded = new UnionFullScreenVideoAd[1];
        AdTypeInfo typeInfo = new AdTypeInfo();
        typeInfo.setSource(source);
        typeInfo.setUnitId(unitId);
        AdRequest request = AdRequest.create(false, null, new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
            // Errors are dropped, so a failed load shows up only as idleUntil never seeing an ad.
            public void onError(int code, String errorMsg) { }
            public void onLoad(UnionFullScreenVideoAd ad) { loaded[0] = ad; }
        }, null, null);
        AdLoadDispatcher.loadFullScreenAd(new UnionAdSlot.Builder().setSlotId(slotId).build(), request, typeInfo);
        TestSupport.idleUntil(() -> loaded[0] != null);
        // The dispatcher must return an ad of the requested source; the cast on the next line also
        // requires a UnionFullScreenAdImpl.
        assertEquals(source, loaded[0].source());
        return (UnionFullScreenAdImpl) loaded[0];
    }

    /** Shows the ad in activity and waits for its first callback. */
    private static TestSupport.Events show(UnionFullScreenAdImpl ad, Activity activity) throws Exception {
        TestSupport.Events events = new TestSupport.Events();
        // The listener is attached before the show so the first callback is not lost; later
        // callbacks append to the same names list.
        ad.setUnionFullScreenAdInteractionListener(events);
        ad.showFullScreenVideoAd(activity);
        TestSupport.idleUntil(() -> !events.names.isEmpty());
        return events;
    }

    @Test
    public void ttFullScreenShowPlaysItsCallbacksThroughToTheCallerAndTheReports() throws Exception {
        try (TestSupport.ReportServer server = new TestSupport.ReportServer()) {
            TestSupport.init(server.url());
            UnionFullScreenAdImpl ad = load("tt", "tt-fs-1", 11);
            TestSupport.Events events = show(ad, Robolectric.buildActivity(Activity.class).setup().get());
            // The stub's listener field holds whatever the impl registered, so calling it plays
            // the part of the video player.
            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener player = ad.csjFullScreenAd.listener;
            player.onVideoComplete();
            player.onAdClose();

            // reward:false still comes between complete and close, even though onVideoComplete was
            // fired.
            assertEquals(Arrays.asList("show", "complete", "reward:false", "close"), events.names);
            // The show report carries the load's slot id, source and unit id in that order.
            assertTrue(server.await("show").contains("slotId=11&source=tt&unitId=tt-fs-1"));
            server.await("close");
        }
    }

    @Test
    public void anSmbInterstitialLoadsAtSmbShowsOnceAndReportsASecondShowAsAFailure() throws Exception {
        try (TestSupport.ReportServer server = new TestSupport.ReportServer()) {
            TestSupport.init(server.url());
            UnionFullScreenAdImpl ad = load("smb", "smb-fs-1", 12);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            TestSupport.Events events = show(ad, activity);
            assertEquals("12", ad.sigmobInterstitialAd.shownOptions.get("scene_id"));
            ad.sigmobInterstitialAd.listener.onInterstitialAdClosed();
            // No "complete" is expected here, since only the close was fired.
            assertEquals(Arrays.asList("show", "reward:false", "close"), events.names);
            assertTrue(server.await("show").contains("slotId=12&source=smb&unitId=smb-fs-1"));

            ad.showFullScreenVideoAd(activity);
            // A condition that is already true just drains the looper once before the report is
            // awaited.
            TestSupport.idleUntil(() -> true);
            assertTrue(server.await("show_fail").endsWith("failSource=smb"));
        }
    }

    @Test
    public void aKsFullScreenAdThatIsNoLongerEnabledFailsItsShowToTheCallerAndTheReports() throws Exception {
        try (TestSupport.ReportServer server = new TestSupport.ReportServer()) {
            TestSupport.init(server.url());
            UnionFullScreenAdImpl ad = load("ks", "ks-fs-1", 14);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            // The first show on a fresh Events listener yields only "show".
            assertEquals(Arrays.asList("show"), show(ad, activity).names);

            // A second show of the same ad reaches the new listener as "error" and is reported as
            // show_fail.
            assertEquals(Arrays.asList("error"), show(ad, activity).names);
            assertTrue(server.await("show_fail").contains("slotId=14&source=ks&unitId=ks-fs-1"));
        }
    }

    @Test
    public void anIqyFullScreenAdLoadsAtIqyAndTheListenerItsShowSetsHearsTheClose() throws Exception {
        // With a null report URL, only the caller's events are checked.
        TestSupport.init(null);
        UnionFullScreenAdImpl ad = load("iqy", "iqy-fs-1", 13);
        TestSupport.Events events = show(ad, Robolectric.buildActivity(Activity.class).setup().get());
        ad.iqyFullScreenAd.listener.onAdClose();
        // The close arrives after a later looper turn, so the test waits for it before comparing
        // the list.
        TestSupport.idleUntil(() -> events.names.contains("close"));
        assertEquals(Arrays.asList("show", "reward:false", "close"), events.names);
    }
}
