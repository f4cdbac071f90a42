// Stand-in for the ad SDK's device-state helper (descriptive name): whether the screen is on.
package com.applovin.impl.sdk.utils;

import com.applovin.impl.sdk.SdkContext;

public class DeviceUtils {
    public static int getDeviceState(SdkContext sdk) { return PostbackParamsUtils.getDeviceState(sdk); }
}
