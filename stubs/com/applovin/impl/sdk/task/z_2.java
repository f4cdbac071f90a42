// Stand-in name: the ad SDK's entry-submitting task in the task package; the one such task is the in-tree e.z_2.
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.o_2;

public abstract class z_2 extends com.applovin.impl.sdk.e.z_2 {
    public z_2(String taskName, o_2 sdk) { super(taskName, sdk); }
}
