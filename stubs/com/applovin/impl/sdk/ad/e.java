// Stand-in for the ad SDK's full-screen ad under its short name (the one content class is AdDialogContent): its display texts and options.
package com.applovin.impl.sdk.ad;

import com.applovin.impl.sdk.SdkContext;

import org.json.JSONObject;

public class e extends AdDialogContent {
    public e(JSONObject adObject, JSONObject fullResponse, SdkContext sdk) {
        super(adObject, fullResponse, sdk);
    }


    /** Creative id. */
    public String Q() { return adObject.optString("creative_id", null); }

    /** Ad dialog: title, message, button. */
    public String as() { return adObject.optString("ad_dialog_title", ""); }
    public String at() { return adObject.optString("ad_dialog_message", ""); }
    public String au() { return adObject.optString("ad_dialog_button", ""); }

    // ---- media and tracker URLs (cached copies replace them)
    private volatile android.net.Uri videoUri = parse(adObject.optString("video", null)), companionUri = parse(adObject.optString("companion", null));
    private volatile android.net.Uri impressionUri = parse(adObject.optString("impression_url", null)), videoStartUri = parse(adObject.optString("video_start_url", null));
    private static android.net.Uri parse(String s) { return s == null || s.isEmpty() ? null : android.net.Uri.parse(s); }
    public android.net.Uri aJ() { return videoUri; }
    public android.net.Uri aK() { return companionUri; }
    public android.net.Uri aH() { return impressionUri; }
    public android.net.Uri aI() { return videoStartUri; }
    public void e(android.net.Uri u) { videoUri = u; }
    public void f(android.net.Uri u) { companionUri = u; }
    public void c(android.net.Uri u) { impressionUri = u; }
    public void d(android.net.Uri u) { videoStartUri = u; }

    /** Reward payload entry, server-side reward id, click code. */
    public com.applovin.impl.sdk.b.c_2 aN() {
        org.json.JSONObject p = adObject.optJSONObject("reward_payload");
        return p == null ? null : new com.applovin.impl.sdk.b.c_2(com.applovin.impl.sdk.b.PayloadEntry.create(p.optString("name", ""), com.applovin.impl.sdk.utils.JsonUtils.toStringMap(p.optJSONObject("params"))));
    }
    public int aj() { return adObject.optInt("reward_id", 0); }

    // ---- full-screen presentation options
    private final com.applovin.impl.sdk.a.FullscreenOmidTracker omidTracker = new com.applovin.impl.sdk.a.FullscreenOmidTracker();
    /** Close button delay in seconds (negative: shown at once). */
    public long t() { return adObject.optLong("close_delay", 0L); }
    /** Share of the countdown (percent) that must pass before completion counts. */
    public int U() { return adObject.optInt("countdown_percent", 100); }
    /** Delay (ms) before the start script runs in the ad view. */
    public long X() { return adObject.optLong("start_script_delay_ms", 0L); }
    /** The ad's OMID tracker. */
    public com.applovin.impl.sdk.a.FullscreenOmidTracker o() { return omidTracker; }
    /** Fixed completion delay in ms (negative: not set). */
    public long ai() { return adObject.optLong("completion_delay_ms", -1L); }
    /** Whether the completion delay adds the ad's duration. */
    public boolean ak() { return adObject.optBoolean("completion_delay_adds_duration", false); }
    /** Countdown (skip) button delay in seconds (negative: none) and its style. */
    public long r() { return adObject.optLong("countdown_delay", -1L); }
    public int x() { return adObject.optInt("countdown_style", 0); }
    /** Delay (ms) before the countdown button is armed. */
    public long s() { return adObject.optLong("countdown_arm_delay_ms", 0L); }
    /** Whether the countdown's end dismisses the ad. */
    public boolean y() { return adObject.optBoolean("dismiss_on_countdown_end", false); }
    /** Whether the ad dialog shows when the ad is loaded. */
    public boolean ar() { return adObject.optBoolean("show_ad_dialog", false); }
    /** Percent viewed that counts as completed. */
    public int T() { return adObject.optInt("completion_percent", 95); }
    /** Whether a loading spinner shows over the ad while it loads. */
    public boolean f() { return adObject.optBoolean("show_loading_indicator", false); }
    // ---- video ads
    public boolean hasVideoUrl() { return aJ() != null; }
    public android.net.Uri h() { return aJ(); }
    /** HTML of the video controls. */
    public String C() { return adObject.optString("video_controls_html", null); }
    public com.applovin.impl.adview.u_2 D() { JSONObject o = adObject.optJSONObject("video_controls"); return o == null ? null : new com.applovin.impl.adview.u_2(o); }
    /** Countdown circle colour; progress bar shown and its colour. */
    public int I() { return adObject.optInt("countdown_color", 0xFFFFFFFF); }
    public boolean R() { return adObject.optBoolean("show_progress_bar", false); }
    public int S() { return adObject.optInt("progress_bar_color", 0xFFFFFFFF); }
    /** Whether a click on the video opens the click target, and the target. */
    public boolean E() { return adObject.optBoolean("video_clickable", false); }
    public android.net.Uri k() { String u = adObject.optString("click_url", null); return u == null || u.isEmpty() ? null : android.net.Uri.parse(u); }
    /** Whether the post-video ad view is muted (shown) at once; post-video countdown ms and its colour. */
    public boolean aQ() { return adObject.optBoolean("postitial_muted", false); }
    public long W() { return adObject.optLong("postitial_progress_ms", 0L); }
    public int V() { return adObject.optInt("postitial_progress_color", 0xFFFFFFFF); }
}
