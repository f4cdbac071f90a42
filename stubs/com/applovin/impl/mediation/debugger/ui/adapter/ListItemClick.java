// Stand-in for the ad SDK's mediation-debugger row position: section and row in it.
package com.applovin.impl.mediation.debugger.ui.adapter;

public class ListItemClick {
    private final int section, row;

    public ListItemClick(int section, int row) { this.section = section; this.row = row; }

    public int getSection() { return section; }
    public int getRow() { return row; }
}
