// Stand-in name: the ad SDK's task base under its short name in the task package; the one base is BaseTask2 (through e.d).
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.SdkContext;

public abstract class d extends com.applovin.impl.sdk.e.d {
    public d(String taskName, SdkContext sdk, boolean cancelable) { super(taskName, sdk, cancelable); }
}
