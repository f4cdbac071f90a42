/* Stand-in for the security SDK's OS-build reader (com.welvarix.ssdk.ValueSource). */
package com.welvarix.ssdk;

import android.os.Build;

public final class ValueSource {
    public static String read() {
        return Build.VERSION.RELEASE;
    }
}
