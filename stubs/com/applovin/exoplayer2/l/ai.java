// Stand-in for the ExoPlayer copy's utilities (short name): the user agent string.
package com.applovin.exoplayer2.l;

import android.content.Context;
import android.os.Build;

public class ai {
    public static String a(Context context, String applicationName) {
        // This leaves out the app version and the library version that ExoPlayer's getUserAgent
        // adds.
        return applicationName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
