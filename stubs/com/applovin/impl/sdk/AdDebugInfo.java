// Stand-in for the ad SDK's ad debug-response lookup (returned by ac()); the work is CreativeDebuggerManager.getAdDebugResponse.
package com.applovin.impl.sdk;

import com.applovin.impl.creativedebugger.overlay.CreativeDebuggerManager;

public class AdDebugInfo {
    private final CreativeDebuggerManager manager;

    public AdDebugInfo(o_2 sdk) { this.manager = new CreativeDebuggerManager(sdk); }

    public String b(Object ad) { return manager.getAdDebugResponse(ad); }
}
