package com.lannevel.union.sdk.biddingcache;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;

import java.util.List;

/**
 * First bidding round: for each slot id, clears unflagged cached reward and full-screen ads, then
 * issues one load per Bso entry. slotIds must hold Long values.
 */
final class AdCacheStore$14 implements Runnable {

    final boolean retry;
    final List slotIds;
    final AdCacheStore store;

    AdCacheStore$14(AdCacheStore store, List slotIds) {
        this.store = store;
        this.slotIds = slotIds;
        retry = false;
    }

    @Override
    public final void run() {
        for (int i = 0; i < slotIds.size(); i++) {
            List list = AdTool.getAdTool().getAdxManager().getBsoList((Long) slotIds.get(i));
            // Cleaning happens before the empty check, so a slot with a null or empty Bso list is
            // still cleaned but gets no new request.
            AdCacheCleaner.removeUnflaggedBiddingVideoAds(((Long) slotIds.get(i)).longValue());
            AdCacheCleaner.removeUnflaggedBiddingFullAds((Long) slotIds.get(i));

            if (list != null && list.size() > 0) {
                for (int j = 0; j < list.size(); j++) {
                    // Each request gets its own slot with ad count 1, which its two listeners keep
                    // to file the result under that slot id.
                    UnionAdSlot unionadslot = (new UnionAdSlot.Builder()).setSlotId((Long) slotIds.get(i)).setAdCount(1).build();
                    String s;
                    if (retry)
                        s = (new StringBuilder()).append("发起第三方bidding竞价重试请求:slot_id=").append(slotIds.get(i)).toString();
                    else
                        s = (new StringBuilder()).append("发起第三方bidding竞价请求:slot_id=").append(slotIds.get(i)).toString();
                    BLogger.d("UAD_BIDDING_LOG", s);
                    if (retry)
                        unionadslot.setRty_cn(1);
                    BiddingLoader.getInstance().load(unionadslot, (AdSetting.Data.As.Wf.Bso) list.get(j), new AdCacheStore$14$1(this, unionadslot), new AdCacheStore$14$2(this, unionadslot));
                }

            }
        }
    }
}
