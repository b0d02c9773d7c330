package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.Dialog;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.TestSupport;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.banner.UnionFullScreenAdImpl;
import com.lannevel.union.sdk.biddingcache.AdLoadDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedDialogUtilsTest {

    @Test
    public void aTtFeedAdShowsInItsDialogReportsItsClickAndClosesOnTheSecondDislike() throws Exception {
        try (TestSupport.ReportServer server = new TestSupport.ReportServer()) {
            TestSupport.init(server.url());
            final List<UnionFeedAd> loads = new ArrayList<>();
            AdLoadDispatcher.loadFeedAd(new UnionAdSlot.Builder().setSlotId(202).build(), new UnionFeedAd.UnionFeedAdListener() {
                public void onError(int code, String errorMsg) { }
                public void onLoad(UnionFeedAd ad) { loads.add(ad); }
            });
            TestSupport.idleUntil(() -> !loads.isEmpty());
            UnionFullScreenAdImpl ad = (UnionFullScreenAdImpl) loads.get(0);
            TestSupport.Events events = new TestSupport.Events();
            ad.setUnionFullScreenAdInteractionListener(events);
            ad.showFullScreenVideoAd(Robolectric.buildActivity(Activity.class).setup().get());
            TestSupport.idleUntil(() -> events.names.contains("show"));
            // getLatestDialog returns the most recently shown dialog, so it has to be read after
            // the show event.
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());

            TTNativeExpressAd expressAd = ad.csjNativeExpressAd;
            expressAd.getExpressAdView().performClick();
            assertEquals(List.of("show", "click"), events.names);
            // The click report carries the slot, the source, and the unit id and cpm that the load
            // produced.
            assertTrue(server.await("click").contains("slotId=202&source=tt&unitId=tt-feed-202&cpm=9"));

            // A selection at position 0 leaves the dialog showing.
            expressAd.dislikeCallback.onSelected(0, "not interested", false);
            assertTrue(dialog.isShowing());
            // The next selection, at position 1, dismisses the dialog.
            expressAd.dislikeCallback.onSelected(1, "not interested", false);
            assertFalse(dialog.isShowing());
            // The express ad is destroyed on a later looper turn, so the test waits for that
            // before expecting "close".
            TestSupport.idleUntil(() -> expressAd.destroyed);
            assertEquals(List.of("show", "click", "close"), events.names);
        }
    }
}
