/*
 * Loads an iqy full-screen ad for one slot and passes the result to AdLoadDispatcher along with
 * the caller's request. On success, the ad is wrapped in a UnionFullScreenAdImpl that carries this
 * load's AdInfo. On failure, the slot, request, channel key and error go to onFullScreenError.
 */
package com.lannevel.union.sdk.adapter;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.AdRequest;
import com.lannevel.union.sdk.banner.UnionFullScreenAdImpl;
import com.lannevel.union.sdk.biddingcache.AdLoadDispatcher;
import com.mcto.sspsdk.IQyFullScreenAd;

/**
 * iqy (iQiyi) full-screen loads: the ad is wrapped with the AdInfo of the slot's step and handed on;
 * its show sets its own listener. A failed load lets the backup list go on.
 */
public final class IqyAdHelper {

    public static void loadFullScreenAd(final UnionAdSlot slot, final AdRequest request) {
        // Built before the load starts, so the AdInfo records the slot's step as it was when this
        // request went out.
        final AdInfo adInfo = new AdInfo(slot, "iqy");
        IQyFullScreenAd.load(slot.getUnitId(), new IQyFullScreenAd.FullScreenAdListener() {
            @Override
            public void onFullScreenAdLoad(IQyFullScreenAd iqyAd) {
                UnionFullScreenAdImpl ad = new UnionFullScreenAdImpl(adInfo, "iqy");
                ad.iqyFullScreenAd = iqyAd;
                AdLoadDispatcher.onFullScreenLoaded(request, ad);
            }

            @Override
            public void onError(int code, String message) {
                AdLoadDispatcher.onFullScreenError(slot, request, "iqy", code, message);
            }
        });
    }
}
