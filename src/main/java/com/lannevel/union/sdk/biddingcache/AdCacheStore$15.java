package com.lannevel.union.sdk.biddingcache;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;

import java.util.List;
import java.util.Random;

/**
 * Second bidding round: restarts the random countdown, then for each slot id clears unmarked ads
 * in the new reward cache and loads every entry from getBsoListNew.
 */
final class AdCacheStore$15 implements Runnable {
    final boolean retry;
    final List slotIds;
    final AdCacheStore store;

    AdCacheStore$15(AdCacheStore store, List slotIds) {
        this.store = store;
        this.slotIds = slotIds;
        retry = false;
    }

    @Override
    public final void run() {
        BiddingLoader biddingloader = BiddingLoader.getInstance();
        BiddingLoader.TimerCallback timercallback = store.timerCallback;
        // cancel any running countdown before scheduling a new one
        if (biddingloader.timer != null) {
            biddingloader.timer.cancel();
        }
        // With no request control the old timer stays cancelled and no new one starts, but the
        // requests below still go out.
        AdSetting.Data.As.Brc brc = AdTool.getAdTool().getAdxManager().getBiddingRequestControl();
        if (brc != null) {
            int maxTime = brc.getBbt();
            int minTime = brc.getBst();
            int interval = brc.getBrt();
            int count = brc.getBmc();

            // A new countdown starts only while the loader's count is below bmc.
            if(biddingloader.count<count){
                // nextInt gives a value in [bst, bbt), then brt is taken off: bst=10, bbt=30,
                // brt=5 yields 5 to 24 seconds, passed on in milliseconds. bbt must be greater
                // than bst, or nextInt throws.
                int time = new Random().nextInt(maxTime - minTime) + minTime;//随机倒计时
                time = time - interval;
                BLogger.e("UAD_BIDDING_NEW_LOG", "随机倒计时 时间:" + time);
                biddingloader.timer = biddingloader.new BiddingTimer(time * 1000, timercallback);
                biddingloader.timer.start();
            }

        }
        for (int i = 0; i < slotIds.size(); i++) {
            List list = AdTool.getAdTool().getAdxManager().getBsoListNew((Long) slotIds.get(i));
            // Only reward ads are cleaned here; full-screen ads from this round share
            // cacheBiddingFullAds with the first round.
            AdCacheCleaner.removeUnmarkedNewBiddingVideoAds((Long) slotIds.get(i));

            if (list != null && list.size() > 0) {
                for (int j = 0; j < list.size(); j++) {
                    UnionAdSlot unionadslot = (new UnionAdSlot.Builder()).setSlotId((Long) slotIds.get(i)).setAdCount(1).build();
                    String s;
                    if (retry)
                        s = (new StringBuilder()).append("发起第三方new bidding竞价重试请求:slot_id=").append(slotIds.get(i)).toString();
                    else
                        s = (new StringBuilder()).append("发起第三方new bidding竞价请求:slot_id=").append(slotIds.get(i)).toString();
                    BLogger.d("UAD_BIDDING_NEW_LOG", s);
                    if (retry)
                        unionadslot.setRty_cn(1);
                    BiddingLoader.getInstance().load(unionadslot, (AdSetting.Data.As.Wf.Bso) list.get(j), new AdCacheStore$15$1(this, unionadslot), new AdCacheStore$15$2(this, unionadslot));
                }

            }
        }
    }
}
