// Stand-in for the ad SDK's public ad-slot request: slot code, bid markup and slot type.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String codeId;
    private String bidAdm;

    private int durationSlotType;
    public int getDurationSlotType() { return durationSlotType; }
    public void setDurationSlotType(int v) { durationSlotType = v; }
    public String getCodeId() { return codeId; }
    public void setCodeId(String v) { codeId = v; }
    public String getBidAdm() { return bidAdm; }
    public void setBidAdm(String v) { bidAdm = v; }
}
