// Stand-in for the ad SDK's public settings object: the flags and extra parameters the app would set (nothing sets them here, so they keep their defaults).
package com.applovin.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppLovinSdkSettings {
    private final Map<String, String> extras = new HashMap<>();
    private final List<String> initAdUnits = new ArrayList<>();

    public boolean isVerboseLoggingEnabled() { return false; }
    public boolean isCreativeDebuggerEnabled() { return true; }
    public boolean isMuted() { return false; }
    public Map<String, String> getExtraParameters() { return extras; }
    public List<String> getInitializationAdUnitIds() { return initAdUnits; }
}
