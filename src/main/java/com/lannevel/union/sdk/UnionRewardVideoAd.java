/*
 * Exposes what a cache reads from a held ad: cpm, AdInfo, validity and cache time, with the
 * listener a reward load reports to.
 */
package com.lannevel.union.sdk;

import com.lannevel.union.sdk.banner.AdInfo;

/**
 * A reward video ad, as the caches keep it.
 */
public interface UnionRewardVideoAd {
    String getCpm();

    AdInfo getAdInfo();

    boolean isValid();

    String getCacheTime();

    interface UnionRewardVideoAdListener {
        void onError(int code, String errorMsg);

        void onLoad(UnionRewardVideoAd ad);
    }
}
