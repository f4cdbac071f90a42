// Stand-in for the ad SDK's caching task base (descriptive name): the short-named e.a with its log tag.
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.SdkContext;

public abstract class CacheTask extends com.applovin.impl.sdk.e.a {
    public final String tag;

    public CacheTask(String taskName, SdkContext sdk) {
        super(taskName, sdk);
        tag = taskName;
    }
}
