// Stand-in for the ad SDK's mediation test-mode switch (returned by as()).
package com.applovin.impl.sdk;

public class TestModeManager {
    private volatile boolean enabled;

    /** Test mode on. */
    public boolean a() { return enabled; }
    public void setEnabled(boolean on) { enabled = on; }
    /** Turns test mode off. */
    public void d() { enabled = false; }
    public boolean isEnabled() { return enabled; }
    /** Whether the test-mode network is forced, and which one: none is. */
    public boolean b() { return false; }
    public String c() { return null; }
}
