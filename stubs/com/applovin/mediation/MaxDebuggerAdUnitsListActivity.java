// Stand-in for the ad SDK's public debugger ad-units screen; its work is the ad-unit list screen ui.a.d.
package com.applovin.mediation;

public class MaxDebuggerAdUnitsListActivity extends com.applovin.impl.mediation.debugger.ui.a.d {
}
