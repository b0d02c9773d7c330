/*
 * Checks that init reads the settings JSON into the channel app ids and each slot's waterfall, and
 * that it registers the activity tracker.
 */
package com.lannevel.union.sdk;

import android.app.Activity;

import com.lannevel.union.sdk.biddingcache.AdLoadDispatcher;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class AdUnionToolTest {

    @Test
    public void initHandsTheSettingsToTheLoadsAndFollowsActivities() throws Exception {
        // Slot 7's waterfall has one entry, ks with unit ks-feed-7 and cpm "3", so a load can only
        // return that entry.
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), "{\"data\": {\"appIds\": {\"ks\": \"app-ks-7\"},"
                + " \"as\": [{\"slotId\": 7, \"wf\": {\"so\": [{\"id\": \"ks\", \"si\": \"ks-feed-7\", \"pos\": 1, \"cpm\": \"3\"}]}}]}}");
        assertSame(RuntimeEnvironment.getApplication(), AdUnionTool.getAdTool().getContext());
        assertEquals("app-ks-7", AdUnionTool.getAdTool().getAppId("ks"));
        final List<UnionFeedAd> loads = new ArrayList<>();
        AdLoadDispatcher.loadFeedAd(new UnionAdSlot.Builder().setSlotId(7).build(), new UnionFeedAd.UnionFeedAdListener() {
            public void onError(int code, String errorMsg) { }
            public void onLoad(UnionFeedAd ad) { loads.add(ad); }
        });
        // The load runs off the main thread, so the test idles the main looper until the listener
        // has heard it.
        TestSupport.idleUntil(() -> !loads.isEmpty());
        // The ad comes back as a UnionFullScreenVideoAd, which exposes source and getAdInfo.
        UnionFullScreenVideoAd ad = (UnionFullScreenVideoAd) loads.get(0);
        assertEquals("ks", ad.source());
        assertEquals("ks-feed-7", ad.getAdInfo().unitId);
        assertEquals("3", ad.getCpm());

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        // After setup the new activity is the tracked top one, and after destroy it no longer is.
        assertSame(controller.get(), UnionActivityUtils.getInstance().getCurrentActivity());
        controller.pause().stop().destroy();
        assertNotSame(controller.get(), UnionActivityUtils.getInstance().getCurrentActivity());
    }
}
