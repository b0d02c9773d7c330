/*
 * Walks a splash ad waterfall one entry at a time. loadNext reads the head entry on the calling
 * thread, copies its position, valid time and cpm onto the shared slot and removes the entry. It
 * then posts a task to the main thread that sets the unit id and app id and calls the helper
 * matching the entry's id, passing this loader, the tag, the timeout and the enabled flag.
 * requestAd instead loads one source chosen by an sdk key, and isExhausted reports whether
 * loadNext still has an entry.
 */
package com.lannevel.union.sdk.backup;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.adapter.AdReporter;
import com.lannevel.union.sdk.adapter.BaiduInterstitialHelper;
import com.lannevel.union.sdk.adapter.CommonAdHelper;
import com.lannevel.union.sdk.adapter.GdtInterstitialHelper;
import com.lannevel.union.sdk.adapter.NoahAdHelper;
import com.lannevel.union.sdk.adapter.SmbAdHelper;

import java.util.List;

/**
 * 开屏 瀑布流逻辑
 */

public final class SplashWaterfallLoader implements AdDataModel {

    /**
     * Entries in request order; this is the caller's list, so removals made here show in it too.
     */
    private List<AdSetting.Data.As.Wf.So> adSettings;
    UnionAdSlot slot;
    boolean enabled;
    /**
     * Passed to every helper here except the ks one, whose load call takes no timeout.
     */
    long timeoutMs;
    private Handler handler;
    UnionSplashAd.UnionSplashAdListener listener;


    public SplashWaterfallLoader(UnionAdSlot unionAdSlot, List<AdSetting.Data.As.Wf.So> list, UnionSplashAd.UnionSplashAdListener listener, long timeoutMs) {
        slot = unionAdSlot;
        this.listener = listener;
        adSettings = list;
        enabled = true;
        this.timeoutMs = timeoutMs;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onAdLoaded(Object object) {

    }

    @Override
    public void loadNext(final String tag) {
        // Unlike the feed loader, this takes and removes the entry before the method returns; only
        // the helper call waits for the main thread.
        if (slot != null && listener != null && adSettings != null && adSettings.size() != 0) {

            BLogger.d("UAD_LOG", "开屏瀑布流串行请求列表长度： " + adSettings.size());
            final String id = adSettings.get(0).getId();
            // The id and unit id are copied to finals because the posted task runs after the entry
            // has been removed.
            final String unitId = adSettings.get(0).getSi();
            BLogger.d("UAD_LOG", "瀑布流开屏广告位 " + slot.getSlotId() + " 用 " + id + " 补余 unitId=" + unitId);
            slot.setAdCount(1);
            // Concatenation turns the position into text, so pos 2 becomes "2".
            slot.setWf_sort("" + adSettings.get(0).getPos());
            slot.setWf_switch("1");
            slot.setValid_time(adSettings.get(0).getVt());
            slot.setCpm(adSettings.get(0).getCpm());
            adSettings.remove(0);
            if (handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The unit id is set here on the main thread, while the other slot fields were
                    // set on the calling thread.
                    slot.setUnitId(unitId);
                    // Ids are matched exactly; an id outside these six makes no request and gets
                    // no callback, and its entry has already been removed.
                    if ("gdt".equals(id)) {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                        GdtInterstitialHelper.loadSplashAd(slot, listener, SplashWaterfallLoader.this, tag, timeoutMs, enabled);
                    } else if ("tt".equals(id)) {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                        AdReporter.loadSplashAd(slot, listener, SplashWaterfallLoader.this, tag,timeoutMs, enabled);
                    } else if ("ks".equals(id)) {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                        CommonAdHelper.loadSplashAd(slot, listener, SplashWaterfallLoader.this, tag, enabled);
                    } else if ("noah".equals(id)){
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                        NoahAdHelper.loadSplashAd(slot,listener,SplashWaterfallLoader.this,tag,timeoutMs,enabled);
                    } else if ("ssp".equals(id)) {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("ssp"));
                        BaiduInterstitialHelper.loadSplashAd(slot,listener,SplashWaterfallLoader.this,tag,timeoutMs,enabled);
                    } else if ("smb".equals(id)) {
                        slot.setAppId(AdUnionTool.getAdTool().getAppId("smb"));
                        SmbAdHelper.loadSplashAd(slot,listener,SplashWaterfallLoader.this,tag,timeoutMs,enabled);
                    }
                }
            });
        }
    }

    /**
     * Loads one source outside the waterfall: gdt and ks are chosen by key and any other key loads
     * from tt. The unit id comes from the ADX manager for this slot id, extras takes the place of
     * loadNext's tag, and null replaces the loader.
     */
    @Override
    public void requestAd(String sdkKey, String extras) {
        if (slot == null || listener == null) {
            return;
        }
        BLogger.d("UAD_LOG", "开屏广告位 " + slot.getSlotId() + " 用 " + sdkKey + " 补余");
        slot.setAdCount(1);
        if ("__sdk__gdt".equals(sdkKey)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtInterstitialHelper.loadSplashAd(slot, listener, null, extras, timeoutMs, enabled);
        } else if ("__sdk__ks".equals(sdkKey)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            CommonAdHelper.loadSplashAd(slot, listener, null, extras, enabled);
        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            AdReporter.loadSplashAd(slot, listener, null, extras, timeoutMs, enabled);
        }
    }

    @Override
    public void onRewardVideoLoaded(List<String> backupSdkList, UnionRewardVideoAd rewardVideoAd) {

    }

    @Override
    public boolean isExhausted() {
        // Uses the same checks as loadNext's guard, so true means a loadNext call now would load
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
