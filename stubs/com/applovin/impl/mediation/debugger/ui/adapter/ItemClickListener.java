// Stand-in for the ad SDK's mediation-debugger row-click callback.
package com.applovin.impl.mediation.debugger.ui.adapter;

public interface ItemClickListener {
    void onClick(ListItemClick click, ListItem item);
}
