/*
 * Tests MultiTargetAdLoader.fetchMultiTargetRewardAds, which fills the static lists
 * AdCacheStore.cacheMultiRewardAds and cacheMultiFullAds and guards itself with the static loading
 * flag. Each test clears both lists and resets the flag, since static state carries over between
 * tests.
 */
package com.lannevel.union.sdk.biddingcache;

import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class MultiTargetAdLoaderTest {

    @Test
    public void fillsTheRewardAndFullScreenListsUpToTheCacheSizeAndHandsTheRewardAdOn() throws Exception {
        TestSupport.init(null);
        AdCacheStore.cacheMultiRewardAds.clear();
        AdCacheStore.cacheMultiFullAds.clear();
        MultiTargetAdLoader.loading = false;
        MultiTargetAdLoader.fetchMultiTargetRewardAds();
        TestSupport.idleUntil(() -> AdCacheStore.cacheMultiRewardAds.size() == 1 && AdCacheStore.cacheMultiFullAds.size() == 1);
        // The reward list is filled from tt and the full-screen list from ks.
        assertEquals("tt", AdCacheStore.cacheMultiRewardAds.get(0).getAdInfo().source);
        assertEquals("ks", AdCacheStore.cacheMultiFullAds.get(0).source());

        // the lists hold the cache size (1): nothing more is loaded
        MultiTargetAdLoader.fetchMultiTargetRewardAds();
        // The sleep and drain give any load the second call might have started time to land before
        // the sizes are counted.
        Thread.sleep(20);
        TestSupport.idleUntil(() -> true);
        assertEquals(1, AdCacheStore.cacheMultiRewardAds.size());
        assertEquals(1, AdCacheStore.cacheMultiFullAds.size());

        Object rewardAd = AdCacheStore.cacheMultiRewardAds.get(0);
        // Polling slot 500 returns the very object held in the multi-target reward list and
        // removes it from that list.
        assertSame(rewardAd, AdCacheStore.getInstance().pollRewardVideoAd(500));
        assertEquals(0, AdCacheStore.cacheMultiRewardAds.size());
    }

    @Test
    public void aSlotWithNoMultiTargetListLoadsNothing() throws Exception {
        // Slot 7 has only vivoMultiCacheSize and no multi-target list.
        AdUnionTool.getAdTool().init(RuntimeEnvironment.getApplication(), "{\"data\": {\"otherSlotId\": 7, \"as\": [{\"slotId\": 7, \"vivoMultiCacheSize\": 1}]}}");
        AdCacheStore.cacheMultiRewardAds.clear();
        AdCacheStore.cacheMultiFullAds.clear();
        MultiTargetAdLoader.loading = false;
        MultiTargetAdLoader.fetchMultiTargetRewardAds();
        // The flag is checked without idling: the call must return without starting a load.
        assertFalse(MultiTargetAdLoader.loading);
    }
}
