// Stand-in for the ad SDK's request-parameter helpers: the device state code.
package com.applovin.impl.sdk.utils;

import android.content.Context;
import android.os.PowerManager;

import com.applovin.impl.sdk.SdkContext;

public class PostbackParamsUtils {
    /** 1 when the screen is on and interactive, 0 otherwise. */
    public static int getDeviceState(SdkContext sdk) {
        Context c = SdkContext.getAppContext();
        PowerManager pm = c != null ? (PowerManager) c.getSystemService(Context.POWER_SERVICE) : null;
        return pm != null && pm.isInteractive() ? 1 : 0;
    }
}
