/*
 * Stand-in for the ADX SDK's manager (stubs/): answers each getter from the settings handed to
 * AdTool.init. A slot or channel that the settings don't name answers null, an empty list or 0.
 */
package com.lannevel.adx.sdk;

import com.lannevel.adx.sdk.entity.AdSetting;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AdxManager {
    private final AdSetting.Data data;

    AdxManager(AdSetting setting) {
        data = setting != null && setting.data != null ? setting.data : new AdSetting.Data();
    }

    private AdSetting.Data.As slot(long slotId) {
        if (data.as != null) {
            for (AdSetting.Data.As as : data.as) {
                if (as.slotId == slotId) {
                    return as;
                }
            }
        }
        return null;
    }

    private AdSetting.Data.As.Wf wf(long slotId) {
        AdSetting.Data.As as = slot(slotId);
        return as == null || as.wf == null ? new AdSetting.Data.As.Wf() : as.wf;
    }

    /** A fresh copy, since the loaders consume their lists from the front. */
    private static <T> List<T> copy(List<T> list) {
        return list == null ? new ArrayList<T>() : new ArrayList<T>(list);
    }

    private static String get(Map<String, String> map, String key) {
        return map == null ? null : map.get(key);
    }

    public String getAdUnitId(long slotId, String sdk) {
        AdSetting.Data.As as = slot(slotId);
        return as == null ? null : get(as.unitIds, sdk);
    }

    public String getAdUnitId(long slotId, String sdk, String kind) {
        return getAdUnitId(slotId, sdk + "_" + kind);
    }

    public String getAppId(String sdk) {
        return get(data.appIds, sdk);
    }

    public String getReportUrl() {
        return data.reportUrl;
    }

    public List<String> getFullScreenBackupSdkList(String superSdk) {
        return copy(data.fsBackup == null ? null : data.fsBackup.get(superSdk));
    }

    public List<AdSetting.Data.As.Wf.So> getSoList(long slotId) {
        return copy(wf(slotId).so);
    }

    public List<AdSetting.Data.As.Wf.Bso> getBsoList(long slotId) {
        return wf(slotId).bso;
    }

    public List<AdSetting.Data.As.Wf.Bso> getBsoListNew(long slotId) {
        return wf(slotId).nbso;
    }

    public List<AdSetting.Data.As.Wf.Bso> getDsoList(long slotId) {
        return wf(slotId).dso;
    }

    /** The first request control that a slot gives, or null. */
    public AdSetting.Data.As.Brc getBiddingRequestControl() {
        if (data.as != null) {
            for (AdSetting.Data.As as : data.as) {
                if (as.brc != null) {
                    return as.brc;
                }
            }
        }
        return null;
    }

    public int getVivoMultiCacheSize(long slotId) {
        AdSetting.Data.As as = slot(slotId);
        return as == null ? 0 : as.vivoMultiCacheSize;
    }

    public long getHighestSlotId() {
        return data.highestSlotId;
    }

    public long getBiddingSlotId() {
        return data.biddingSlotId;
    }

    public long getOtherAdSlotId() {
        return data.otherSlotId;
    }

    public boolean isVivoEnable() {
        return data.vivoEnable;
    }

    public boolean isClose() {
        return data.vivoClose;
    }
}
