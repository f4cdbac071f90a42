// Stand-in for the ad SDK's VAST ad under its short name (VAST classes are in package c there); the one VAST ad is VastAd, which fills these in.
package com.applovin.impl.c;

import android.net.Uri;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.ad.e;

import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

public abstract class a extends e {
    /** Which resource is cached first: the HTML companion (a) or the image companion (b). */
    public enum b_2 { a, b }

    /** Caching outcome callbacks: c when caching finished, e when it failed. */
    public static class c_2 {
        public final AtomicInteger finished = new AtomicInteger(), failed = new AtomicInteger();
        public void c() { finished.incrementAndGet(); }
        public void e() { failed.incrementAndGet(); }
    }

    private final c_2 cacheCallbacks = new c_2();

    public a(JSONObject adObject, JSONObject fullResponse, SdkContext sdk) { super(adObject, fullResponse, sdk); }

    /** Has a video response, its response view. */
    public abstract boolean bb();
    public abstract d aV();
    /** Has a companion, the companion list, the companion view. */
    public abstract boolean bc();
    public abstract Object aT();
    public abstract o_2 aU();
    /** HTML companion: its URI or its inline content. */
    public abstract Uri ba();
    public abstract String aZ();
    /** Whether a video is present. */
    public boolean f() { return bb(); }
    /** Caching order and whether the video is cached before the companions. */
    public b_2 l() { return "b".equals(adObject.optString("companion_cache_order", "a")) ? b_2.b : b_2.a; }
    public boolean m() { return adObject.optBoolean("cache_video_first", true); }
    public c_2 g() { return cacheCallbacks; }
}
