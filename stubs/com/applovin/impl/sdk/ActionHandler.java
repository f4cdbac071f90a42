// Stand-in for the ad SDK's debugger action hook: counts the SDK actions the debugger asked for.
package com.applovin.impl.sdk;

public class ActionHandler {
    private int performed;

    public synchronized void perform() { performed++; }

    public synchronized int getPerformedCount() { return performed; }
}
