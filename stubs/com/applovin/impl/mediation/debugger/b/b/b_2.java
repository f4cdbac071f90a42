// Stand-in for the ad SDK's debugger version entry under its short name; the one class is Version.
package com.applovin.impl.mediation.debugger.b.b;

import com.applovin.impl.mediation.debugger.b.b.Version;

public class b_2 extends Version {
    public b_2(String source) { super(source); }

    /** Whether the version parsed. */
    public boolean h() { return isValid(); }
}
