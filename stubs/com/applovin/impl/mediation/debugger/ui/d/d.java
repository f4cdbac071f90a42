// Stand-in for the ad SDK's debugger sectioned list adapter under its short name; the one adapter is ListItemAdapter (its O-named section methods feed it).
package com.applovin.impl.mediation.debugger.ui.d;

import android.content.Context;

import com.applovin.impl.mediation.debugger.ui.adapter.ListItem;
import com.applovin.impl.mediation.debugger.ui.adapter.ListItemAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class d extends ListItemAdapter {
    public interface a {
        void a(com.applovin.impl.mediation.debugger.ui.d.a click, c_2 item);
    }

    public d(Context context) { super(context); }

    /** Number of sections. */
    public abstract int e();
    /** Rows in a section. */
    public abstract int a(int section);
    /** A section's header. */
    public abstract c_2 b(int section);
    /** A section's rows. */
    public abstract List<c_2> c(int section);

    @Override public int getSectionCount() { return e(); }
    @Override public int getChildCount(int section) { return a(section); }
    @Override public ListItem getHeader(int section) { return b(section); }
    @Override public List<ListItem> getChildren(int section) { return new ArrayList<>(c(section)); }

    /** Sets the row-click callback. */
    public d a(final a listener) {
        setItemClickListener((click, item) -> {
            if (item instanceof c_2) listener.a(new com.applovin.impl.mediation.debugger.ui.d.a(click.getSection(), click.getRow()), (c_2) item);
        });
        return this;
    }
}
