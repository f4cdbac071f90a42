// Stand-in for the ad SDK's debugger list adapter (another short name); the one adapter is ListItemAdapter.
package com.applovin.impl.mediation.debugger.ui.adapter;

import android.content.Context;

public abstract class d extends ListItemAdapter {
    public interface a {
        void onClick(com.applovin.impl.mediation.debugger.ui.d.a click, c_2 item);
    }

    public d(Context context) { super(context); }

    /** Sets the row-click callback (null clears it). */
    public void a(final a listener) {
        if (listener == null) { setItemClickListener(null); return; }
        setItemClickListener((click, item) -> {
            if (item instanceof c_2) listener.onClick(new com.applovin.impl.mediation.debugger.ui.d.a(click.getSection(), click.getRow()), (c_2) item);
        });
    }
}
