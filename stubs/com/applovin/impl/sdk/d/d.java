// Stand-in for the ad SDK's ad statistics (short name): the hooks for an ad's cache statistics, cached state and caching time, and per shown ad its clicks, skips, mute state and playback waits (nothing is kept).
package com.applovin.impl.sdk.d;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.SdkContext;

public class d {
    /** The resources the ad cached and failed. */
    public static void a(e stats, AppLovinAdBase ad, SdkContext sdk) { }
    /** The ad was cached. */
    public static void a(AppLovinAdBase ad, SdkContext sdk) { }
    /** How long caching took. */
    public static void a(long millis, AppLovinAdBase ad, SdkContext sdk) { }

    // ---- per shown ad
    public d(AppLovinAdBase ad, SdkContext sdk) { }

    /** A click. */
    public void b() { }
    /** Mute state at start (1 muted). */
    public void b(long muted) { }
    /** A skip. */
    public void f() { }
    /** A playback wait (buffering). */
    public void g() { }
}
