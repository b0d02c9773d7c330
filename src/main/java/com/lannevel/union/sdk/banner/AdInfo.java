/*
 * Mutable record of one ad's data, filled field by field by whoever handles the ad. The slot-based
 * constructor copies the slot id, unit id, cpm, waterfall position, validity time and wf_switch at
 * the moment it is called, and the remaining fields keep Java defaults until set.
 */
package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.UnionAdSlot;

/**
 * What the library knows of one loaded ad: the step it came from, what it reports with, and what its
 * views and caches read.
 */
public final class AdInfo {
    public String id;
    public boolean app;
    public String cpm;
    public String wfSort;
    /** "1" when the ad may be closed. */
    public String close;
    /** The ad's lifetime in ms; 0 keeps its class's default. */
    public long validTime;
    public String cacheTime;
    public long slotId;
    public String unitId;
    /** The channel key: tt, gdt, ks, ssp, smb, noah or adx. */
    public String source;
    public String channel;
    /** AdInfo.adType is the slot's wf_switch: "1" waterfall, "2" bidding, "3" multi-target. */
    public String adType;
    /** One of the AdStateFlags while the ad is cached. */
    public int flag;
    public String pkgName;
    /** The video's length in ms. */
    public double duration;
    public int proType;
    public String title;
    public String appName;
    public String iconUrl;

    /**
     * Leaves every field at its default, so source, adType and the other strings are null, and
     * validTime is 0, until something sets them.
     */
    public AdInfo() {
    }

    /**
     * What a channel knows of its ad when the load starts: the slot's current step and the channel.
     */
    public AdInfo(UnionAdSlot slot, String source) {
        // The slot's getters are read once here, so later setters on the slot leave this AdInfo as
        // it is.
        this.slotId = slot.getSlotId();
        this.unitId = slot.getUnitId();
        this.cpm = slot.getCpm();
        this.wfSort = slot.getWf_sort();
        this.validTime = slot.getValid_time();
        this.adType = slot.getWf_switch();
        this.source = source;
    }
}
