/*
 * Walks a feed ad waterfall one entry at a time. loadNext submits a task that takes the head entry
 * of the settings list, copies its position, valid time, cpm and unit id onto the shared slot,
 * removes it, and calls the helper that matches the entry's id, passing the listener and this
 * loader. requestAd instead loads from a single source chosen by an sdk key, looks up the unit id
 * by slot id and passes no loader. isExhausted reports whether loadNext still has an entry to use.
 */
package com.lannevel.union.sdk.backup;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionFeedAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adapter.AdReporter;
import com.lannevel.union.sdk.adapter.BaiduInterstitialHelper;
import com.lannevel.union.sdk.adapter.CommonAdHelper;
import com.lannevel.union.sdk.adapter.GdtInterstitialHelper;
import com.lannevel.union.sdk.adapter.NoahAdHelper;
import com.lannevel.union.sdk.utils.ExecutorServiceFactory;

import java.util.List;

/**
 * 信息流 瀑布流逻辑
 */

public final class FeedWaterfallLoader implements AdDataModel {

    /**
     * Waterfall entries in request order; the constructor keeps the caller's list itself, so every
     * removal in loadNext also shrinks that list.
     */
    List<AdSetting.Data.As.Wf.So> adSettings;
    /**
     * One slot object is reused for every attempt: each load overwrites its ad count, unit id, app
     * id and waterfall fields, so after a call it describes only the latest entry.
     */
    UnionAdSlot slot;
    /**
     * Set to true in the constructor; nothing in this class changes it, and it is passed to the
     * helpers.
     */
    boolean enabled;
    private Handler handler;
    UnionFeedAd.UnionFeedAdListener listener;



    public FeedWaterfallLoader(UnionAdSlot unionAdSlot, List<AdSetting.Data.As.Wf.So> list, UnionFeedAd.UnionFeedAdListener listener) {
        this.slot = unionAdSlot;
        this.listener = listener;
        adSettings = list;
        enabled = true;
        handler = new Handler(Looper.getMainLooper());
    }


    @Override
    public void onAdLoaded(Object object) {

    }

    @Override
    public void loadNext(final String tag) {
        // A missing slot, listener or list, or an empty list, makes the call do nothing, and the
        // listener is not told.
        if (slot != null && listener != null && adSettings != null && adSettings.size() != 0) {
            // The checks above run at call time, but the head entry is read and removed later
            // inside the submitted task, so the task checks once more that an entry is left.
            ExecutorServiceFactory.getThreadPool(slot.getSlotId(), 1).submit(new Runnable() {
                @Override
                public void run() {
                    if (adSettings.size() == 0) {
                        return;
                    }
                    BLogger.d("UAD_FEED_LOG", "信息流瀑布流串行请求列表长度： " + adSettings.size());
                    final String id = adSettings.get(0).getId();
                    final String unitId = adSettings.get(0).getSi();
                    BLogger.d("UAD_FEED_LOG", "瀑布流信息流广告位 " + slot.getSlotId() + " 用 " + id + " 补余");
                    // The waterfall fields come from the head entry; concatenation turns the
                    // position into text, so pos 3 becomes "3".
                    slot.setAdCount(1);
                    slot.setWf_sort("" + adSettings.get(0).getPos());
                    slot.setWf_switch("1");
                    slot.setValid_time(adSettings.get(0).getVt());
                    slot.setCpm(adSettings.get(0).getCpm());
                    // The entry is removed before any helper runs, so the next loadNext moves on
                    // to the following entry instead of repeating this one.
                    adSettings.remove(0);
                    slot.setUnitId(unitId);
                    // Ids are matched exactly; an id outside these five makes no request and gets
                    // no callback, and its entry has already been removed.
                    if ("gdt".equals(id)) {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                        // Slot type 1 has its own load path for gdt and ssp only; tt, ks and noah
                        // use one path for every slot type.
                        if (slot.getSlotType() == 1){
                            GdtInterstitialHelper.loadFeedAdForTypeOne(slot, listener, FeedWaterfallLoader.this,tag);
                        }else {
                            GdtInterstitialHelper.loadFeedAd(slot, listener, FeedWaterfallLoader.this, tag, enabled);
                        }

                    } else if ("tt".equals(id)) {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                        // tt, ks and noah get an empty string in the place where gdt and ssp get
                        // the tag.
                        AdReporter.loadFeedAd(slot, listener, FeedWaterfallLoader.this, "", enabled);


                    } else if ("ks".equals(id)) {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                        CommonAdHelper.loadFeedAd(slot, listener, FeedWaterfallLoader.this, "", enabled);

                    }else if ("ssp".equals(id)) {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                        if (slot.getSlotType() == 1){
                            BaiduInterstitialHelper.loadFeedAdForTypeOne(slot,listener,FeedWaterfallLoader.this,tag,enabled);
                        }else {
                            BaiduInterstitialHelper.loadFeedAd(slot,listener,FeedWaterfallLoader.this,tag,enabled);
                        }
                    } else if ("noah".equals(id)) {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                        NoahAdHelper.loadFeedAd(slot, listener, FeedWaterfallLoader.this, "", enabled);

                    }
                }
            });
        }
    }

    /**
     * Loads one source outside the waterfall: gdt and ssp are chosen by key and any other key
     * loads from tt. The unit id comes from the ADX manager for this slot id, and null is passed
     * where loadNext passes the loader.
     */
    @Override
    public void requestAd(String sdkKey, String extras) {

        if (slot == null || listener == null) {
            return;
        }

        BLogger.d("UAD_FEED_LOG", "信息流广告位 " + slot.getSlotId() + " 用 " + sdkKey + " 补余");
        slot.setAdCount(1);

        if ("__sdk__gdt".equals(sdkKey)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            if (slot.getSlotType() == 1){
                GdtInterstitialHelper.loadFeedAdForTypeOne(slot,listener,null,"");
            }else {
                GdtInterstitialHelper.loadFeedAd(slot,listener,null,"",true);
            }

        } else if ("__sdk__ssp".equals(sdkKey)) {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp"));
            if (slot.getSlotType() == 1){
                BaiduInterstitialHelper.loadFeedAdForTypeOne(slot,listener,null,"",true);
            }else {
                BaiduInterstitialHelper.loadFeedAd(slot,listener,null,"",true);
            }

        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            // Only this branch receives extras; gdt and ssp get an empty string instead.
            AdReporter.loadFeedAd(slot, listener, null, extras, true);

        }
    }

    @Override
    public void onRewardVideoLoaded(List<String> backupSdkList, UnionRewardVideoAd rewardVideoAd) {

    }

    @Override
    public boolean isExhausted() {

        // Uses the same checks as loadNext's guard, so true means a loadNext call now would submit
        // nothing.
        if (slot == null || listener == null || adSettings == null || adSettings.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onError(int errorCode, String errorMsg) {
        // Returns false for every error and changes no state.
        return false;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void retry(String slotId) {

    }

}
