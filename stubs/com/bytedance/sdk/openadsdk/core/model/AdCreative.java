// Stand-in for the ad SDK's creative record: its id.
package com.bytedance.sdk.openadsdk.core.model;

public class AdCreative {
    private String id;

    public AdCreative(String id) { this.id = id; }

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }
}
