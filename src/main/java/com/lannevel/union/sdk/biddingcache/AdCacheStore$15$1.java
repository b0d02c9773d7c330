package com.lannevel.union.sdk.biddingcache;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reward listener for the second bidding round: same steps as the first round's, but entries go
 * into cacheBiddingVideoAdsNew and logs use UAD_BIDDING_NEW_LOG.
 */
final class AdCacheStore$15$1 implements UnionRewardVideoAd.UnionRewardVideoAdListener {

    final UnionAdSlot slot;
    final AdCacheStore$15 this$1;

    AdCacheStore$15$1(AdCacheStore$15 this$1, UnionAdSlot unionAdSlot) {
        this.this$1 = this$1;
        slot = unionAdSlot;
    }

    @Override
    public final void onError(int code, String errorMsg) {
        BLogger.e("UAD_BIDDING_NEW_LOG", (new StringBuilder()).append(slot.getSlotId()).append(":bidding缓存激励视频失败: ").append(errorMsg).toString());
    }

    @Override
    public final void onLoad(UnionRewardVideoAd unionrewardvideoad) {
        try {
            String s;
            if (this$1.retry)
                s = (new StringBuilder()).append(java.lang.Thread.currentThread().getName()).append(" slotId=").append(slot.getSlotId()).append(" 重试缓存bidding激励视频成功 cpm=").append(unionrewardvideoad.getCpm()).append(" unitId=").append(unionrewardvideoad.getAdInfo() == null ? null : unionrewardvideoad.getAdInfo().unitId).toString();
            else
                s = (new StringBuilder()).append(java.lang.Thread.currentThread().getName()).append(" slotId=").append(slot.getSlotId()).append(" 缓存bidding激励视频成功 cpm=").append(unionrewardvideoad.getCpm()).append(" unitId=").append(unionrewardvideoad.getAdInfo() == null ? null : unionrewardvideoad.getAdInfo().unitId).toString();
            BLogger.e("UAD_BIDDING_NEW_LOG", s);
            // The flag is set only when ad info exists; removeUnmarkedNewBiddingVideoAds runs
            // before each round of this queue.
            if (unionrewardvideoad.getAdInfo() != null)
                unionrewardvideoad.getAdInfo().flag = AdStateFlags.NEW_BIDDING;
            // Every insert re-sorts the slot's list with ComparatorSort; a slot's first ad starts
            // a one-element list.
            if (AdCacheStore.cacheBiddingVideoAdsNew.containsKey(slot.getSlotId())) {
                ((List) AdCacheStore.cacheBiddingVideoAdsNew.get(slot.getSlotId())).add(unionrewardvideoad);
                Collections.sort((List) AdCacheStore.cacheBiddingVideoAdsNew.get(slot.getSlotId()), new ComparatorSort());
            } else {
                ArrayList arraylist = new ArrayList();
                arraylist.add(unionrewardvideoad);
                AdCacheStore.cacheBiddingVideoAdsNew.put(slot.getSlotId(), arraylist);
            }
            // Only first-try loads report their CPM.
            if (!this$1.retry)
                AdCacheStore.reportBiddingCpm(this$1.store, slot.getSlotId(), false, unionrewardvideoad.getCpm());
            if (this$1.retry) {
                BLogger.d("UAD_BIDDING_NEW_LOG", (new StringBuilder()).append("bidding新队列激励视频缓存广告位 ").append(slot.getSlotId()).append(" 缓存大小 ").append(((List) AdCacheStore.cacheBiddingVideoAdsNew.get(slot.getSlotId())).size()).toString());
                return;
            }
            BLogger.d("UAD_BIDDING_NEW_LOG", (new StringBuilder()).append("bidding新队列激励视频缓存广告位 ").append(slot.getSlotId()).append(" 缓存大小 ").append(((List) AdCacheStore.cacheBiddingVideoAdsNew.get(slot.getSlotId())).size()).toString());
            return;
        } catch (Exception exception) {
            BLogger.e("UAD_BIDDING_NEW_LOG", (new StringBuilder()).append("bidding新队列激励视频缓存异常: ").append(exception.getMessage()).toString());
            return;
        }
    }



}
