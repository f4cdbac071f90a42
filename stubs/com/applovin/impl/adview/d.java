// Stand-in for the ad SDK's web-view postback dispatcher (short name): the postback is sent through the core's postback service.
package com.applovin.impl.adview;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.network.l_2;
import com.applovin.sdk.AppLovinPostbackListener;

public class d {
    public static void a(l_2 request, SdkContext sdk, AppLovinPostbackListener listener) {
        sdk.getPostbackService().a(request, listener);
    }
}
