// Stand-in for the OM SDK ad session (Pangle namespace): its view, id, state flags and state publisher; a finished session drops its view and takes no new one or start.
package com.iab.omid.library.bytedance2.adsession;

import android.view.View;

import com.iab.omid.library.bytedance2.publisher.AdSessionStatePublisher;

import java.util.UUID;

public class a {
    private final String id = UUID.randomUUID().toString();
    private final AdSessionStatePublisher publisher = new AdSessionStatePublisher();
    private View view;
    private boolean started, finished;

    public void registerAdView(View adView) { if (!finished) view = adView; }
    public void start() { if (!finished) started = true; }
    public void finish() { finished = true; view = null; }
    public View c() { return view; }
    public String getAdSessionId() { return id; }
    public AdSessionStatePublisher getAdSessionStatePublisher() { return publisher; }
    /** finished */
    public boolean g() { return finished; }
    /** started */
    public boolean h() { return started; }
    /** running */
    public boolean i() { return started && !finished; }
    /** has a view */
    public boolean j() { return view != null; }
}
