/* Stand-in for the security SDK's app-version reader (com.welvarix.ssdk.ContextReader). */
package com.welvarix.ssdk;

import android.content.Context;

public final class ContextReader {
    public static String read(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
