// Stand-in for the ad SDK's mediation-debugger main list: the debug data (networks, ad units, versions) as sections of rows.
package com.applovin.impl.mediation.debugger.ui.b;

import android.content.Context;

import com.applovin.impl.mediation.debugger.ui.adapter.ListItem;
import com.applovin.impl.mediation.debugger.ui.adapter.TextListItem;
import com.applovin.impl.sdk.o_2;

import java.util.ArrayList;
import java.util.List;

public class b_2 extends com.applovin.impl.mediation.debugger.ui.adapter.d {
    /** Rows of the AD_UNITS section. */
    public enum a { a, b, c, d }

    /** Rows of the PRIVACY section. */
    public enum c_2 { a, b, c, d, e, f }

    /** Sections. */
    public enum d { a, b, c, d, e, f }

    private List<com.applovin.impl.mediation.debugger.b.c.b_2> networks = new ArrayList<>();
    private List<com.applovin.impl.mediation.debugger.b.a.a> adUnits = new ArrayList<>();
    private List<com.applovin.impl.mediation.debugger.b.a.a> initializedAdUnits = new ArrayList<>();
    private List<com.applovin.impl.mediation.debugger.b.b.b_2> versions = new ArrayList<>();
    private String logcat, versionsLabel, deviceId, errorTitle, errorMessage;
    private Boolean paying;
    private o_2 sdk;
    private boolean loaded, errorShown;

    public b_2(Context context) { super(context); }

    /** New debug data (all null when loading failed). */
    public void a(List<com.applovin.impl.mediation.debugger.b.c.b_2> networks, List<com.applovin.impl.mediation.debugger.b.a.a> adUnits,
                  List<com.applovin.impl.mediation.debugger.b.a.a> initializedAdUnits, List<com.applovin.impl.mediation.debugger.b.b.b_2> versions,
                  String logcat, String versionsLabel, String deviceId, Boolean paying, o_2 sdk) {
        this.sdk = sdk;
        this.loaded = networks != null;
        this.networks = networks != null ? networks : new ArrayList<>();
        this.adUnits = adUnits != null ? adUnits : new ArrayList<>();
        this.initializedAdUnits = initializedAdUnits != null ? initializedAdUnits : new ArrayList<>();
        this.versions = versions != null ? versions : new ArrayList<>();
        this.logcat = logcat; this.versionsLabel = versionsLabel; this.deviceId = deviceId; this.paying = paying;
        if (!loaded) { errorTitle = "Mediation debugger"; errorMessage = "Failed to load the mediation debugger data."; }
        refresh();
    }

    /** Loaded. */
    public boolean a() { return loaded; }
    /** Error alert already shown. */
    public boolean b() { return errorShown; }
    public void a(boolean shown) { errorShown = shown; }
    public o_2 c() { return sdk; }
    /** All ad units. */
    public List<com.applovin.impl.mediation.debugger.b.a.a> d() { return adUnits; }
    /** Ad units initialised at start-up. */
    public List<com.applovin.impl.mediation.debugger.b.a.a> f() { return initializedAdUnits; }
    public String g() { return errorTitle; }
    public String h() { return errorMessage; }
    /** Installed networks. */
    public List<com.applovin.impl.mediation.debugger.b.c.b_2> i() {
        List<com.applovin.impl.mediation.debugger.b.c.b_2> out = new ArrayList<>();
        for (com.applovin.impl.mediation.debugger.b.c.b_2 n : networks) if (n.e()) out.add(n);
        return out;
    }
    /** Networks with an integration error. */
    public List<com.applovin.impl.mediation.debugger.b.c.b_2> j() {
        List<com.applovin.impl.mediation.debugger.b.c.b_2> out = new ArrayList<>();
        for (com.applovin.impl.mediation.debugger.b.c.b_2 n : networks) if (n.a() == com.applovin.impl.mediation.debugger.b.c.b_2.a.c) out.add(n);
        return out;
    }
    /** Networks that support test mode. */
    public List<com.applovin.impl.mediation.debugger.b.c.b_2> k() {
        List<com.applovin.impl.mediation.debugger.b.c.b_2> out = new ArrayList<>();
        for (com.applovin.impl.mediation.debugger.b.c.b_2 n : networks) if (n.A()) out.add(n);
        return out;
    }
    /** The log command to share. */
    public String l() { return logcat; }
    public List<com.applovin.impl.mediation.debugger.b.c.b_2> getNetworks() { return networks; }

    @Override public int getSectionCount() { return d.values().length; }
    @Override public int getChildCount(int section) { return getChildren(section).size(); }
    @Override public ListItem getHeader(int section) { return new TextListItem(d.values()[section].name()); }

    @Override
    public List<ListItem> getChildren(int section) {
        List<ListItem> rows = new ArrayList<>();
        if (section == d.a.ordinal()) {
            rows.add(new com.applovin.impl.mediation.debugger.ui.adapter.c_2(ListItem.ListItemType.RIGHT_DETAIL, "Device ID", deviceId, null, null));
            rows.add(new com.applovin.impl.mediation.debugger.ui.adapter.c_2(ListItem.ListItemType.RIGHT_DETAIL, "Versions", versionsLabel, null, null));
        } else if (section == d.d.ordinal()) {
            rows.add(new com.applovin.impl.mediation.debugger.ui.adapter.c_2(ListItem.ListItemType.DETAIL, "Ad Units", String.valueOf(adUnits.size()), null, null));
        } else if (section == d.e.ordinal()) {
            for (com.applovin.impl.mediation.debugger.b.c.b_2 n : networks) rows.add(new com.applovin.impl.mediation.debugger.ui.b.a.a(n));
        }
        return rows;
    }
}
