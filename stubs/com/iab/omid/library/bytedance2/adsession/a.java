// Stand-in for the OM SDK ad session (Pangle namespace): its view, id, state flags and state publisher.
package com.iab.omid.library.bytedance2.adsession;

import android.view.View;

import com.iab.omid.library.bytedance2.publisher.AdSessionStatePublisher;

import java.lang.ref.WeakReference;
import java.util.UUID;

public class a {
    private final String id = UUID.randomUUID().toString();
    private final AdSessionStatePublisher publisher = new AdSessionStatePublisher();
    private WeakReference<View> view = new WeakReference<>(null);
    private boolean started, finished;

    public void registerAdView(View adView) { view = new WeakReference<>(adView); }
    public void start() { started = true; }
    public void finish() { finished = true; }
    public View c() { return view.get(); }
    public String getAdSessionId() { return id; }
    public AdSessionStatePublisher getAdSessionStatePublisher() { return publisher; }
    /** finished */
    public boolean g() { return finished; }
    /** started */
    public boolean h() { return started; }
    /** running */
    public boolean i() { return started && !finished; }
    /** has a view */
    public boolean j() { return view.get() != null; }
}
