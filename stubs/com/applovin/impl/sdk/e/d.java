// Stand-in name: the ad SDK's task base under its short name (O dialect); the one base is the in-tree BaseTask2, this adds its O field names.
package com.applovin.impl.sdk.e;

import android.content.Context;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.task.BaseTask2;
import com.applovin.impl.sdk.y_2;

public abstract class d extends BaseTask2 {
    public final o_2 f;
    public final y_2 h;
    public final String g_3;

    public d(String taskName, SdkContext sdk) { this(taskName, sdk, false); }

    public d(String taskName, SdkContext sdk, boolean cancelable) {
        super(taskName, sdk, cancelable);
        f = this.sdk;
        h = logger;
        g_3 = this.taskName;
    }

    public d(String taskName, SdkContext sdk, String errorSource) {
        this(taskName, sdk, false);
        setErrorSource(errorSource);
    }

    public o_2 d() { return sdk; }
    public Context f() { return getContext(); }
}
