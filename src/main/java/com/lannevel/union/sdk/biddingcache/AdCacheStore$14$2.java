package com.lannevel.union.sdk.biddingcache;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.utils.FullComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Full-screen listener for the first bidding round. Loaded ads go into cacheBiddingFullAds, which the
 * second round's listener also fills. Unlike the reward path, no flag is set and no CPM is
 * reported.
 */
final class AdCacheStore$14$2 implements UnionFullScreenVideoAd.UnionFullScreenVideoAdListener {

    final AdCacheStore$14 outer;
    final UnionAdSlot slot;

    AdCacheStore$14$2(AdCacheStore$14 outer, UnionAdSlot slot) {
        this.outer = outer;
        this.slot = slot;
    }

    @Override
    public final void onError(int code, String errorMsg) {
        BLogger.e("UAD_FULL_LOG", (new StringBuilder()).append(slot.getSlotId()).append("缓存bidding全屏视频失败: ").append(errorMsg).toString());
    }

    @Override
    public final void onLoad(UnionFullScreenVideoAd unionfullscreenvideoad) {
        try {
            BLogger.d("UAD_FULL_LOG", (new StringBuilder()).append(slot.getSlotId()).append("缓存bidding全屏视频成功 cpm=").append(unionfullscreenvideoad.getCpm()).append(" unitId:").append(unionfullscreenvideoad.getAdInfo().unitId).append(" source:").append(unionfullscreenvideoad.getAdInfo().source).toString());
            // Each insert re-sorts the slot's list with FullComparatorSort; a first ad starts a
            // one-element list.
            if (AdCacheStore.cacheBiddingFullAds.containsKey(slot.getSlotId())) {
                ((List) AdCacheStore.cacheBiddingFullAds.get(slot.getSlotId())).add(unionfullscreenvideoad);
                Collections.sort((List) AdCacheStore.cacheBiddingFullAds.get(slot.getSlotId()), new FullComparatorSort());
            } else {
                ArrayList arraylist = new ArrayList();
                arraylist.add(unionfullscreenvideoad);
                AdCacheStore.cacheBiddingFullAds.put(slot.getSlotId(), arraylist);
            }
            BLogger.d("UAD_FULL_LOG", (new StringBuilder()).append("bidding全屏视频缓存广告位 ").append(slot.getSlotId()).append(" 缓存大小 ").append(((List) AdCacheStore.cacheBiddingFullAds.get(slot.getSlotId())).size()).toString());
            return;
        } catch (Exception exception) {
            BLogger.e("UAD_FULL_LOG", (new StringBuilder()).append(slot.getSlotId()).append("bidding全屏视频缓存异常: ").append(exception.getMessage()).toString());
        }
    }
}
