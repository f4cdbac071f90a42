// Stand-in for the ad SDK's core under its short name; the one core is SdkContext.
package com.applovin.impl.sdk;

import android.content.Context;

public class o_2 extends SdkContext {
    public o_2(String sdkKey, Context context) {
        super(sdkKey, context);
    }
}
