// Stand-in for the ad SDK's debugger row (another short name, with an alert); the one row class is ListItem.
package com.applovin.impl.mediation.debugger.ui.adapter;

import android.text.SpannedString;

public class c_2 extends ListItem {
    private final String alertTitle, alertMessage;

    public c_2(ListItemType type, String title, String detail, String alertTitle, String alertMessage) {
        super(type);
        titleText = new SpannedString(title != null ? title : "");
        detailText = new SpannedString(detail != null ? detail : "");
        this.alertTitle = alertTitle;
        this.alertMessage = alertMessage;
    }

    @Override public boolean isExpandable() { return true; }
    @Override public String getAlertTitle() { return alertTitle; }
    @Override public String getAlertMessage() { return alertMessage; }

    public String l() { return getAlertTitle(); }
    public String m() { return getAlertMessage(); }
}
