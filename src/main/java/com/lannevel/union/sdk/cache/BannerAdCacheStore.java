/*
 * Holds a shared map from slot id to its list of bidding banner ads, which other code fills and
 * cleans.
 */
package com.lannevel.union.sdk.cache;

import com.lannevel.union.sdk.UnionFeedAd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Bidding banner ads per slot, which AdCacheCleaner cleans as it cleans the other bidding caches.
 */
public final class BannerAdCacheStore {
    public static final Map<Long, List<UnionFeedAd>> cacheBiddingBannerAds = new HashMap<>();
}
