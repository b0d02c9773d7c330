/*
 * Holds at most one loaded splash per slot id, until a request takes it out; a closed request
 * receives nothing.
 */
package com.lannevel.union.sdk.biddingcache;

import com.lannevel.union.sdk.UnionSplashAd;

import java.util.HashMap;
import java.util.Map;

/**
 * The splash that a slot's waterfall loaded, until a request's delivery or timeout takes it.
 */
final class SplashAdCache {
    private static final Map<Long, UnionSplashAd> CACHE = new HashMap<>();

    static void put(long slotId, UnionSplashAd ad) {
        // A later splash for the same slot replaces the earlier one.
        CACHE.put(slotId, ad);
    }

    /**
     * Takes the slot's splash out of the cache; it is handed on only while the request is open,
     * so an answered request never gets a second splash.
     */
    static UnionSplashAd get(long slotId, boolean finished) {
        // The splash is removed even when the request is finished, so a late splash never stays
        // behind for the next request.
        UnionSplashAd ad = CACHE.remove(slotId);
        return finished ? null : ad;
    }
}
