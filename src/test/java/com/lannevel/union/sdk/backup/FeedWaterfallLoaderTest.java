/*
 * Loads feed ads for settings.json slots whose waterfalls fail in part or in full, and checks what
 * the listener hears.
 */
package com.lannevel.union.sdk.backup;

import com.lannevel.union.sdk.TestSupport;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.biddingcache.AdLoadDispatcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FeedWaterfallLoaderTest {
    final List<UnionFeedAd> loads = new ArrayList<>();
    final List<Integer> errors = new ArrayList<>();

    /**
     * Initialises with no report url, then idles until either callback arrives.
     */
    private void loadFeed(long slotId) throws Exception {
        TestSupport.init(null);
        AdLoadDispatcher.loadFeedAd(new UnionAdSlot.Builder().setSlotId(slotId).build(), new UnionFeedAd.UnionFeedAdListener() {
            public void onError(int code, String errorMsg) { errors.add(code); }
            public void onLoad(UnionFeedAd ad) { loads.add(ad); }
        });
        TestSupport.idleUntil(() -> !loads.isEmpty() || !errors.isEmpty());
    }

    @Test
    public void aFailedEntryPassesToTheNextWhoseAdCarriesItsCpmAndSort() throws Exception {
        loadFeed(200);
        assertTrue(errors.isEmpty());
        assertEquals(1, loads.size());
        // Slot 200's delivered ad is the ks entry that follows a failed one, and it carries that
        // entry's cpm and waterfall position.
        assertEquals("20", loads.get(0).getCpm());
        assertEquals("2", loads.get(0).getWfSort());
        assertEquals("ks", loads.get(0).getAdInfo().source);
    }

    @Test
    public void whenEveryEntryFailsTheListenerHearsOneError() throws Exception {
        loadFeed(201);
        // Waiting and idling once more gives a second error time to arrive, so the count of one is
        // final.
        Thread.sleep(50);
        TestSupport.idleUntil(() -> true);
        assertTrue(loads.isEmpty());
        assertEquals(1, errors.size());
    }
}
