package com.lannevel.union.sdk.biddingcache;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.AdReporter;
import com.lannevel.union.sdk.adapter.CommonAdHelper;
import com.lannevel.union.sdk.adapter.GdtInterstitialHelper;
import com.lannevel.union.sdk.backup.SplashWaterfallLoader;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.DrawVideoAdImpl;
import com.lannevel.union.sdk.report.AdEventReporter;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The library's caches: bidding rounds (AdCacheStore$14, timed AdCacheStore$15), the multi-target
 * lists, draw ads, and the splash request (timeout AdCacheStore$10, delivery AdCacheStore$11).
 * It declares no anonymous class, since javac would name those AdCacheStore$1, $2, ...
 */
public final class AdCacheStore {
    /** First-round bidding reward ads per slot, best cpm first. */
    public static final Map<Long, List<UnionRewardVideoAd>> cacheBiddingVideoAds = new HashMap<>();
    /** Timed-round bidding reward ads per slot, best cpm first. */
    public static final Map<Long, List<UnionRewardVideoAd>> cacheBiddingVideoAdsNew = new HashMap<>();
    /** Bidding full-screen ads per slot, from both rounds, best cpm first. */
    public static final Map<Long, List<UnionFullScreenVideoAd>> cacheBiddingFullAds = new HashMap<>();
    static final Map<Long, List<UnionRewardVideoAd>> cacheStreamVideoAds = new HashMap<>();
    static final Map<Long, List<UnionRewardVideoAd>> highestCacheVideoAds = new HashMap<>();
    static final Map<Long, List<UnionFeedAd>> cacheBiddingFeedAds = new HashMap<>();
    /** The other-ad slot's multi-target ads, best cpm first. */
    public static final List<UnionRewardVideoAd> cacheMultiRewardAds = new ArrayList<>();
    public static final List<UnionFullScreenVideoAd> cacheMultiFullAds = new ArrayList<>();
    /** Draw ads per slot, best cpm first. */
    static final Map<Long, List<UnionDrawVideoAd>> cacheDrawAds = new HashMap<>();

    private static final AdCacheStore INSTANCE = new AdCacheStore();

    /** Runs the splash request's timeout and delivery. */
    final Handler handler = new Handler(Looper.getMainLooper());
    /** Runs the bidding rounds, apart from the splash handler that a delivery clears. */
    final Handler biddingHandler = new Handler(Looper.getMainLooper());
    /** True while no splash request is open. */
    boolean finished = true;
    private long splashDeadline;
    private List<Long> biddingSlotIds;
    final BiddingLoader.TimerCallback timerCallback = new TimedRound();

    public static AdCacheStore getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the caches for these slots: a first bidding round now, a timed round now and each
     * time the bidding timer ends, and the multi-target lists.
     */
    public void startBidding(List<Long> slotIds) {
        biddingSlotIds = slotIds;
        biddingHandler.post(new AdCacheStore$14(this, slotIds));
        biddingHandler.post(new AdCacheStore$15(this, slotIds));
        biddingHandler.post(new MultiTargetRefill());
    }

    static void reportBiddingCpm(AdCacheStore store, long slotId, boolean retry, String cpm) {
        AdEventReporter.reportBiddingCpm(slotId, retry, cpm);
    }

    /** Hands on the slot's best valid bidding or multi-target reward ad, and takes it out of its cache. */
    public UnionRewardVideoAd pollRewardVideoAd(long slotId) {
        UnionRewardVideoAd ad = best(best(null, cacheBiddingVideoAds.get(slotId)), cacheBiddingVideoAdsNew.get(slotId));
        if (slotId == AdTool.getAdTool().getAdxManager().getOtherAdSlotId() && !cacheMultiRewardAds.isEmpty()) {
            ad = best(ad, cacheMultiRewardAds.subList(0, 1));
        }
        if (ad != null) {
            ad.getAdInfo().flag = AdStateFlags.TAKEN;
            AdCacheCleaner.pollCachedRewardVideoAd(ad);
        }
        return ad;
    }

    /** Hands on the slot's best valid bidding or multi-target full-screen ad, and takes it out of its cache. */
    public UnionFullScreenVideoAd pollFullScreenVideoAd(long slotId) {
        UnionFullScreenVideoAd ad = best(null, cacheBiddingFullAds.get(slotId));
        if (slotId == AdTool.getAdTool().getAdxManager().getOtherAdSlotId() && !cacheMultiFullAds.isEmpty()) {
            ad = best(ad, cacheMultiFullAds.subList(0, 1));
        }
        if (ad != null) {
            cacheMultiFullAds.remove(ad);
            if (cacheBiddingFullAds.containsKey(slotId)) {
                cacheBiddingFullAds.get(slotId).remove(ad);
            }
        }
        return ad;
    }

    /** The first valid, untaken ad of a list sorted best first, when it beats current. */
    private static <T extends UnionRewardVideoAd> T best(T current, List<? extends T> ads) {
        if (ads != null) {
            for (T ad : ads) {
                if (ad.isValid() && ad.getAdInfo().flag != AdStateFlags.TAKEN) {
                    return current == null || new ComparatorSort().compare(ad, current) < 0 ? ad : current;
                }
            }
        }
        return current;
    }

    /**
     * Loads every entry of the slot's draw waterfall into the draw cache, unless the cache already
     * holds a valid ad for the slot.
     */
    public void preloadDrawAdWf(UnionAdSlot adSlot) {
        List<UnionDrawVideoAd> cached = cacheDrawAds.get(adSlot.getSlotId());
        if (cached != null) {
            for (UnionDrawVideoAd ad : cached) {
                if (ad.isValid()) {
                    return;
                }
            }
        }
        for (AdSetting.Data.As.Wf.So so : AdTool.getAdTool().getAdxManager().getSoList(adSlot.getSlotId())) {
            UnionAdSlot slot = new UnionAdSlot.Builder().setSlotId(adSlot.getSlotId()).setAdCount(1)
                    .setSlotType(adSlot.getSlotType()).setScene(adSlot.getScene()).build();
            slot.setUnitId(so.getSi());
            slot.setAppId(AdUnionTool.getAdTool().getAppId(so.getId()));
            slot.setWf_sort("" + so.getPos());
            slot.setWf_switch("1");
            slot.setValid_time(so.getVt());
            slot.setCpm(so.getCpm());
            if ("tt".equals(so.getId())) {
                AdReporter.loadDrawAd(slot);
            } else if ("ks".equals(so.getId())) {
                CommonAdHelper.loadDrawAd(slot);
            } else if ("gdt".equals(so.getId())) {
                GdtInterstitialHelper.loadDrawAd(slot);
            } else if ("adx".equals(so.getId())) {
                addDrawAd(new DrawVideoAdImpl(new LiquidDrawVideoAd(AdUnionTool.getAdTool().getContext(), so.getSi()), new AdInfo(slot, "adx"), slot));
            }
        }
    }

    /** Files a loaded draw ad under its slot, in cpm order. */
    public void addDrawAd(UnionDrawVideoAd ad) {
        long slotId = ad.getAdInfo().slotId;
        if (!cacheDrawAds.containsKey(slotId)) {
            cacheDrawAds.put(slotId, new ArrayList<UnionDrawVideoAd>());
        }
        List<UnionDrawVideoAd> list = cacheDrawAds.get(slotId);
        int i = 0;
        while (i < list.size() && ComparatorSort.cpm(list.get(i).getCpm()) >= ComparatorSort.cpm(ad.getCpm())) {
            i++;
        }
        list.add(i, ad);
    }

    /** Hands on the slot's best valid draw ad and takes it out of the cache; expired ones are dropped. */
    public UnionDrawVideoAd pollDrawAd(long slotId) {
        List<UnionDrawVideoAd> list = cacheDrawAds.get(slotId);
        while (list != null && !list.isEmpty()) {
            UnionDrawVideoAd ad = list.remove(0);
            if (ad.isValid()) {
                return ad;
            }
        }
        return null;
    }

    /** Opens a splash request: its timeout is posted and the slot's splash waterfall starts. */
    void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, long timeoutMs) {
        handler.removeCallbacksAndMessages(null);
        finished = false;
        splashDeadline = SystemClock.uptimeMillis() + timeoutMs;
        handler.postDelayed(new AdCacheStore$10(this, slot, listener), timeoutMs);
        new SplashWaterfallLoader(slot, AdTool.getAdTool().getAdxManager().getSoList(slot.getSlotId()),
                new SplashDelivery(slot.getSlotId(), listener), timeoutMs).loadNext("");
    }

    /** Closes the splash request, once it is answered. */
    void resetSplashState() {
        finished = true;
    }

    private boolean splashOpen() {
        return !finished && SystemClock.uptimeMillis() < splashDeadline;
    }

    /** Takes what the splash waterfall gives: a splash is cached and its delivery posted; an exhausted waterfall answers the error. */
    private final class SplashDelivery implements UnionSplashAd.UnionSplashAdListener {
        private final long slotId;
        private final UnionSplashAd.UnionSplashAdListener listener;

        SplashDelivery(long slotId, UnionSplashAd.UnionSplashAdListener listener) {
            this.slotId = slotId;
            this.listener = listener;
        }

        @Override
        public void onLoad(UnionSplashAd ad) {
            if (splashOpen()) {
                SplashAdCache.put(slotId, ad);
                handler.post(new AdCacheStore$11(AdCacheStore.this, slotId, listener));
            }
        }

        @Override
        public void onError(int code, String errorMsg) {
            if (splashOpen()) {
                handler.removeCallbacksAndMessages(null);
                resetSplashState();
                listener.onError(code, errorMsg);
            }
        }

        @Override
        public void onTimeout() {
        }
    }

    /** Starts the next timed round when the bidding timer ends. */
    private final class TimedRound implements BiddingLoader.TimerCallback {
        @Override
        public void onFinish() {
            biddingHandler.post(new AdCacheStore$15(AdCacheStore.this, biddingSlotIds));
        }
    }

    private static final class MultiTargetRefill implements Runnable {
        @Override
        public void run() {
            MultiTargetAdLoader.fetchMultiTargetRewardAds();
        }
    }
}
