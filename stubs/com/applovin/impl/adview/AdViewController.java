// Stand-in for the ad SDK's ad view controller (descriptive name): holds the playable-ad listener and the ad's started/finished state.
package com.applovin.impl.adview;

public class AdViewController {
    private final android.view.View view;
    private g listener;

    public AdViewController(android.view.View view) { this.view = view; }

    public android.view.View getView() { return view; }
    private boolean started, finished;

    public void a(g listener) { this.listener = listener; }

    /** The ad's content started. */
    public void m() { started = true; }

    /** The ad's content is finished. */
    public void n() { finished = true; }
}
