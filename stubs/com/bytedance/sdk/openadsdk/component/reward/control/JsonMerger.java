// Stand-in for the SDK's rewarded-video resume state: whether it is on and the saved play position.
package com.bytedance.sdk.openadsdk.component.reward.control;

public class JsonMerger {
    private boolean enabled;
    private long savedPosition;

    public JsonMerger(RewardContext context) { }

    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    public long getSavedPosition() { return savedPosition; }
    public void setSavedPosition(long position) { savedPosition = position; }
}
