/* Stand-in for the measurement SDK's API (play-services-measurement-sdk-api is not served): it keeps the consent it is given. */
package com.google.android.gms.measurement.api;

public class AppMeasurementSdk {
    private boolean consent;

    public void zza(boolean granted) {
        consent = granted;
    }

    public boolean hasConsent() {
        return consent;
    }
}
