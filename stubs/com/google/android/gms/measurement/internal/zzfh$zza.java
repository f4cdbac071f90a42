/* Stand-in for the measurement SDK's service starter that zzfh hands its start intent to. */
package com.google.android.gms.measurement.internal;

import android.content.Context;
import android.content.Intent;

public interface zzfh$zza {
    void doStartService(Context context, Intent intent);
}
