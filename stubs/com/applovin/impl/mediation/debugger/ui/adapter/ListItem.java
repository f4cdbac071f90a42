// Stand-in for the ad SDK's mediation-debugger list row: its kind (view type and layout), texts, icon and state.
package com.applovin.impl.mediation.debugger.ui.adapter;

import android.text.SpannedString;

import com.applovin.sdk.R;

public class ListItem {
    public enum ListItemType { SECTION, SIMPLE, DETAIL, RIGHT_DETAIL, TEXT, CHECKABLE }

    protected final ListItemType type;
    protected SpannedString titleText;
    protected SpannedString detailText;

    public ListItem(ListItemType type) { this.type = type; }

    public static int getTypeCount() { return ListItemType.values().length; }

    public int getViewType() { return type.ordinal(); }
    public ListItemType getType() { return type; }
    public int getLayoutResource() { return R.layout.applovin_debugger_list_item; }

    public SpannedString getTitle() { return titleText; }
    public SpannedString getDetail() { return detailText; }
    public boolean isExpandable() { return false; }
    public boolean isChecked() { return false; }
    public int getIconResource() { return 0; }
    public int getIconResourceOrDefault() { return getIconResource(); }
    public int getDisclosureColor() { return 0; }
    public String getAlertTitle() { return null; }
    public String getAlertMessage() { return null; }
}
