// Stand-in for the ad SDK's OMID tracker of a VAST ad (descriptive name): keeps the ad view and records the video events it is told, in order.
package com.applovin.impl.sdk.a;

import java.util.ArrayList;
import java.util.List;

public class VastOmidTracker extends FullscreenOmidTracker {
    public final List<String> events = new ArrayList<>();

    private synchronized void on(String event) { events.add(event); }

    /** Resources cached / caching failed. */
    public void c() { on("cached"); }
    public void e() { on("cache_failed"); }
    /** Loaded, quartiles, skipped, paused, resumed, buffering, tap, close. */
    public void d() { on("loaded"); }
    public void f() { on("first_quartile"); }
    public void g() { on("midpoint"); }
    public void h() { on("third_quartile"); }
    public void i() { on("skipped"); }
    public void j() { on("paused"); }
    public void k() { on("resumed"); }
    public void l() { on("buffer_start"); }
    public void m() { on("buffer_end"); }
    public void n() { on("complete"); }
    public void o() { on("click"); }
    public void a(String error) { on("error"); }
    public void a(boolean muted) { on(muted ? "muted" : "unmuted"); }
    public void a(long durationSeconds, boolean muted) { on("start"); }
}
