/*
 * Tests AdCacheStore's bidding caches: startBidding runs a round for each slot id, and the results
 * land in the static maps cacheBiddingVideoAds and cacheBiddingVideoAdsNew, keyed by slot id.
 * These maps are static and outlive a test, so each test clears its map first.
 */
package com.lannevel.union.sdk.biddingcache;

import com.lannevel.union.sdk.TestSupport;
import com.lannevel.union.sdk.UnionRewardVideoAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdCacheStoreTest {

    @Test
    public void roundsCacheByCpmKeepMarkedValidAdsAndTakingTheBestRemovesIt() throws Exception {
        TestSupport.init(null);
        AdCacheStore store = AdCacheStore.getInstance();
        AdCacheStore.cacheBiddingVideoAds.clear();
        store.startBidding(Collections.singletonList(600L));
        TestSupport.idleUntil(() -> AdCacheStore.cacheBiddingVideoAds.containsKey(600L) && AdCacheStore.cacheBiddingVideoAds.get(600L).size() == 2);
        List<UnionRewardVideoAd> cached = AdCacheStore.cacheBiddingVideoAds.get(600L);
        // The list is ordered by cpm, highest first: 12 comes before 8.
        assertEquals("12", cached.get(0).getCpm());
        assertEquals("8", cached.get(1).getCpm());

        // the cpm 12 entry lives 1 ms: the next round drops it, keeps the marked cpm 8 ad and loads both entries again
        Thread.sleep(5);
        store.startBidding(Collections.singletonList(600L));
        // 3 entries means the kept cpm 8 ad plus the two fresh loads.
        TestSupport.idleUntil(() -> cached.size() == 3);
        UnionRewardVideoAd kept = cached.get(1);
        assertEquals("8", kept.getCpm());

        // The wait lets the fresh cpm 12 entry's 1 ms lifetime pass before polling.
        Thread.sleep(5);
        UnionRewardVideoAd taken = store.pollRewardVideoAd(600L);
        assertEquals(kept, taken);
        // The list goes from 3 to 1, so the poll removes one entry besides the ad it returns.
        assertEquals(1, cached.size());
        assertFalse(cached.contains(taken));
        assertNotNull(store.pollRewardVideoAd(600L));
    }

    @Test
    public void theTimerStartsTimedRoundsThatKeepTheirValidAdsUntilTheRoundCount() throws Exception {
        TestSupport.init(null);
        // The round counter is reset so that count reflects only this test's timed rounds.
        BiddingLoader.getInstance().count = 0;
        AdCacheStore.cacheBiddingVideoAdsNew.clear();
        AdCacheStore.getInstance().startBidding(Collections.singletonList(601L));
        TestSupport.idleUntil(() -> AdCacheStore.cacheBiddingVideoAdsNew.containsKey(601L));
        List<UnionRewardVideoAd> cached = AdCacheStore.cacheBiddingVideoAdsNew.get(601L);
        assertEquals(1, cached.size());

        // brc gives a 1 s timer and one timed round: it keeps the first ad and loads the entry again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, BiddingLoader.getInstance().count);
        assertEquals(2, cached.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Five more seconds add nothing, since the one allowed round has already run.
        assertEquals(2, cached.size());
    }
}
