/* Stand-in for the measurement SDK's internal client (not served): it hands out one AppMeasurementSdk. */
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public class zzee {
    private final AppMeasurementSdk sdk = new AppMeasurementSdk();

    public static zzee zzg(Context context, String a, String b, String c, Bundle bundle) {
        return new zzee();
    }

    public AppMeasurementSdk zzd() {
        return sdk;
    }
}
