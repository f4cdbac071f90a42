/* Stand-in for the measurement SDK's log (not served): a warning and a verbose channel. */
package com.google.android.gms.measurement.internal;

import android.util.Log;

public final class zzeo {
    private final zzem warn = new zzem(Log.WARN);
    private final zzem verbose = new zzem(Log.VERBOSE);

    public zzem zzk() {
        return warn;
    }

    public zzem zzj() {
        return verbose;
    }
}
