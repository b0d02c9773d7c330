package com.lannevel.union.sdk.biddingcache;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reward video listener for the first bidding round: each loaded ad is marked, added to
 * cacheBiddingVideoAds under its slot id, and its CPM reported on first tries.
 */
final class AdCacheStore$14$1 implements UnionRewardVideoAd.UnionRewardVideoAdListener {

    final AdCacheStore$14 outer;
    final UnionAdSlot slot;

    AdCacheStore$14$1(AdCacheStore$14 outer, UnionAdSlot slot) {
        this.outer = outer;
        this.slot = slot;
    }

    @Override
    public final void onError(int code, String errorMsg) {
        BLogger.e("UAD_BIDDING_LOG", slot.getSlotId() + ":bidding缓存激励视频失败: " + errorMsg);
    }

    @Override
    public final void onLoad(UnionRewardVideoAd unionrewardvideoad) {
        try {
            String s;
            if (outer.retry)
                s = (new StringBuilder()).append(java.lang.Thread.currentThread().getName()).append(" slotId=").append(slot.getSlotId()).append(" 重试缓存bidding激励视频成功 cpm=").append(unionrewardvideoad.getCpm()).append(" unitId=").append(unionrewardvideoad.getAdInfo() == null ? null : unionrewardvideoad.getAdInfo().unitId).toString();
            else
                s = (new StringBuilder()).append(java.lang.Thread.currentThread().getName()).append(" slotId=").append(slot.getSlotId()).append(" 缓存bidding激励视频成功 cpm=").append(unionrewardvideoad.getCpm()).append(" unitId=").append(unionrewardvideoad.getAdInfo() == null ? null : unionrewardvideoad.getAdInfo().unitId).toString();
            BLogger.e("UAD_BIDDING_LOG", s);
            // The flag is set only when ad info exists; removeUnflaggedBiddingVideoAds runs at the
            // start of each round.
            if (unionrewardvideoad.getAdInfo() != null)
                unionrewardvideoad.getAdInfo().flag = AdStateFlags.MARKED;
            // An existing list gets the new ad and is re-sorted with ComparatorSort on every
            // insert; a slot's first ad starts a one-element list, which needs no sort.
            if (AdCacheStore.cacheBiddingVideoAds.containsKey(slot.getSlotId())) {
                ((List) AdCacheStore.cacheBiddingVideoAds.get(slot.getSlotId())).add(unionrewardvideoad);
                Collections.sort((List) AdCacheStore.cacheBiddingVideoAds.get(slot.getSlotId()), new ComparatorSort());
            } else {
                ArrayList arraylist = new ArrayList();
                arraylist.add(unionrewardvideoad);
                AdCacheStore.cacheBiddingVideoAds.put(slot.getSlotId(), arraylist);
            }
            // CPM is reported only for first-try loads, never for retries.
            if (!outer.retry)
                AdCacheStore.reportBiddingCpm(outer.store, slot.getSlotId(), false, unionrewardvideoad.getCpm());
            if (outer.retry) {
                BLogger.d("UAD_BIDDING_LOG", (new StringBuilder()).append("bidding重试激励视频缓存广告位 ").append(slot.getSlotId()).append(" 缓存大小 ").append(((List) AdCacheStore.cacheBiddingVideoAds.get(slot.getSlotId())).size()).toString());
                return;
            }
            BLogger.d("UAD_BIDDING_LOG", (new StringBuilder()).append("bidding激励视频缓存广告位 ").append(slot.getSlotId()).append(" 缓存大小 ").append(((List) AdCacheStore.cacheBiddingVideoAds.get(slot.getSlotId())).size()).toString());
            return;
        } catch (Exception exception) {
            BLogger.e("UAD_BIDDING_LOG", (new StringBuilder()).append("bidding激励视频缓存异常: ").append(exception.getMessage()).toString());
            return;
        }
    }


}
