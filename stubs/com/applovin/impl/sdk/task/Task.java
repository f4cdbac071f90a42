// Stand-in name: the ad SDK's task base under its descriptive name (D dialect); the one base is BaseTask2 (through e.d).
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.SdkContext;

public abstract class Task extends com.applovin.impl.sdk.e.d {
    public Task(String taskName, SdkContext sdk) { super(taskName, sdk); }
    public Task(String taskName, SdkContext sdk, boolean cancelable) { super(taskName, sdk, cancelable); }
}
