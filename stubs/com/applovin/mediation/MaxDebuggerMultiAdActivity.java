// Stand-in for the ad SDK's public multi-ad debugger screen: shown for a network entry.
package com.applovin.mediation;

import android.app.Activity;

import com.applovin.impl.mediation.debugger.model.MediationDebuggerDetail;

public class MaxDebuggerMultiAdActivity extends Activity {
    private MediationDebuggerDetail detail;

    public void initialize(MediationDebuggerDetail detail) {
        this.detail = detail;
        setTitle(detail.getName());
    }

    public MediationDebuggerDetail getDetail() { return detail; }
}
