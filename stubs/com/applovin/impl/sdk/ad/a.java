// Stand-in for the ad SDK's HTML ad under its short name: a full-screen ad (e) whose content is HTML.
package com.applovin.impl.sdk.ad;

import com.applovin.impl.sdk.SdkContext;

import org.json.JSONObject;

public class a extends e {
    public a(JSONObject adObject, JSONObject fullResponse, SdkContext sdk) {
        super(adObject, fullResponse, sdk);
    }

    private volatile boolean videoCached;

    /** The video URL inside the HTML and the placeholder it replaces. */
    public String i() { return adObject.optString("video", null); }
    public String e() { String v = i(); return v == null ? "(?!)" : java.util.regex.Pattern.quote(v); }
    /** The cached video is set. */
    public void g() { videoCached = true; }
    /** The cached video's URI (nothing is kept). */
    public void a(android.net.Uri uri) { }
    /** Whether the ad's resources are already cached. */
    public boolean f() { return videoCached; }
    /** Duration of the HTML ad in seconds (0: unknown). */
    public float l() { return (float) adObject.optDouble("duration", 0.0); }
}
