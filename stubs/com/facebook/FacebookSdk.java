/* Stand-in for the Facebook core SDK start-up (the served facebook-core is an Android library not on this build's class path). */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    /**
     * All three calls do nothing here; the Facebook SDK stores these settings and starts up on
     * sdkInitialize.
     */
    public static void setDataProcessingOptions(String[] options, int country, int state) { }
    public static void setApplicationId(String id) { }
    public static void sdkInitialize(Context context) { }
}
