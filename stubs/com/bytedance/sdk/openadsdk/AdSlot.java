// Stand-in for the ad SDK's public ad-slot request: slot code and bid markup.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private String codeId;
    private String bidAdm;

    public String getCodeId() { return codeId; }
    public void setCodeId(String v) { codeId = v; }
    public String getBidAdm() { return bidAdm; }
    public void setBidAdm(String v) { bidAdm = v; }
}
