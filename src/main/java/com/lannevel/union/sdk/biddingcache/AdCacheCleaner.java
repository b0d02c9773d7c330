/*
 * Trims the static ad caches held in AdCacheStore and BannerAdCacheStore. The four removeUnflagged
 * methods share one rule: return early when the slot's list is absent, null or empty, then walk it
 * from the last index down and drop every entry that is not both flagged MARKED and valid.
 * removeUnmarkedNewBiddingVideoAds applies the same walk to a separate map, keeping only valid
 * NEW_BIDDING entries. pollCachedRewardVideoAd picks which cache to shrink from the ad's adType
 * string, and for bidding ads it hands off to removeUnflaggedBiddingVideoAds. Every method catches
 * Exception, so an error stops that method instead of reaching the caller.
 */
package com.lannevel.union.sdk.biddingcache;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.cache.BannerAdCacheStore;

/**
 * 缓存清理器
 * 负责清理无效、未标记的广告缓存，处理竞价广告的保留策略
 */
public final class AdCacheCleaner {


    /**
     * 保留带标记且有效的竞价激励视频广告，清除其余缓存
     *
     * @param slotId 广告位id
     */
    public static void removeUnflaggedBiddingVideoAds(long slotId) {
        try {
            // The three checks cover a slot that was never cached, one mapped to null, and one
            // already emptied; in each case the method returns before logging or looping.
            if (!AdCacheStore.cacheBiddingVideoAds.containsKey(slotId) || AdCacheStore.cacheBiddingVideoAds.get(slotId) == null || AdCacheStore.cacheBiddingVideoAds.get(slotId).size() <= 0) {
                return;
            }
            BLogger.d("UAD_BIDDING_CACHE_LOG", "启动bidding请求,cacheBiddingVideoAd.size=" + AdCacheStore.cacheBiddingVideoAds.get(slotId).size() + "删掉没有标记的bidding广告位");
            // Walking from the last index down lets remove(k) run inside the loop, because
            // removing index k only shifts entries that have already been visited. Example: [A, B,
            // C] with only B unmarked: k=2 keeps C, k=1 removes B leaving [A, C], k=0 keeps A. A
            // forward walk would skip the entry that slides into a removed slot.
            for (int k = AdCacheStore.cacheBiddingVideoAds.get(slotId).size() - 1; k >= 0; k--) {
                //如果竞价广告带标记且有效，则保留该广告，否则清除该广告
                if (AdStateFlags.MARKED == AdCacheStore.cacheBiddingVideoAds.get(slotId).get(k).getAdInfo().flag && AdCacheStore.cacheBiddingVideoAds.get(slotId).get(k).isValid()) {
                    BLogger.d("UAD_BIDDING_CACHE_LOG", "保留bidding缓存:cpm=" + AdCacheStore.cacheBiddingVideoAds.get(slotId).get(k).getAdInfo().cpm + " unitId=" + AdCacheStore.cacheBiddingVideoAds.get(slotId).get(k).getAdInfo().unitId);
                } else {
                    BLogger.d("UAD_BIDDING_CACHE_LOG", "比价结束，清除bidding缓存:cpm=" + AdCacheStore.cacheBiddingVideoAds.get(slotId).get(k).getAdInfo().cpm + " unitId=" + AdCacheStore.cacheBiddingVideoAds.get(slotId).get(k).getAdInfo().unitId);
                    // k is an int, so this calls List.remove(int index) and not remove(Object).
                    AdCacheStore.cacheBiddingVideoAds.get(slotId).remove(k);
                }
            }
            BLogger.d("UAD_BIDDING_CACHE_LOG", "删掉没有标记的bidding广告位后,cacheBiddingVideoAd.size=" + AdCacheStore.cacheBiddingVideoAds.get(slotId).size());
        } catch (Exception e) {
            // Only the message is logged and the exception is swallowed; entries at higher indices
            // removed before the failure stay removed, so the list can be left partly trimmed.
            BLogger.e("UAD_BIDDING_CACHE_LOG", "removeNCacheBiddingRewardAd Exception:" + e.getMessage());
        }
    }

    /**
     * 根据广告类型，从对应的缓存列表中移除该激励视频广告
     */
    public static void pollCachedRewardVideoAd(UnionRewardVideoAd unionRewardVideoAd) {
        // The empty catch at the end of this method swallows every exception without logging, so
        // any cache that was not yet changed when the exception occurred stays as it was.
        try {
            long slotId = unionRewardVideoAd.getAdInfo().slotId;
            // Comparing with the constant first means a null adType fails both tests and goes to
            // the waterfall branch. The "2" branch does not remove this ad by position; it keeps
            // only marked, valid bidding entries for the slot. The "3" branch removes index 0 of
            // the single global multi-target list, whatever the ad's slot.
            if ("2".equals(unionRewardVideoAd.getAdInfo().adType)) {  //三方竞价激励广告
                //打印缓存数据
                for (int i = 0; i < AdCacheStore.cacheBiddingVideoAds.get(unionRewardVideoAd.getAdInfo().slotId).size(); i++) {
                    BLogger.e("UAD_LOG", unionRewardVideoAd.getAdInfo().slotId + "->第三方bidding列表的 cpm=" + AdCacheStore.cacheBiddingVideoAds.get(slotId).get(i).getCpm() + " cacheTime=" + AdCacheStore.cacheBiddingVideoAds.get(slotId).get(i).getCacheTime());
                }
                //清除未标记的bidding缓存
                removeUnflaggedBiddingVideoAds(unionRewardVideoAd.getAdInfo().slotId);
            } else if ("3".equals(unionRewardVideoAd.getAdInfo().adType)) {
                //多阶激励列表移除广告
                AdCacheStore.cacheMultiRewardAds.remove(0);
            } else {
                //打印缓存数据
                if (AdCacheStore.cacheStreamVideoAds.containsKey(unionRewardVideoAd.getAdInfo().slotId)) {
                    for (int i = 0; i < AdCacheStore.cacheStreamVideoAds.get(unionRewardVideoAd.getAdInfo().slotId).size(); i++) {
                        BLogger.e("UAD_LOG", unionRewardVideoAd.getAdInfo().slotId + "->瀑布流列表的 cpm=" + AdCacheStore.cacheStreamVideoAds.get(slotId).get(i).getCpm() + " cacheTime=" + AdCacheStore.cacheStreamVideoAds.get(slotId).get(i).getCacheTime());
                    }
                }
                //高价列表
                long highestSlotId = AdTool.getAdTool().getAdxManager().getHighestSlotId();
                // The high-price path runs only when the ad's own slotId equals highestSlotId and
                // that list is non-empty. Example: highestSlotId=500, ad slotId=500, list size 2:
                // the head is removed, size becomes 1, and the method returns without touching the
                // waterfall list. If the same list were empty, control falls through to the
                // waterfall removal for slot 500.
                if (AdCacheStore.highestCacheVideoAds.containsKey(highestSlotId) && AdCacheStore.highestCacheVideoAds.get(highestSlotId).size() > 0 && unionRewardVideoAd.getAdInfo().slotId == highestSlotId) {
                    for (int i = 0; i < AdCacheStore.highestCacheVideoAds.get(highestSlotId).size(); i++) {
                        BLogger.e("UAD_LOG", "高价列表排序后列表的 cpm=" + AdCacheStore.highestCacheVideoAds.get(highestSlotId).get(i).getCpm() + " cacheTime=" + AdCacheStore.highestCacheVideoAds.get(highestSlotId).get(i).getCacheTime());
                    }
                    // Removes the first entry by position; the passed ad object is not looked up.
                    AdCacheStore.highestCacheVideoAds.get(highestSlotId).remove(0);
                    return;
                }

                //竞价列表
                long biddingSlotId = AdTool.getAdTool().getAdxManager().getBiddingSlotId();
                // This bidding-slot block only logs. Nothing is removed from that list here; the
                // removal after it targets the ad's own slot.
                if (AdCacheStore.cacheStreamVideoAds.containsKey(biddingSlotId) && AdCacheStore.cacheStreamVideoAds.get(biddingSlotId).size() > 0) {
                    for (int i = 0; i < AdCacheStore.cacheStreamVideoAds.get(biddingSlotId).size(); i++) {
                        BLogger.e("UAD_LOG", "竞价列表排序后列表的 cpm=" + AdCacheStore.cacheStreamVideoAds.get(biddingSlotId).get(i).getCpm() + " cacheTime=" + AdCacheStore.cacheStreamVideoAds.get(biddingSlotId).get(i).getCacheTime());
                    }
                }

                //从该广告位的瀑布流列表移除广告
                AdCacheStore.cacheStreamVideoAds.get(unionRewardVideoAd.getAdInfo().slotId).remove(0);
            }
        } catch (Exception e) {

        }
    }


    /**
     * 保留带标记且有效的竞价全屏视频广告，清除其余缓存
     *
     * @param slotId 广告位id
     */
    public static void removeUnflaggedBiddingFullAds(long slotId) {
        try {
            // Same guard as the video variant, applied to the full-screen bidding map.
            if (!AdCacheStore.cacheBiddingFullAds.containsKey(slotId) || AdCacheStore.cacheBiddingFullAds.get(slotId) == null || AdCacheStore.cacheBiddingFullAds.get(slotId).size() <= 0) {
                return;
            }
            BLogger.d("UAD_FULL_LOG", "FullThree bid size：" + AdCacheStore.cacheBiddingFullAds.get(slotId).size());
            // Same reverse-index walk, so remove(k) never skips an entry.
            for (int k = AdCacheStore.cacheBiddingFullAds.get(slotId).size() - 1; k >= 0; k--) {
                //如果竞价广告带标记且有效，则保留该广告，否则清除该广告
                if (AdStateFlags.MARKED == AdCacheStore.cacheBiddingFullAds.get(slotId).get(k).getAdInfo().flag && AdCacheStore.cacheBiddingFullAds.get(slotId).get(k).isValid()) {
                    BLogger.d("UAD_FULL_LOG", "FullThree 保留前N标记source：" + AdCacheStore.cacheBiddingFullAds.get(slotId).get(k).getAdInfo().source + " cpm:" + AdCacheStore.cacheBiddingFullAds.get(slotId).get(k).getAdInfo().cpm + " flag:" + AdCacheStore.cacheBiddingFullAds.get(slotId).get(k).getAdInfo().flag + " unitID:" + AdCacheStore.cacheBiddingFullAds.get(slotId).get(k).getAdInfo().unitId + " isValid:" + AdCacheStore.cacheBiddingFullAds.get(slotId).get(k).isValid());
                } else {
                    BLogger.d("UAD_FULL_LOG", "FullThree 删除非标记source：" + AdCacheStore.cacheBiddingFullAds.get(slotId).get(k).getAdInfo().source + " cpm:" + AdCacheStore.cacheBiddingFullAds.get(slotId).get(k).getAdInfo().cpm + " unitID:" + AdCacheStore.cacheBiddingFullAds.get(slotId).get(k).getAdInfo().unitId + " isValid:" + AdCacheStore.cacheBiddingFullAds.get(slotId).get(k).isValid());
                    AdCacheStore.cacheBiddingFullAds.get(slotId).remove(k);
                }
            }
            BLogger.d("UAD_FULL_LOG", "FullThree 删掉未标记bidding广告位后,bid size=" + AdCacheStore.cacheBiddingFullAds.get(slotId).size());
        } catch (Exception e) {
            // Logged and swallowed like the other cleaners, so a failure part-way leaves earlier
            // removals in place.
            BLogger.e("UAD_FULL_LOG", "FullThree removeNCacheBiddingFullAd Exception:" + e.getMessage());
        }
    }

    /**
     * 保留带标记且有效的竞价信息流广告，清除其余缓存
     *
     * @param slotId 广告位id
     */
    public static void removeUnflaggedBiddingFeedAds(long slotId) {
        try {
            // Same early return as the other cleaners. Unlike them, this variant logs no size
            // before its loop.
            if (!AdCacheStore.cacheBiddingFeedAds.containsKey(slotId) || AdCacheStore.cacheBiddingFeedAds.get(slotId) == null || AdCacheStore.cacheBiddingFeedAds.get(slotId).size() <= 0) {
                return;
            }
            // Same reverse walk. A flag other than MARKED, or an invalid ad, is removed.
            for (int k = AdCacheStore.cacheBiddingFeedAds.get(slotId).size() - 1; k >= 0; k--) {
                //如果竞价广告带标记且有效，则保留该广告，否则清除该广告
                if (AdStateFlags.MARKED == AdCacheStore.cacheBiddingFeedAds.get(slotId).get(k).getAdInfo().flag && AdCacheStore.cacheBiddingFeedAds.get(slotId).get(k).isValid()) {
                    BLogger.d("UAD_FEED_LOG", "feedCache3 保留前N标记source：" + AdCacheStore.cacheBiddingFeedAds.get(slotId).get(k).getAdInfo().source + " cpm:" + AdCacheStore.cacheBiddingFeedAds.get(slotId).get(k).getAdInfo().cpm + " flag:" + AdCacheStore.cacheBiddingFeedAds.get(slotId).get(k).getAdInfo().flag + " unitId:" + AdCacheStore.cacheBiddingFeedAds.get(slotId).get(k).getAdInfo().unitId + " isValid:" + AdCacheStore.cacheBiddingFeedAds.get(slotId).get(k).isValid());
                } else {
                    BLogger.d("UAD_FEED_LOG", "feedCache3 删除非缓存标记source:" + AdCacheStore.cacheBiddingFeedAds.get(slotId).get(k).getAdInfo().source + " cpm:" + AdCacheStore.cacheBiddingFeedAds.get(slotId).get(k).getAdInfo().cpm + " flag:" + AdCacheStore.cacheBiddingFeedAds.get(slotId).get(k).getAdInfo().flag + " unitId:" + AdCacheStore.cacheBiddingFeedAds.get(slotId).get(k).getAdInfo().unitId + " isValid:" + AdCacheStore.cacheBiddingFeedAds.get(slotId).get(k).isValid());
                    AdCacheStore.cacheBiddingFeedAds.get(slotId).remove(k);
                }
            }

            BLogger.d("UAD_FEED_LOG", "feedCache3 删除非缓存标记后bid队列大小:" + AdCacheStore.cacheBiddingFeedAds.get(slotId).size());
        } catch (Exception e) {
            BLogger.e("UAD_FEED_LOG", "feedCache3 removeNCacheBiddingFeedAd error:" + e.getMessage());
        }
    }

    /**
     * 保留带标记且有效的竞价banner广告，清除其余缓存
     *
     * @param slotId 广告位id
     */
    public static void removeUnflaggedBiddingBannerAds(long slotId) {
        try {
            // The banner bidding lists live in BannerAdCacheStore rather than AdCacheStore, but
            // the keep rule is the same: MARKED and valid.
            if (!BannerAdCacheStore.cacheBiddingBannerAds.containsKey(slotId) || BannerAdCacheStore.cacheBiddingBannerAds.get(slotId) == null || BannerAdCacheStore.cacheBiddingBannerAds.get(slotId).size() <= 0) {
                return;
            }
            BLogger.d("UAD_BANNER_LOG", "banner bid size：" + BannerAdCacheStore.cacheBiddingBannerAds.get(slotId).size());
            for (int k = BannerAdCacheStore.cacheBiddingBannerAds.get(slotId).size() - 1; k >= 0; k--) {
                //如果竞价广告带标记且有效，则保留该广告，否则清除该广告
                if (AdStateFlags.MARKED == BannerAdCacheStore.cacheBiddingBannerAds.get(slotId).get(k).getAdInfo().flag && BannerAdCacheStore.cacheBiddingBannerAds.get(slotId).get(k).isValid()) {
                    BLogger.d("UAD_BANNER_LOG", "bannerAdCacheThree 保留前N标记source：" + BannerAdCacheStore.cacheBiddingBannerAds.get(slotId).get(k).getAdInfo().source + " cpm:" + BannerAdCacheStore.cacheBiddingBannerAds.get(slotId).get(k).getAdInfo().cpm + " flag:" + BannerAdCacheStore.cacheBiddingBannerAds.get(slotId).get(k).getAdInfo().flag + " unitID:" + BannerAdCacheStore.cacheBiddingBannerAds.get(slotId).get(k).getAdInfo().unitId + " isValid:" + BannerAdCacheStore.cacheBiddingBannerAds.get(slotId).get(k).isValid());
                } else {
                    BLogger.d("UAD_BANNER_LOG", "bannerAdCacheThree 删除非标记source：" + BannerAdCacheStore.cacheBiddingBannerAds.get(slotId).get(k).getAdInfo().source + " cpm:" + BannerAdCacheStore.cacheBiddingBannerAds.get(slotId).get(k).getAdInfo().cpm + " unitID:" + BannerAdCacheStore.cacheBiddingBannerAds.get(slotId).get(k).getAdInfo().unitId + " isValid:" + BannerAdCacheStore.cacheBiddingBannerAds.get(slotId).get(k).isValid());
                    BannerAdCacheStore.cacheBiddingBannerAds.get(slotId).remove(k);
                }
            }
            BLogger.d("UAD_BANNER_LOG", "bannerAdCacheThree 删掉未标记bidding广告位后,bid size=" + BannerAdCacheStore.cacheBiddingBannerAds.get(slotId).size());
        } catch (Exception e) {
            BLogger.e("UAD_BANNER_LOG", "bannerAdCacheThree removeNCacheBiddingBannerAd Exception:" + e.getMessage());
        }
    }


    /**
     * 清除缓存容器中标记不是NEW_BIDDING或已失效的竞价激励视频广告
     */
    public static void removeUnmarkedNewBiddingVideoAds(long slotId) {
        try {
            // Works on cacheBiddingVideoAdsNew, a map kept apart from cacheBiddingVideoAds, so the
            // two cleaners never touch each other's entries.
            if (!AdCacheStore.cacheBiddingVideoAdsNew.containsKey(slotId) || AdCacheStore.cacheBiddingVideoAdsNew.get(slotId) == null || AdCacheStore.cacheBiddingVideoAdsNew.get(slotId).size() <= 0) {
                return;
            }
            BLogger.d("UAD_BIDDING_CACHE_LOG", "启动bidding定时请求,cacheBiddingVideoAdNew.size=" + AdCacheStore.cacheBiddingVideoAdsNew.get(slotId).size() + " 删掉没有标记的bidding广告位");
            for (int k = AdCacheStore.cacheBiddingVideoAdsNew.get(slotId).size() - 1; k >= 0; k--) {
                //如果竞价广告不是标记NEW_BIDDING或已失效
                if (AdStateFlags.NEW_BIDDING != AdCacheStore.cacheBiddingVideoAdsNew.get(slotId).get(k).getAdInfo().flag || !AdCacheStore.cacheBiddingVideoAdsNew.get(slotId).get(k).isValid()) {
                    AdCacheStore.cacheBiddingVideoAdsNew.get(slotId).remove(k);
                }
            }
            BLogger.d("UAD_BIDDING_CACHE_LOG", "启动bidding定时请求,cacheBiddingVideoAdNew.size=" + AdCacheStore.cacheBiddingVideoAdsNew.get(slotId).size());
        } catch (Exception e) {
            BLogger.e("UAD_BIDDING_CACHE_LOG", "removeCacheNewBiddingRewardAd Exception:" + e.getMessage());
        }
    }
}
