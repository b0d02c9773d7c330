package com.lannevel.union.sdk.biddingcache;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;

final class AdCacheStore$10 implements Runnable {

    final UnionSplashAd.UnionSplashAdListener listener;
    final UnionAdSlot slot;
    final AdCacheStore store;

    AdCacheStore$10(AdCacheStore adcachestore, UnionAdSlot unionadslot, UnionSplashAd.UnionSplashAdListener unionsplashadlistener) {
        store = adcachestore;
        slot = unionadslot;
        listener = unionsplashadlistener;
    }

    @Override
    public final void run() {
        try {
            UnionSplashAd unionsplashad = SplashAdCache.get(slot.getSlotId(), store.finished);
            if (listener != null && !store.finished && unionsplashad != null) {
                    // State is reset before onLoad so the listener runs with the splash state
                    // already cleared.
                    store.resetSplashState();
                    BLogger.d("UAD_LOG", "开屏加载超时1");
                    listener.onLoad(unionsplashad);
            }
            if (listener != null && unionsplashad == null) {
                BLogger.d("UAD_LOG", "开屏加载超时2");
                listener.onTimeout();
            }
            BLogger.d("UAD_LOG", "开屏加载超时3");
            return;
        } catch (Exception exception) {
            return;
        }
    }
}
