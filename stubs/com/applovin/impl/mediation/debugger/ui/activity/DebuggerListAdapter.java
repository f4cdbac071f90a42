// Stand-in for the ad SDK's mediation-debugger detail list: the network's row under INFO and its action row under ACTIONS.
package com.applovin.impl.mediation.debugger.ui.activity;

import android.content.Context;

import com.applovin.impl.mediation.debugger.model.MediationDebuggerDetail;
import com.applovin.impl.mediation.debugger.ui.adapter.ListItem;
import com.applovin.impl.mediation.debugger.ui.adapter.ListItemAdapter;
import com.applovin.impl.mediation.debugger.ui.adapter.ListItemClick;
import com.applovin.impl.mediation.debugger.ui.adapter.TextListItem;
import com.applovin.impl.mediation.debugger.ui.detail.NetworkListItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DebuggerListAdapter extends ListItemAdapter {
    public enum Section { INFO, ACTIONS }

    private final MediationDebuggerDetail detail;
    private final Context viewContext;
    private List<ListItem> info = new ArrayList<>();
    private List<ListItem> actions = new ArrayList<>();

    public DebuggerListAdapter(MediationDebuggerDetail detail, Context context) {
        super(context);
        this.detail = detail;
        this.viewContext = context;
        updateItems();
        notifyDataSetChanged();
    }

    public MediationDebuggerDetail getDetail() { return detail; }

    public void updateItems() {
        info = Collections.singletonList(new NetworkListItem(detail, viewContext));
        actions = detail.getClickAction() != MediationDebuggerDetail.ClickAction.NONE
                ? Collections.singletonList(new TextListItem(detail.getClickAction().name()))
                : new ArrayList<>();
    }

    /** Whether the clicked action row can run: the network must not be disabled. */
    public boolean canPerformAction(ListItemClick click) {
        return click.getSection() == Section.ACTIONS.ordinal() && detail.getState() != MediationDebuggerDetail.State.DISABLED;
    }

    @Override public int getSectionCount() { return Section.values().length; }
    @Override public int getChildCount(int section) { return getChildren(section).size(); }
    @Override public ListItem getHeader(int section) { return new TextListItem(Section.values()[section].name()); }
    @Override public List<ListItem> getChildren(int section) { return section == Section.INFO.ordinal() ? info : actions; }
}
