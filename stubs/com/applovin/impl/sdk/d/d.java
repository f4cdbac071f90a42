// Stand-in for the ad SDK's ad statistics (short name): records an ad's cache statistics, its cached state and the caching time; per shown ad, its clicks, skips, mute state and playback waits.
package com.applovin.impl.sdk.d;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.SdkContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class d {
    private static final List<String> reports = Collections.synchronizedList(new ArrayList<>());

    /** The resources the ad cached and failed. */
    public static void a(e stats, AppLovinAdBase ad, SdkContext sdk) {
        reports.add(ad.getAdIdNumber() + " cached=" + stats.cached.get() + " failed=" + stats.failed.get() + " bytes=" + stats.bytes.get());
    }
    /** The ad was cached. */
    public static void a(AppLovinAdBase ad, SdkContext sdk) { reports.add(ad.getAdIdNumber() + " ready"); }
    /** How long caching took. */
    public static void a(long millis, AppLovinAdBase ad, SdkContext sdk) { reports.add(ad.getAdIdNumber() + " took=" + millis); }

    public static List<String> getReports() { return new ArrayList<>(reports); }

    // ---- per shown ad
    private final AppLovinAdBase ad;
    private int clicks, skips, waits;
    private long mutedAtStart = -1L;

    public d(AppLovinAdBase ad, SdkContext sdk) { this.ad = ad; }

    /** A click. */
    public void b() { clicks++; reports.add(ad.getAdIdNumber() + " click"); }
    /** Mute state at start (1 muted). */
    public void b(long muted) { mutedAtStart = muted; }
    /** A skip. */
    public void f() { skips++; reports.add(ad.getAdIdNumber() + " skip"); }
    /** A playback wait (buffering). */
    public void g() { waits++; }

    public int clicks() { return clicks; }
    public int skips() { return skips; }
}
