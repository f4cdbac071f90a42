/* Stand-in for the SDK's ad model: only the members this port's callers read. */
package com.bytedance.sdk.openadsdk.core.model;

public class AdModel {
    private int maxProgress;

    public int getMaxProgress() { return maxProgress; }
    private int elapsedTime;
    public int getElapsedTime() { return elapsedTime; }
    public void setElapsedTime(int elapsedTime) { this.elapsedTime = elapsedTime; }

    public void setMaxProgress(int maxProgress) { this.maxProgress = maxProgress; }
}
