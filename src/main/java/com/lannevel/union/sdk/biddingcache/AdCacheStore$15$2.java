package com.lannevel.union.sdk.biddingcache;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.utils.FullComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Full-screen listener for the second round. It writes to cacheBiddingFullAds, the same map the first
 * round fills, not to a separate new-queue cache.
 */
final class AdCacheStore$15$2 implements UnionFullScreenVideoAd.UnionFullScreenVideoAdListener {

    final UnionAdSlot slot;
    final AdCacheStore$15 this$1;

    AdCacheStore$15$2(AdCacheStore$15 this$1, UnionAdSlot unionAdSlot) {
        this.this$1 = this$1;
        slot = unionAdSlot;
    }

    @Override
    public final void onError(int code, String errorMsg) {
        BLogger.e("UAD_BIDDING_NEW_LOG", (new StringBuilder()).append("缓存bidding全屏视频失败: ").append(errorMsg).toString());
    }

    @Override
    public final void onLoad(UnionFullScreenVideoAd unionfullscreenvideoad) {
        try {
            BLogger.e("UAD_BIDDING_NEW_LOG", (new StringBuilder()).append("缓存bidding全屏视频成功 cpm=").append(unionfullscreenvideoad.getCpm()).toString());
            // Each insert re-sorts with FullComparatorSort; a slot's first ad starts a one-element
            // list.
            if (AdCacheStore.cacheBiddingFullAds.containsKey(slot.getSlotId())) {
                ((List) AdCacheStore.cacheBiddingFullAds.get(slot.getSlotId())).add(unionfullscreenvideoad);
                Collections.sort((List) AdCacheStore.cacheBiddingFullAds.get(slot.getSlotId()), new FullComparatorSort());
            } else {
                ArrayList arraylist = new ArrayList();
                arraylist.add(unionfullscreenvideoad);
                AdCacheStore.cacheBiddingFullAds.put(slot.getSlotId(), arraylist);
            }
            BLogger.d("UAD_BIDDING_NEW_LOG", (new StringBuilder()).append("bidding全屏视频缓存广告位 ").append(slot.getSlotId()).append(" 缓存大小 ").append(((List) AdCacheStore.cacheBiddingFullAds.get(slot.getSlotId())).size()).toString());
            return;
        } catch (Exception exception) {
            BLogger.e("UAD_BIDDING_NEW_LOG", (new StringBuilder()).append("bidding全屏视频缓存异常: ").append(exception.getMessage()).toString());
        }
    }


}
