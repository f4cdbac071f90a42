/* Stand-in for the measurement SDK's log channel (not served): writes to the platform log at its priority. */
package com.google.android.gms.measurement.internal;

import android.util.Log;

public final class zzem {
    private static final String TAG = "Measurement";
    private final int priority;

    zzem(int priority) {
        this.priority = priority;
    }

    public void zza(String message) {
        Log.println(priority, TAG, message);
    }

    public void zzb(String message, Object arg) {
        Log.println(priority, TAG, message + arg);
    }
}
