// Stand-in name: the ad SDK's VAST wrapper-follow task under its descriptive name; the one such task is the in-tree VastFetchTask.
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.vast.VastContext;
import com.applovin.sdk.AppLovinAdLoadListener;

public class VastWrapperTask extends VastFetchTask {
    public VastWrapperTask(VastContext context, AppLovinAdLoadListener listener, SdkContext sdk) { super(context, listener, sdk); }
}
