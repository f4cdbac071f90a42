// Stand-in for the ad SDK's public settings object: flags and extra parameters set by the app.
package com.applovin.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppLovinSdkSettings {
    private boolean verbose, creativeDebugger = true, muted;
    private final Map<String, String> extras = new HashMap<>();
    private List<String> initAdUnits = new ArrayList<>();

    public boolean isVerboseLoggingEnabled() { return verbose; }
    public void setVerboseLogging(boolean on) { verbose = on; }
    public boolean isCreativeDebuggerEnabled() { return creativeDebugger; }
    public void setCreativeDebuggerEnabled(boolean on) { creativeDebugger = on; }
    public boolean isMuted() { return muted; }
    public void setMuted(boolean on) { muted = on; }
    public Map<String, String> getExtraParameters() { return extras; }
    public void setExtraParameter(String key, String value) { if (key != null) extras.put(key, value); }
    public List<String> getInitializationAdUnitIds() { return initAdUnits; }
    public void setInitializationAdUnitIds(List<String> ids) { initAdUnits = ids != null ? new ArrayList<>(ids) : new ArrayList<>(); }
}
