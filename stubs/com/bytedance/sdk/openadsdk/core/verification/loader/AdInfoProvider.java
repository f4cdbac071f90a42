// Stand-in for the ad SDK's tracking error codes: the value a tracker URL's error macro is filled with.
package com.bytedance.sdk.openadsdk.core.verification.loader;

public enum AdInfoProvider {
    // VAST error codes (IAB VAST spec): 303 = no ad after wrappers, 900 = undefined error.
    NO_AD("900"),
    NO_AD_IN_WRAPPER("303");

    private final String code;

    AdInfoProvider(String code) {
        this.code = code;
    }

    public String getMacroValue() {
        return code;
    }
}
