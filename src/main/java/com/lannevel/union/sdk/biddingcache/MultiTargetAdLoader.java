/*
 * Starts one ad load for each entry of the bso list configured for the slot that getOtherAdSlotId
 * returns. Successful results go into the shared lists cacheMultiRewardAds and cacheMultiFullAds,
 * and each list is re-sorted with ComparatorSort after every add. An entry's vat value chooses
 * between the full-screen and reward-video dispatch. The static loading flag is set before each
 * dispatch and cleared by whichever callback fires, and fetchMultiTargetRewardAds returns at once
 * while it is set.
 */
package com.lannevel.union.sdk.biddingcache;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.entity.AdTypeInfo;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFullScreenVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.AdRequest;
import com.lannevel.union.sdk.utils.ComparatorSort;

import java.util.Collections;
import java.util.List;

/**
 * 负责多目标广告的加载
 */
public final class MultiTargetAdLoader {

    /**
     * Set to true inside the loop and cleared by any onLoad or onError. With several entries, the
     * first callback to return clears it while other loads may still be pending.
     */
    public static boolean loading;

    public static void fetchMultiTargetRewardAds() {
        // 正在加载时不重复请求
        if (loading) {
            return;
        }
        BLogger.d("UAD_MULTY_LOG", "fetchMultTargetCpmRewardVideoAd AdManager.cacheMultiRewardAd.size()=" + AdCacheStore.cacheMultiRewardAds.size());
        long slotId = AdTool.getAdTool().getAdxManager().getOtherAdSlotId();
        int multiCacheSize = AdTool.getAdTool().getAdxManager().getVivoMultiCacheSize(slotId);
        // Loading goes ahead only while both lists are below multiCacheSize. Example with size 3:
        // reward list 2 and full list 3 returns here. A size of 0 always returns.
        if (!(AdCacheStore.cacheMultiRewardAds.size() < multiCacheSize && AdCacheStore.cacheMultiFullAds.size() < multiCacheSize)) {
            return;
        }
        List<AdSetting.Data.As.Wf.Bso> dSoList = AdTool.getAdTool().getAdxManager().getDsoList(slotId);
        BLogger.d("UAD_MULTY_LOG", "dSoList.size=" + (null == dSoList ? 0 : dSoList.size()));
        if (null == dSoList || dSoList.size() == 0) {
            return;
        }
        // One slot instance is shared by all loop passes and reset on each pass. Its slotId never
        // changes after build, and slotId is the only field the listeners read.
        UnionAdSlot slot = new UnionAdSlot.Builder()
                .setSlotId(slotId)
                .setAdCount(1)
                .build();
        for (int i = 0; i < dSoList.size(); i++) {
            loading = true;
            AdSetting.Data.As.Wf.Bso bso = dSoList.get(i);
            // A reward listener and a full-screen listener are both built for every entry and both
            // passed to AdRequest. The dispatch call below decides which kind of ad is requested.
            UnionRewardVideoAd.UnionRewardVideoAdListener rewardListener = new UnionRewardVideoAd.UnionRewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    loading = false;
                    BLogger.d("UAD_MULTY_LOG", "" + slot.getSlotId() + " vivo多阶目标激励视频缓存失败: " + message);
                }

                @Override
                public void onLoad(UnionRewardVideoAd ad) {
                    try {
                        loading = false;
                        BLogger.d("UAD_MULTY_LOG", "" + Thread.currentThread().getName() + " slotId=" + slot.getSlotId() + " vivo多阶目标激励视频缓存成功 cpm=" + ad.getCpm() + " unitId=" + ad.getAdInfo().unitId);
                        // Sorting after each add keeps the list in ComparatorSort order. Index 0,
                        // which pollCachedRewardVideoAd removes for adType "3", is therefore the
                        // first entry in that order.
                        AdCacheStore.cacheMultiRewardAds.add(ad);
                        // 按cpm排序
                        Collections.sort(AdCacheStore.cacheMultiRewardAds, new ComparatorSort());
                        BLogger.d("UAD_MULTY_LOG", "vivo多阶目标激励视频缓存成功 cpm=" + ad.getAdInfo().cpm);
                    } catch (Exception e) {
                        BLogger.e("UAD_MULTY_LOG", "vivo多阶目标激励视频缓存异常: " + e.getMessage());
                    }
                }
            };
            UnionFullScreenVideoAd.UnionFullScreenVideoAdListener fullScreenListener = new UnionFullScreenVideoAd.UnionFullScreenVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    loading = false;
                    BLogger.d("UAD_FULL_LOG", "" + slot.getSlotId() + "vivo多阶目标全屏视频缓存失败: " + message);
                }

                @Override
                public void onLoad(UnionFullScreenVideoAd ad) {
                    try {
                        loading = false;
                        BLogger.d("UAD_FULL_LOG", "" + Thread.currentThread().getName() + " slotId=" + slot.getSlotId() + " vivo多阶目标激励视频缓存成功 cpm=" + ad.getCpm() + " unitId=" + ad.getAdInfo().unitId);
                        // Same add-then-sort step for the full-screen list. This list is only
                        // filled here, not trimmed.
                        AdCacheStore.cacheMultiFullAds.add(ad);
                        // 按cpm排序
                        Collections.sort(AdCacheStore.cacheMultiFullAds, new ComparatorSort());
                        BLogger.d("UAD_FULL_LOG", "vivo多阶目标全屏视频缓存成功 cpm=" + ad.getAdInfo().cpm);
                    } catch (Exception e) {
                        BLogger.e("UAD_FULL_LOG", "" + slot.getSlotId() + "vivo多阶目标全屏视频缓存失败: " + e.getMessage());
                    }
                }
            };
            // The entry's si, vt and id values are copied onto both the shared slot and a new
            // AdTypeInfo for this single request.
            String unitId = bso.getSi();
            slot.setWf_switch("3");
            slot.setValid_time(bso.getVt());
            slot.setUnitId(unitId);
            AdTypeInfo typeInfo = new AdTypeInfo();
            typeInfo.setSt(slot.getSlotType());
            typeInfo.setUnitId(unitId);
            typeInfo.setValid_time(bso.getVt());
            typeInfo.setSource(bso.getId());
            // The case-insensitive "fs" test on vat sets is_fs to "1" or "0". The same test below
            // chooses loadFullScreenAd or loadRewardVideoAd.
            slot.setIs_fs("fs".equalsIgnoreCase(bso.getVat()) ? "1" : "0");
            AdRequest request = AdRequest.create(true, rewardListener, fullScreenListener, null, null);
            if ("fs".equalsIgnoreCase(bso.getVat())) {
                BLogger.e("UAD_MULTY_LOG", "请求多阶全屏视频 ");
                AdLoadDispatcher.loadFullScreenAd(slot, request, typeInfo);
            } else {
                BLogger.e("UAD_MULTY_LOG", "请求多阶激励视频 ");
                AdLoadDispatcher.loadRewardVideoAd(slot, request, typeInfo);
            }
        }
    }
}
