/* Stand-in for the security SDK's app-label reader (com.welvarix.ssdk.ContextProbe). */
package com.welvarix.ssdk;

import android.content.Context;

public final class ContextProbe {
    public static String read(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
