// Stand-in for the ad SDK's VAST ad under its short name (VAST classes are in package c there); the one VAST ad is VastAd, which fills these in.
package com.applovin.impl.c;

import android.net.Uri;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.ad.e;

import org.json.JSONObject;


public abstract class a extends e {
    /** Which resource is cached first: the HTML companion (a) or the image companion (b). */
    public enum b_2 { a, b }

    /** Tracker groups: a impression, b click, d video, e companion, f industry-icon view, g industry-icon click, h error. */
    public enum c_2 { a, b, d, e, f, g, h }

    /** The industry icon: its image (a) and click-through (b) URIs. */
    public static class Icon {
        private final Uri image, click;

        Icon(Uri image, Uri click) { this.image = image; this.click = click; }

        public Uri a() { return image; }
        public Uri b() { return click; }
    }

    private final com.applovin.impl.sdk.a.VastOmidTracker omidTracker = new com.applovin.impl.sdk.a.VastOmidTracker();

    public a(JSONObject adObject, JSONObject fullResponse, SdkContext sdk) { super(adObject, fullResponse, sdk); }

    /** Has a video response, its response view. */
    public abstract boolean bb();
    public abstract d aV();
    /** Has a companion, the companion list, the companion view. */
    public abstract boolean bc();
    public abstract com.applovin.impl.vast.n_2 aT();
    /** Trackers of a group for a named event, and the progress trackers of a group. */
    public abstract java.util.Set<com.applovin.impl.vast.k_2> a(c_2 group, String event);
    public abstract java.util.Set<com.applovin.impl.vast.k_2> a(c_2 group, com.applovin.impl.vast.l_2 kind);
    public abstract o_2 aU();
    /** HTML companion: its URI or its inline content. */
    public abstract Uri ba();
    public abstract String aZ();
    /** Whether a video is present. */
    public boolean f() { return bb(); }
    /** Caching order and whether the video is cached before the companions. */
    public b_2 l() { return "b".equals(adObject.optString("companion_cache_order", "a")) ? b_2.b : b_2.a; }
    public boolean m() { return adObject.optBoolean("cache_video_first", true); }
    public com.applovin.impl.sdk.a.VastOmidTracker g() { return omidTracker; }
    /** Has an industry icon, the icon. */
    public boolean aX() { return aW() != null; }
    public Icon aW() {
        JSONObject icon = adObject.optJSONObject("industry_icon");
        return icon == null ? null : new Icon(Uri.parse(icon.optString("image")), icon.has("click") ? Uri.parse(icon.optString("click")) : null);
    }
}
