/*
 * Carries one request's settings. The caller fills slot id, count, type and scene through Builder.
 * The loading code then writes the waterfall order, mode, lifetime, cpm, unit id and app id onto
 * the same object as each step is chosen. Channel helpers read the unit id, the slot type and the
 * scene from it when they load.
 */
package com.lannevel.union.sdk;

/**
 * One request's slot: what the caller builds (slot id, count, type, scene) and what each waterfall,
 * bidding or backup step sets on it before a channel loads.
 */
public final class UnionAdSlot {
    /**
     * Stays 0 unless the Builder sets it.
     */
    private long slotId;
    private int adCount;
    private int slotType;
    private int scene;
    private String wf_sort;
    private String wf_switch;
    private long valid_time;
    private String cpm;
    /**
     * Each channel helper passes this to its SDK as the ad unit to request.
     */
    private String unitId;
    private String appId;
    private int rty_cn;
    private String is_fs;

    public long getSlotId() {
        return slotId;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    /** 1 takes the gdt and ssp feed "type one" path, and express ads for tt draw slots. */
    public int getSlotType() {
        return slotType;
    }

    public int getScene() {
        return scene;
    }

    public String getWf_sort() {
        return wf_sort;
    }

    public void setWf_sort(String wf_sort) {
        this.wf_sort = wf_sort;
    }

    /** "1" waterfall, "2" bidding, "3" multi-target: it becomes AdInfo.adType. */
    public String getWf_switch() {
        return wf_switch;
    }

    public void setWf_switch(String wf_switch) {
        this.wf_switch = wf_switch;
    }

    /** The ad's lifetime in ms. */
    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    public String getCpm() {
        return cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setRty_cn(int rty_cn) {
        this.rty_cn = rty_cn;
    }

    public void setIs_fs(String is_fs) {
        this.is_fs = is_fs;
    }

    public static final class Builder {
        /**
         * Builder fills one instance, and build() returns that same instance. Building twice
         * therefore gives one shared slot, and setters called after build() still change it.
         */
        private final UnionAdSlot slot = new UnionAdSlot();

        public Builder setSlotId(long slotId) {
            slot.slotId = slotId;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setSlotType(int slotType) {
            slot.slotType = slotType;
            return this;
        }

        public Builder setScene(int scene) {
            slot.scene = scene;
            return this;
        }

        public UnionAdSlot build() {
            return slot;
        }
    }
}
