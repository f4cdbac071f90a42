/* Stand-in for the measurement SDK's process-wide service holder (not served): hands out its log. */
package com.google.android.gms.measurement.internal;

import android.content.Context;

public final class zzfy {
    private static zzfy instance;
    private final zzeo log = new zzeo();

    public static synchronized zzfy zzp(Context context, Object options, Long initTime) {
        if (instance == null) {
            instance = new zzfy();
        }
        return instance;
    }

    public zzeo zzay() {
        return log;
    }

    /** Called before the holder's services are used; nothing to prepare here. */
    public void zzaw() {
    }
}
