/*
 * Keeps static per-slot caches of preloaded bidding, multi-target and draw ads, and runs one
 * splash request at a time on main-looper handlers. startBidding posts a first bidding round, a
 * timed round and a multi-target refill; each round hands its caches to AdCacheCleaner, then
 * issues one BiddingLoader load per configured entry, and the listeners insert results and re-sort
 * them. The poll methods pick the best usable ad across caches and take it out. A splash request
 * posts SplashTimeout and starts a SplashWaterfallLoader; finished and the deadline decide whether
 * a later result is still delivered, and a delivery or error clears handler so its timeout never
 * runs.
 */
package com.lannevel.union.sdk.biddingcache;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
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
import com.lannevel.union.sdk.utils.FullComparatorSort;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * The library's caches: bidding rounds (BiddingRound, timed NewBiddingRound), the multi-target
 * lists, draw ads, and the splash request (timeout SplashTimeout, delivery CachedSplashDelivery).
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
    /**
     * Multi-target full-screen ads; pollFullScreenVideoAd weighs only the first entry against the
     * bidding ads.
     */
    public static final List<UnionFullScreenVideoAd> cacheMultiFullAds = new ArrayList<>();
    /** Draw ads per slot, best cpm first. */
    static final Map<Long, List<UnionDrawVideoAd>> cacheDrawAds = new HashMap<>();

    /**
     * Built eagerly when the class loads, so getInstance never returns null and both handlers are
     * bound to the main looper from the start.
     */
    private static final AdCacheStore INSTANCE = new AdCacheStore();

    /** Runs the splash request's timeout and delivery. */
    final Handler handler = new Handler(Looper.getMainLooper());
    /** Runs the bidding rounds, apart from the splash handler that a delivery clears. */
    final Handler biddingHandler = new Handler(Looper.getMainLooper());
    /** True while no splash request is open. */
    boolean finished = true;
    /**
     * The uptimeMillis value at which the open splash request expires; splashOpen drops waterfall
     * results that arrive after it, even while finished is still false.
     */
    private long splashDeadline;
    /**
     * Slot ids from the latest startBidding call; TimedRound reads them when a bidding timer ends,
     * so every later timed round uses the newest list.
     */
    private List<Long> biddingSlotIds;
    /**
     * One callback shared by every BiddingTimer this store starts, so any timer that ends posts a
     * new timed round.
     */
    final BiddingLoader.TimerCallback timerCallback = new TimedRound();

    public static AdCacheStore getInstance() {
        return INSTANCE;
    }

    /**
     * Starts the caches for these slots: a first bidding round now, a timed round now and each
     * time the bidding timer ends, and the multi-target lists.
     */
    public void startBidding(List<Long> slotIds) {
        // Stored before posting, so a timer still running from an earlier call starts its next
        // round with these slots.
        biddingSlotIds = slotIds;
        // The three tasks run later on the main looper in posting order, so the first round's
        // loads go out before the timed round resets the bidding timer.
        biddingHandler.post(new BiddingRound(slotIds));
        biddingHandler.post(new NewBiddingRound(this, slotIds));
        biddingHandler.post(new MultiTargetRefill());
    }

    /** Hands on the slot's best valid bidding or multi-target reward ad, and takes it out of its cache. */
    public UnionRewardVideoAd pollRewardVideoAd(long slotId) {
        // The first usable head of the first-round list is weighed against null, then the
        // timed-round head against that winner. Example: a valid first-round head at cpm 30 and a
        // timed-round head at cpm 50 give the 30 ad first, then the 50 ad if ComparatorSort puts
        // it ahead. With both lists missing or empty, the result stays null.
        UnionRewardVideoAd ad = best(best(null, cacheBiddingVideoAds.get(slotId)), cacheBiddingVideoAdsNew.get(slotId));
        // Only the other-ad slot looks at the multi-target list, and only at its first entry; if
        // that entry is invalid or taken, no later entry is tried.
        if (slotId == AdTool.getAdTool().getAdxManager().getOtherAdSlotId() && !cacheMultiRewardAds.isEmpty()) {
            ad = best(ad, cacheMultiRewardAds.subList(0, 1));
        }
        if (ad != null) {
            // Once flagged TAKEN, the ad is skipped by best from now on, even while it still sits
            // in a list, so this method cannot hand it out twice.
            ad.getAdInfo().flag = AdStateFlags.TAKEN;
            AdCacheCleaner.pollCachedRewardVideoAd(ad);
        }
        return ad;
    }

    /** Hands on the slot's best valid bidding or multi-target full-screen ad, and takes it out of its cache. */
    public UnionFullScreenVideoAd pollFullScreenVideoAd(long slotId) {
        // One bidding map is enough here, because both rounds file their full-screen ads into
        // cacheBiddingFullAds.
        UnionFullScreenVideoAd ad = best(null, cacheBiddingFullAds.get(slotId));
        if (slotId == AdTool.getAdTool().getAdxManager().getOtherAdSlotId() && !cacheMultiFullAds.isEmpty()) {
            ad = best(ad, cacheMultiFullAds.subList(0, 1));
        }
        if (ad != null) {
            // List.remove is applied to both places the ad could sit, and a list that does not
            // hold it is left unchanged. No TAKEN flag is set on this path, so removal alone keeps
            // the ad from being polled again.
            cacheMultiFullAds.remove(ad);
            if (cacheBiddingFullAds.containsKey(slotId)) {
                cacheBiddingFullAds.get(slotId).remove(ad);
            }
        }
        return ad;
    }

    /** The first valid, untaken ad of a list sorted best first, when it beats current. */
    private static <T extends UnionRewardVideoAd> T best(T current, List<? extends T> ads) {
        // Stops at the first entry that is valid and not TAKEN, relying on the list being sorted
        // best first. That entry replaces current only when ComparatorSort puts it strictly ahead,
        // so a tie keeps current. A null list, or one with no usable entry, returns current
        // unchanged.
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
        // One valid cached ad is enough to skip the whole preload; a list holding only expired ads
        // does not stop it.
        List<UnionDrawVideoAd> cached = cacheDrawAds.get(adSlot.getSlotId());
        if (cached != null) {
            for (UnionDrawVideoAd ad : cached) {
                if (ad.isValid()) {
                    return;
                }
            }
        }
        for (AdSetting.Data.As.Wf.So so : AdTool.getAdTool().getAdxManager().getSoList(adSlot.getSlotId())) {
            // A fresh slot is built per waterfall entry, with ad count 1 and the caller's type and
            // scene, then given the entry's unit id, app id, position, validity and cpm. wf_switch
            // is always set to "1" here, whatever the caller's slot held.
            UnionAdSlot slot = new UnionAdSlot.Builder().setSlotId(adSlot.getSlotId()).setAdCount(1)
                    .setSlotType(adSlot.getSlotType()).setScene(adSlot.getScene()).build();
            slot.setUnitId(so.getSi());
            slot.setAppId(AdUnionTool.getAdTool().getAppId(so.getId()));
            slot.setWf_sort("" + so.getPos());
            slot.setWf_switch("1");
            slot.setValid_time(so.getVt());
            slot.setCpm(so.getCpm());
            // Channel ids other than tt, ks, gdt and adx load nothing. adx builds its ad right
            // here and files it through addDrawAd without waiting for any load callback.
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
        // Walks past every entry whose cpm is at least the new one's, so equal cpms keep their
        // arrival order. Example: cpms 50, 30, 30 and a new 40 stop at index 1, giving 50, 40, 30,
        // 30; a new 30 walks to index 3 and lands last.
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
            // Each head is removed before it is checked, so expired ads are dropped along the way;
            // a missing list, or one emptied by this loop, gives null.
            UnionDrawVideoAd ad = list.remove(0);
            if (ad.isValid()) {
                return ad;
            }
        }
        return null;
    }

    /** Opens a splash request: its timeout is posted and the slot's splash waterfall starts. */
    void loadSplashAd(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, long timeoutMs) {
        // Clears any timeout or delivery left from an earlier splash request, so only this
        // request's tasks can run on handler.
        handler.removeCallbacksAndMessages(null);
        finished = false;
        // uptimeMillis is the clock that postDelayed uses, so splashOpen turns false at about the
        // time SplashTimeout runs.
        splashDeadline = SystemClock.uptimeMillis() + timeoutMs;
        handler.postDelayed(new SplashTimeout(this, slot, listener), timeoutMs);
        // The waterfall starts at once, and its results come back through SplashDelivery, which
        // holds this request's listener.
        new SplashWaterfallLoader(slot, AdTool.getAdTool().getAdxManager().getSoList(slot.getSlotId()),
                new SplashDelivery(slot.getSlotId(), listener), timeoutMs).loadNext("");
    }

    /** Closes the splash request, once it is answered. */
    void resetSplashState() {
        finished = true;
    }

    /**
     * A request counts as open only while nothing has answered it and its deadline has not passed;
     * after the deadline, SplashTimeout alone decides the outcome.
     */
    private boolean splashOpen() {
        return !finished && SystemClock.uptimeMillis() < splashDeadline;
    }

    /** Takes what the splash waterfall gives: a splash is cached and its delivery posted; an exhausted waterfall answers the error. */
    private final class SplashDelivery implements UnionSplashAd.UnionSplashAdListener {
        /**
         * Slot id under which a loaded splash is put into SplashAdCache and later read back by
         * CachedSplashDelivery.
         */
        private final long slotId;
        private final UnionSplashAd.UnionSplashAdListener listener;

        SplashDelivery(long slotId, UnionSplashAd.UnionSplashAdListener listener) {
            this.slotId = slotId;
            this.listener = listener;
        }

        @Override
        public void onLoad(UnionSplashAd ad) {
            // The ad is cached and a delivery posted rather than handed over here, so the answer
            // always comes from handler, where CachedSplashDelivery checks finished again.
            if (splashOpen()) {
                SplashAdCache.put(slotId, ad);
                handler.post(new CachedSplashDelivery(AdCacheStore.this, slotId, listener));
            }
        }

        @Override
        public void onError(int code, String errorMsg) {
            // Removing handler's tasks drops the pending SplashTimeout, so the caller gets onError
            // and never a later onTimeout.
            if (splashOpen()) {
                handler.removeCallbacksAndMessages(null);
                resetSplashState();
                listener.onError(code, errorMsg);
            }
        }

        /**
         * Does nothing; the request's timeout is handled by SplashTimeout alone.
         */
        @Override
        public void onTimeout() {
        }
    }

    /** Starts the next timed round when the bidding timer ends. */
    private final class TimedRound implements BiddingLoader.TimerCallback {
        @Override
        public void onFinish() {
            // biddingSlotIds is read when the timer ends, not when the earlier round started, so a
            // newer startBidding call takes effect here.
            biddingHandler.post(new NewBiddingRound(AdCacheStore.this, biddingSlotIds));
        }
    }

    /**
     * Posted only by startBidding in this class, so the multi-target lists are refilled once per
     * call.
     */
    private static final class MultiTargetRefill implements Runnable {
        @Override
        public void run() {
            MultiTargetAdLoader.fetchMultiTargetRewardAds();
        }
    }

    /** The splash request's timeout: delivers a splash that is cached by then, else answers onTimeout. */
    static final class SplashTimeout implements Runnable {

        final UnionSplashAd.UnionSplashAdListener listener;
        final UnionAdSlot slot;
        final AdCacheStore store;

        SplashTimeout(AdCacheStore store, UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener) {
            this.store = store;
            this.slot = slot;
            this.listener = listener;
        }

        @Override
        public final void run() {
            try {
                // The cache is looked up first. If finished is still false and an ad comes back,
                // the listener gets onLoad; if no ad comes back, it gets onTimeout.
                UnionSplashAd splashAd = SplashAdCache.get(slot.getSlotId(), store.finished);
                // An ad found after the request was already answered is not delivered again.
                if (listener != null && !store.finished && splashAd != null) {
                    // State is reset before onLoad so the listener runs with the splash state
                    // already cleared.
                    store.resetSplashState();
                    BLogger.d("UAD_LOG", "开屏加载超时1");
                    listener.onLoad(splashAd);
                }
                // The no-ad path sends onTimeout and leaves finished as it is.
                if (listener != null && splashAd == null) {
                    BLogger.d("UAD_LOG", "开屏加载超时2");
                    listener.onTimeout();
                }
                BLogger.d("UAD_LOG", "开屏加载超时3");
            } catch (Exception e) {
            }
        }
    }

    /** Delivers the splash that the waterfall cached, while the request is still open. */
    static final class CachedSplashDelivery implements Runnable {

        final UnionSplashAd.UnionSplashAdListener listener;
        final long slotId;
        final AdCacheStore store;

        CachedSplashDelivery(AdCacheStore store, long slotId, UnionSplashAd.UnionSplashAdListener listener) {
            this.store = store;
            this.slotId = slotId;
            this.listener = listener;
        }

        @Override
        public final void run() {
            // Delivers a cached splash ad only if one exists and the store hasn't finished; otherwise
            // nothing happens.
            try {
                // finished is read again here because a SplashTimeout that ran first on the same
                // handler may already have delivered an ad and closed the request; without this
                // check the listener would get onLoad twice.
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

    /**
     * First bidding round: for each slot id, clears unflagged cached reward and full-screen ads, then
     * issues one load per Bso entry.
     */
    static final class BiddingRound implements Runnable {

        /**
         * Set only by the constructor; the listeners read it through their round to choose log
         * text and to decide whether cpm is reported.
         */
        final boolean retry;
        final List<Long> slotIds;

        BiddingRound(List<Long> slotIds) {
            this.slotIds = slotIds;
            retry = false;
        }

        @Override
        public final void run() {
            for (int i = 0; i < slotIds.size(); i++) {
                // This round reads each slot's entries from getBsoList, while the timed round
                // reads getBsoListNew.
                List<AdSetting.Data.As.Wf.Bso> list = AdTool.getAdTool().getAdxManager().getBsoList(slotIds.get(i));
                // Cleaning happens before the empty check, so a slot with a null or empty Bso list is
                // still cleaned but gets no new request.
                AdCacheCleaner.removeUnflaggedBiddingVideoAds(slotIds.get(i));
                AdCacheCleaner.removeUnflaggedBiddingFullAds(slotIds.get(i));

                if (list != null && list.size() > 0) {
                    for (int j = 0; j < list.size(); j++) {
                        // Each request gets its own slot with ad count 1, which its two listeners keep
                        // to file the result under that slot id.
                        UnionAdSlot slot = (new UnionAdSlot.Builder()).setSlotId(slotIds.get(i)).setAdCount(1).build();
                        String s;
                        if (retry)
                            s = "发起第三方bidding竞价重试请求:slot_id=" + slotIds.get(i);
                        else
                            s = "发起第三方bidding竞价请求:slot_id=" + slotIds.get(i);
                        BLogger.d("UAD_BIDDING_LOG", s);
                        if (retry)
                            slot.setRty_cn(1);
                        // Each load gets fresh listeners bound to this round and to its own slot,
                        // so whatever loads is filed under the slot id it was requested for.
                        BiddingLoader.getInstance().load(slot, list.get(j), new BiddingRewardListener(this, slot), new BiddingFullScreenListener(this, slot));
                    }

                }
            }
        }
    }

    /**
     * Reward video listener for the first bidding round: each loaded ad is marked, added to
     * cacheBiddingVideoAds under its slot id, and its CPM reported on first tries.
     */
    static final class BiddingRewardListener implements UnionRewardVideoAd.UnionRewardVideoAdListener {

        /**
         * The round is kept for its retry flag, which picks the log text and decides whether cpm
         * is reported.
         */
        final BiddingRound round;
        final UnionAdSlot slot;

        BiddingRewardListener(BiddingRound round, UnionAdSlot slot) {
            this.round = round;
            this.slot = slot;
        }

        @Override
        public final void onError(int code, String errorMsg) {
            BLogger.e("UAD_BIDDING_LOG", slot.getSlotId() + ":bidding缓存激励视频失败: " + errorMsg);
        }

        @Override
        public final void onLoad(UnionRewardVideoAd ad) {
            try {
                String s;
                if (round.retry)
                    s = Thread.currentThread().getName() + " slotId=" + slot.getSlotId() + " 重试缓存bidding激励视频成功 cpm=" + ad.getCpm() + " unitId=" + (ad.getAdInfo() == null ? null : ad.getAdInfo().unitId);
                else
                    s = Thread.currentThread().getName() + " slotId=" + slot.getSlotId() + " 缓存bidding激励视频成功 cpm=" + ad.getCpm() + " unitId=" + (ad.getAdInfo() == null ? null : ad.getAdInfo().unitId);
                BLogger.e("UAD_BIDDING_LOG", s);
                // The flag is set only when ad info exists; removeUnflaggedBiddingVideoAds runs at the
                // start of each round.
                if (ad.getAdInfo() != null)
                    ad.getAdInfo().flag = AdStateFlags.MARKED;
                // An existing list gets the new ad and is re-sorted with ComparatorSort on every
                // insert; a slot's first ad starts a one-element list, which needs no sort.
                if (cacheBiddingVideoAds.containsKey(slot.getSlotId())) {
                    // Sorting on every insert keeps the head as the best ad, which best relies on
                    // when it stops at the first usable entry.
                    cacheBiddingVideoAds.get(slot.getSlotId()).add(ad);
                    Collections.sort(cacheBiddingVideoAds.get(slot.getSlotId()), new ComparatorSort());
                } else {
                    List<UnionRewardVideoAd> ads = new ArrayList<>();
                    ads.add(ad);
                    cacheBiddingVideoAds.put(slot.getSlotId(), ads);
                }
                // CPM is reported only for first-try loads, never for retries.
                if (!round.retry)
                    AdEventReporter.reportBiddingCpm(slot.getSlotId(), false, ad.getCpm());
                if (round.retry) {
                    BLogger.d("UAD_BIDDING_LOG", "bidding重试激励视频缓存广告位 " + slot.getSlotId() + " 缓存大小 " + cacheBiddingVideoAds.get(slot.getSlotId()).size());
                    return;
                }
                BLogger.d("UAD_BIDDING_LOG", "bidding激励视频缓存广告位 " + slot.getSlotId() + " 缓存大小 " + cacheBiddingVideoAds.get(slot.getSlotId()).size());
            } catch (Exception exception) {
                BLogger.e("UAD_BIDDING_LOG", "bidding激励视频缓存异常: " + exception.getMessage());
            }
        }
    }

    /**
     * Full-screen listener for the first bidding round. Loaded ads go into cacheBiddingFullAds, which the
     * second round's listener also fills. Unlike the reward path, no flag is set and no CPM is
     * reported.
     */
    static final class BiddingFullScreenListener implements UnionFullScreenVideoAd.UnionFullScreenVideoAdListener {

        final BiddingRound round;
        final UnionAdSlot slot;

        BiddingFullScreenListener(BiddingRound round, UnionAdSlot slot) {
            this.round = round;
            this.slot = slot;
        }

        @Override
        public final void onError(int code, String errorMsg) {
            BLogger.e("UAD_FULL_LOG", slot.getSlotId() + "缓存bidding全屏视频失败: " + errorMsg);
        }

        @Override
        public final void onLoad(UnionFullScreenVideoAd ad) {
            try {
                // This log line reads getAdInfo without a null check, so an ad with no AdInfo
                // throws here, the catch logs it, and the ad is not cached.
                BLogger.d("UAD_FULL_LOG", slot.getSlotId() + "缓存bidding全屏视频成功 cpm=" + ad.getCpm() + " unitId:" + ad.getAdInfo().unitId + " source:" + ad.getAdInfo().source);
                // Each insert re-sorts the slot's list with FullComparatorSort; a first ad starts a
                // one-element list.
                if (cacheBiddingFullAds.containsKey(slot.getSlotId())) {
                    cacheBiddingFullAds.get(slot.getSlotId()).add(ad);
                    Collections.sort(cacheBiddingFullAds.get(slot.getSlotId()), new FullComparatorSort());
                } else {
                    List<UnionFullScreenVideoAd> ads = new ArrayList<>();
                    ads.add(ad);
                    cacheBiddingFullAds.put(slot.getSlotId(), ads);
                }
                BLogger.d("UAD_FULL_LOG", "bidding全屏视频缓存广告位 " + slot.getSlotId() + " 缓存大小 " + cacheBiddingFullAds.get(slot.getSlotId()).size());
            } catch (Exception exception) {
                BLogger.e("UAD_FULL_LOG", slot.getSlotId() + "bidding全屏视频缓存异常: " + exception.getMessage());
            }
        }
    }

    /**
     * Second bidding round: restarts the random countdown, then for each slot id clears unmarked ads
     * in the new reward cache and loads every entry from getBsoListNew.
     */
    static final class NewBiddingRound implements Runnable {
        final boolean retry;
        final List<Long> slotIds;
        final AdCacheStore store;

        NewBiddingRound(AdCacheStore store, List<Long> slotIds) {
            this.store = store;
            this.slotIds = slotIds;
            retry = false;
        }

        @Override
        public final void run() {
            // The loader is a singleton, so its timer is shared; cancelling it here also stops a
            // countdown started by an earlier round.
            BiddingLoader biddingLoader = BiddingLoader.getInstance();
            BiddingLoader.TimerCallback timerCallback = store.timerCallback;
            // cancel any running countdown before scheduling a new one
            if (biddingLoader.timer != null) {
                biddingLoader.timer.cancel();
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
                if(biddingLoader.count<count){
                    // nextInt gives a value in [bst, bbt), then brt is taken off: bst=10, bbt=30,
                    // brt=5 yields 5 to 24 seconds, passed on in milliseconds. bbt must be greater
                    // than bst, or nextInt throws.
                    int time = new Random().nextInt(maxTime - minTime) + minTime;//随机倒计时
                    // time reaches zero or below when brt is at least the drawn value: bst=2,
                    // bbt=4, brt=5 gives -3 or -2.
                    time = time - interval;
                    BLogger.e("UAD_BIDDING_NEW_LOG", "随机倒计时 时间:" + time);
                    // The delay is time in seconds converted to ms. timerCallback is the store's
                    // TimedRound, whose onFinish posts another NewBiddingRound, so timed rounds
                    // keep following one another while count stays below bmc.
                    biddingLoader.timer = biddingLoader.new BiddingTimer(time * 1000, timerCallback);
                    biddingLoader.timer.start();
                }

            }
            for (int i = 0; i < slotIds.size(); i++) {
                List<AdSetting.Data.As.Wf.Bso> list = AdTool.getAdTool().getAdxManager().getBsoListNew(slotIds.get(i));
                // Only reward ads are cleaned here; full-screen ads from this round share
                // cacheBiddingFullAds with the first round.
                AdCacheCleaner.removeUnmarkedNewBiddingVideoAds(slotIds.get(i));

                if (list != null && list.size() > 0) {
                    for (int j = 0; j < list.size(); j++) {
                        UnionAdSlot slot = (new UnionAdSlot.Builder()).setSlotId(slotIds.get(i)).setAdCount(1).build();
                        String s;
                        if (retry)
                            s = "发起第三方new bidding竞价重试请求:slot_id=" + slotIds.get(i);
                        else
                            s = "发起第三方new bidding竞价请求:slot_id=" + slotIds.get(i);
                        BLogger.d("UAD_BIDDING_NEW_LOG", s);
                        if (retry)
                            slot.setRty_cn(1);
                        // As in the first round, each entry gets its own one-ad slot and fresh
                        // listeners, tied here to the timed round.
                        BiddingLoader.getInstance().load(slot, list.get(j), new NewBiddingRewardListener(this, slot), new NewBiddingFullScreenListener(this, slot));
                    }

                }
            }
        }
    }

    /**
     * Reward listener for the second bidding round: same steps as the first round's, but entries go
     * into cacheBiddingVideoAdsNew and logs use UAD_BIDDING_NEW_LOG.
     */
    static final class NewBiddingRewardListener implements UnionRewardVideoAd.UnionRewardVideoAdListener {

        /**
         * Kept so results are filed under this request's slot id, with the round's retry flag
         * choosing the log text and the cpm report.
         */
        final UnionAdSlot slot;
        final NewBiddingRound round;

        NewBiddingRewardListener(NewBiddingRound round, UnionAdSlot slot) {
            this.round = round;
            this.slot = slot;
        }

        @Override
        public final void onError(int code, String errorMsg) {
            BLogger.e("UAD_BIDDING_NEW_LOG", slot.getSlotId() + ":bidding缓存激励视频失败: " + errorMsg);
        }

        @Override
        public final void onLoad(UnionRewardVideoAd ad) {
            try {
                String s;
                if (round.retry)
                    s = Thread.currentThread().getName() + " slotId=" + slot.getSlotId() + " 重试缓存bidding激励视频成功 cpm=" + ad.getCpm() + " unitId=" + (ad.getAdInfo() == null ? null : ad.getAdInfo().unitId);
                else
                    s = Thread.currentThread().getName() + " slotId=" + slot.getSlotId() + " 缓存bidding激励视频成功 cpm=" + ad.getCpm() + " unitId=" + (ad.getAdInfo() == null ? null : ad.getAdInfo().unitId);
                BLogger.e("UAD_BIDDING_NEW_LOG", s);
                // The flag is set only when ad info exists; removeUnmarkedNewBiddingVideoAds runs
                // before each round of this queue.
                if (ad.getAdInfo() != null)
                    ad.getAdInfo().flag = AdStateFlags.NEW_BIDDING;
                // Every insert re-sorts the slot's list with ComparatorSort; a slot's first ad starts
                // a one-element list.
                if (cacheBiddingVideoAdsNew.containsKey(slot.getSlotId())) {
                    // The timed round keeps its own reward list per slot, and pollRewardVideoAd
                    // weighs its head against the first round's head.
                    cacheBiddingVideoAdsNew.get(slot.getSlotId()).add(ad);
                    Collections.sort(cacheBiddingVideoAdsNew.get(slot.getSlotId()), new ComparatorSort());
                } else {
                    List<UnionRewardVideoAd> ads = new ArrayList<>();
                    ads.add(ad);
                    cacheBiddingVideoAdsNew.put(slot.getSlotId(), ads);
                }
                // Only first-try loads report their CPM.
                if (!round.retry)
                    AdEventReporter.reportBiddingCpm(slot.getSlotId(), false, ad.getCpm());
                if (round.retry) {
                    BLogger.d("UAD_BIDDING_NEW_LOG", "bidding新队列激励视频缓存广告位 " + slot.getSlotId() + " 缓存大小 " + cacheBiddingVideoAdsNew.get(slot.getSlotId()).size());
                    return;
                }
                BLogger.d("UAD_BIDDING_NEW_LOG", "bidding新队列激励视频缓存广告位 " + slot.getSlotId() + " 缓存大小 " + cacheBiddingVideoAdsNew.get(slot.getSlotId()).size());
            } catch (Exception exception) {
                BLogger.e("UAD_BIDDING_NEW_LOG", "bidding新队列激励视频缓存异常: " + exception.getMessage());
            }
        }
    }

    /**
     * Full-screen listener for the second round. It writes to cacheBiddingFullAds, the same map the first
     * round fills, not to a separate new-queue cache.
     */
    static final class NewBiddingFullScreenListener implements UnionFullScreenVideoAd.UnionFullScreenVideoAdListener {

        final UnionAdSlot slot;
        final NewBiddingRound round;

        NewBiddingFullScreenListener(NewBiddingRound round, UnionAdSlot slot) {
            this.round = round;
            this.slot = slot;
        }

        @Override
        public final void onError(int code, String errorMsg) {
            // A failure is only logged and leaves the slot's cached ads as they were.
            BLogger.e("UAD_BIDDING_NEW_LOG", "缓存bidding全屏视频失败: " + errorMsg);
        }

        @Override
        public final void onLoad(UnionFullScreenVideoAd ad) {
            try {
                // Only the cpm is logged here, so the ad's AdInfo is not read before the insert
                // below.
                BLogger.e("UAD_BIDDING_NEW_LOG", "缓存bidding全屏视频成功 cpm=" + ad.getCpm());
                // Each insert re-sorts with FullComparatorSort; a slot's first ad starts a one-element
                // list.
                if (cacheBiddingFullAds.containsKey(slot.getSlotId())) {
                    cacheBiddingFullAds.get(slot.getSlotId()).add(ad);
                    Collections.sort(cacheBiddingFullAds.get(slot.getSlotId()), new FullComparatorSort());
                } else {
                    List<UnionFullScreenVideoAd> ads = new ArrayList<>();
                    ads.add(ad);
                    cacheBiddingFullAds.put(slot.getSlotId(), ads);
                }
                BLogger.d("UAD_BIDDING_NEW_LOG", "bidding全屏视频缓存广告位 " + slot.getSlotId() + " 缓存大小 " + cacheBiddingFullAds.get(slot.getSlotId()).size());
            } catch (Exception exception) {
                BLogger.e("UAD_BIDDING_NEW_LOG", "bidding全屏视频缓存异常: " + exception.getMessage());
            }
        }
    }
}
