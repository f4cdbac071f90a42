// Stand-in for the ad SDK's debugger row position under its short name; the one class is ListItemClick.
package com.applovin.impl.mediation.debugger.ui.d;

import com.applovin.impl.mediation.debugger.ui.adapter.ListItemClick;

public class a extends ListItemClick {
    public a(int section, int row) { super(section, row); }

    public int a() { return getSection(); }
    public int b() { return getRow(); }
}
