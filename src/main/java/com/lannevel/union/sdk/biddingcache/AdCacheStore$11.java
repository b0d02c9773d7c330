package com.lannevel.union.sdk.biddingcache;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionSplashAd;

final class AdCacheStore$11 implements Runnable {

    final UnionSplashAd.UnionSplashAdListener listener;
    final long slotId;
    final AdCacheStore store;

    AdCacheStore$11(AdCacheStore store, long slotId, UnionSplashAd.UnionSplashAdListener listener) {
        this.store = store;
        this.slotId = slotId;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Delivers a cached splash ad only if one exists and the store hasn't finished; otherwise
        // nothing happens.
        try {
            UnionSplashAd unionSplashAd = SplashAdCache.get(slotId, store.finished);
            if (listener != null && unionSplashAd != null) {
                if (!store.finished) {
                    // Clears everything queued on the store's handler before delivering, so no
                    // task posted there runs after this load.
                    store.handler.removeCallbacksAndMessages(null);
                    store.resetSplashState();
                    BLogger.d("UAD_LOG", "开屏加载成功返回");
                    listener.onLoad(unionSplashAd);

                }
            }
        } catch (Exception e) {
        }
    }

}
