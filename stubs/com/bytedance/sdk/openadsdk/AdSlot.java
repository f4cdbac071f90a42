// Stand-in for the ad SDK's public ad-slot request: slot code, bid markup and slot type (none is ever set here).
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    public int getDurationSlotType() { return 0; }
    public String getCodeId() { return null; }
    public String getBidAdm() { return null; }
}
