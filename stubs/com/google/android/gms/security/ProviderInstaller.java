// Stand-in for Play services' security-provider installer (not served here): the JVM's own security provider is used as it is.
package com.google.android.gms.security;

import android.content.Context;

public class ProviderInstaller {
    public static void installIfNeeded(Context context) {
    }
}
