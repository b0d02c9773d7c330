/*
 * Stand-in for the ADX SDK's ad type info (stubs/): what one multi-target or bidding entry asks a
 * channel for.
 */
package com.lannevel.adx.sdk.entity;

public class AdTypeInfo {
    private int st;
    private String unitId;
    private long valid_time;
    private String source;

    public void setSt(int st) {
        this.st = st;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
