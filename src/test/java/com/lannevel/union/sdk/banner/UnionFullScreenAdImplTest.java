package com.lannevel.union.sdk.banner;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.union.sdk.TestSupport;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.biddingcache.AdLoadDispatcher;
import com.sigmob.windad.newInterstitial.WindNewInterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UnionFullScreenAdImplTest {

    @Test
    public void isValidTurnsFalseOnceTheAdOutlivesItsValidTime() throws Exception {
        TestSupport.init(null);
        AdInfo adInfo = new AdInfo();
        adInfo.validTime = 50;
        UnionFullScreenAdImpl ad = new UnionFullScreenAdImpl(adInfo, "gdt");
        assertTrue(ad.isValid());
        Thread.sleep(60);
        assertFalse(ad.isValid());
    }

    @Test
    public void ttFullScreenShowPlaysItsCallbacksThroughToTheCallerAndTheReports() throws Exception {
        try (TestSupport.ReportServer server = new TestSupport.ReportServer()) {
            TestSupport.init(server.url());
            final UnionFullScreenVideoAd[] loaded = new UnionFullScreenVideoAd[1];
            AdTypeInfo typeInfo = new AdTypeInfo();
            typeInfo.setSource("tt");
            typeInfo.setUnitId("tt-fs-1");
            AdRequest request = AdRequest.create(false, null, new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
                public void onError(int code, String errorMsg) { }
                public void onLoad(UnionFullScreenVideoAd ad) { loaded[0] = ad; }
            }, null, null);
            AdLoadDispatcher.loadFullScreenAd(new UnionAdSlot.Builder().setSlotId(11).build(), request, typeInfo);
            TestSupport.idleUntil(() -> loaded[0] != null);

            UnionFullScreenAdImpl ad = (UnionFullScreenAdImpl) loaded[0];
            TestSupport.Events events = new TestSupport.Events();
            ad.setUnionFullScreenAdInteractionListener(events);
            ad.showFullScreenVideoAd(Robolectric.buildActivity(Activity.class).setup().get());
            TestSupport.idleUntil(() -> !events.names.isEmpty());
            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener player = ad.csjFullScreenAd.listener;
            player.onVideoComplete();
            player.onAdClose();

            assertEquals(Arrays.asList("show", "complete", "reward:false", "close"), events.names);
            assertTrue(server.await("show").contains("slotId=11&source=tt&unitId=tt-fs-1"));
            server.await("close");
        }
    }

    @Test
    public void aSigmobInterstitialThatIsNotReadyReportsAShowFailure() throws Exception {
        try (TestSupport.ReportServer server = new TestSupport.ReportServer()) {
            TestSupport.init(server.url());
            AdInfo adInfo = new AdInfo();
            adInfo.slotId = 12;
            UnionFullScreenAdImpl ad = new UnionFullScreenAdImpl(adInfo, "smb");
            ad.sigmobInterstitialAd = new WindNewInterstitialAd();
            ad.showFullScreenVideoAd(Robolectric.buildActivity(Activity.class).setup().get());
            TestSupport.idleUntil(() -> true);
            assertTrue(server.await("show_fail").endsWith("failSource=smb"));
        }
    }
}
