// Stand-in for the ad SDK's consent summary shown in the startup log: enabled flag, status and details.
package com.applovin.impl.consent.info;

public class ConsentInfo {
    private boolean enabled;
    private String status = "", details = "";
    public boolean isEnabled() { return enabled; }
    public String getStatus() { return status; }
    public String getDetails() { return details; }
    public void set(boolean enabled, String status, String details) { this.enabled = enabled; this.status = status; this.details = details; }
}
