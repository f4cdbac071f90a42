/* Stand-in for the measurement SDK's API (play-services-measurement-sdk-api is not served): it takes the consent it is given (nothing reads it back). */
package com.google.android.gms.measurement.api;

public class AppMeasurementSdk {
    public void zza(boolean granted) {
    }
}
