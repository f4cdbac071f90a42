// Stand-in for the ad SDK's debugger action hook: the SDK actions the debugger asks for (nothing is kept).
package com.applovin.impl.sdk;

public class ActionHandler {
    public void perform() { }
}
