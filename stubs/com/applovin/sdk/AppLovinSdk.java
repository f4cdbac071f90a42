// Stand-in for the ad SDK's public entry class: its version; start-up (reports started on the main thread); fill: whether MAX loads fill (false: no fill; tests may set it).
package com.applovin.sdk;

public final class AppLovinSdk {
    public static final String VERSION = "11.11.3";
    public static final int VERSION_CODE = 11110399;

    public AppLovinSdk(com.applovin.impl.sdk.SdkContext core) { }

    public static boolean fill;
    private static AppLovinSdk instance;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private AppLovinSdk() {
        this(null);
    }

    public static synchronized AppLovinSdk getInstance(android.content.Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }

    public void setMediationProvider(String provider) { }

    public static void initializeSdk(android.content.Context context, SdkInitializationListener listener) {
        // Calls back with an empty configuration and no network work; MAX first fetches its
        // settings.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration() { }));
    }
}
