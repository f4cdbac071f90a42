// Stand-in for the ad SDK's public mediation-debugger screen; its work is the debugger list screen ui.b.a_2.
package com.applovin.mediation;

public class MaxDebuggerActivity extends com.applovin.impl.mediation.debugger.ui.b.a_2 {
}
