/*
 * Loads full-screen video ads from a list of backup sdk keys, fetched at construction for the sdk
 * passed in. loadNext and retry pop the head key and hand it to requestSdk, which posts a load to
 * the main thread. That load goes through the helper matching the key, with the unit id looked up
 * for this slot with the extra "fs" argument. The callback object carries the listeners and goes
 * to every helper. onError reports an error to the full-screen listener only once the list is
 * empty, the same condition isExhausted checks.
 */
package com.lannevel.union.sdk.backup;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.adapter.AdReporter;
import com.lannevel.union.sdk.adapter.BaiduInterstitialHelper;
import com.lannevel.union.sdk.adapter.CommonAdHelper;
import com.lannevel.union.sdk.adapter.GdtInterstitialHelper;
import com.lannevel.union.sdk.banner.AdRequest;

import java.util.List;

/**
 * 全屏视频 补余逻辑
 */

public final class FullScreenBackupLoader implements AdDataModel {

    UnionAdSlot slot;
    AdRequest callback;
    /**
     * Backup sdk keys such as "__sdk__gdt", used from the head; retry removes one, and loadNext
     * removes one, or two when the first names the sdk that failed.
     */
    private List<String> backupSdks;
    private Handler handler;
    /**
     * Counts the requests started by loadNext and retry.
     */
    private int loadCount = 0;

    public FullScreenBackupLoader(UnionAdSlot unionAdSlot, AdRequest callback, String superSdk) {
        slot = unionAdSlot;
        this.callback = callback;
        backupSdks = AdTool.getAdTool().getAdxManager().getFullScreenBackupSdkList(superSdk);
        handler = new Handler(Looper.getMainLooper());

    }

    /**
     * Posting to the main looper runs the helper call on the main thread whichever thread called
     * in; a key matching no branch loads from tt, the same as "__sdk__tt".
     */
    private void requestSdk(final String sdkKey) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if ("__sdk__tt".equals(sdkKey)) {
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt", "fs"));
                    AdReporter.loadFullScreenAd(slot, callback);
                } else if ("__sdk__gdt".equals(sdkKey)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt", "fs"));
                    GdtInterstitialHelper.loadFullScreenAd(slot, callback);
                } else if ("__sdk__ssp".equals(sdkKey)) {
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp", "fs"));
                    BaiduInterstitialHelper.loadFullScreenAd(slot, callback);
                } else if ("__sdk__ks".equals(sdkKey)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks", "fs"));
                    CommonAdHelper.loadFullScreenAd(slot, callback);
                } else {
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt", "fs"));
                    AdReporter.loadFullScreenAd(slot, callback);
                }
            }
        });
    }

    /**
     * Casts the object to UnionRewardVideoAd, so any other type throws ClassCastException; nothing
     * happens if the callback or its reward listener is null.
     */
    @Override
    public void onAdLoaded(Object object) {
        if (callback != null && callback.rewardListener != null)
            callback.rewardListener.onLoad((UnionRewardVideoAd) object);
    }

    @Override
    public void loadNext(final String superSdk) {
        // Each guard returns before anything is removed from the list.
        if (callback == null || slot == null)
            return;

        if (callback.fullScreenListener == null) {
            return;
        }
        if (backupSdks == null || backupSdks.size() == 0)
            return;
        String sdkKey = backupSdks.get(0);
        backupSdks.remove(0);

        // skip the backup entry that names the sdk which just failed
        if ("__sdk__gdt".equalsIgnoreCase(sdkKey) && "gdt".equals(superSdk) && backupSdks.size() > 0) {
            sdkKey = backupSdks.get(0);
            backupSdks.remove(0);
        } else if ("__sdk__tt".equalsIgnoreCase(sdkKey) && "tt".equals(superSdk) && backupSdks.size() > 0) {
            sdkKey = backupSdks.get(0);
            backupSdks.remove(0);
        }
        loadCount++;
        slot.setAdCount(1);
        // callback.slotId receives the failed sdk name from the argument.
        callback.slotId = superSdk;
        requestSdk(sdkKey);


    }

    @Override
    public void requestAd(String sdkKey, String extras) {
    }

    @Override
    public void onRewardVideoLoaded(List<String> backupSdkList, UnionRewardVideoAd rewardVideoAd) {

    }

    @Override
    public boolean isExhausted() {
        if (slot == null ||callback.fullScreenListener == null ||backupSdks == null || backupSdks.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onError(int errorCode, String errorMsg) {
        // While keys remain, it returns false and reports nothing; once the list is empty, it
        // sends the error to the full-screen listener and returns true.
        if (slot == null ||callback.fullScreenListener == null ||backupSdks == null || backupSdks.size() == 0) {
        } else {
            return false;
        }
        if (callback.fullScreenListener != null) {
            callback.fullScreenListener.onError(errorCode, errorMsg);
        }
        return true;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Works like loadNext, but ignores its argument, skips no key and leaves callback.slotId
     * unchanged.
     */
    @Override
    public void retry(String slotId) {
        if (slot == null || callback.fullScreenListener == null)
            return;
        if (backupSdks == null || backupSdks.size() == 0)
            return;
        String sdkKey = backupSdks.get(0);
        backupSdks.remove(0);

        loadCount++;

        slot.setAdCount(1);
        requestSdk(sdkKey);

    }

}
