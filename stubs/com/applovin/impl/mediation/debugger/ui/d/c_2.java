// Stand-in for the ad SDK's debugger list row under its short name (with a builder); the one row class is ListItem.
package com.applovin.impl.mediation.debugger.ui.d;

import android.content.Context;
import android.text.SpannedString;

import com.applovin.impl.mediation.debugger.ui.adapter.ListItem;

public class c_2 extends ListItem {
    /** Row kinds. */
    public enum b_2 {
        a(ListItemType.SECTION), b(ListItemType.SIMPLE), c(ListItemType.RIGHT_DETAIL), d(ListItemType.DETAIL);

        final ListItemType type;

        b_2(ListItemType type) { this.type = type; }
    }

    private boolean expandable;

    public c_2(ListItemType type) { super(type); }

    @Override public boolean isExpandable() { return expandable; }

    public static Builder a(b_2 kind) { return new Builder(kind); }

    public static class Builder {
        private final c_2 item;

        Builder(b_2 kind) { item = new c_2(kind.type); }

        public Builder a(SpannedString title) { item.titleText = title; return this; }
        public Builder a(String title) { item.titleText = new SpannedString(title); return this; }
        public Builder b(SpannedString detail) { item.detailText = detail; return this; }
        public Builder a(Context context) { return this; }
        public Builder a(boolean expandable) { item.expandable = expandable; return this; }
        public c_2 a() { return item; }
    }
}
