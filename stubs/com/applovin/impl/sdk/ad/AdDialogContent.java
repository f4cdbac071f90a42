// Stand-in for the ad SDK's full-screen ad content (descriptive name; ad.e builds on it under its short name): the ad's HTML, resource prefixes and the caching options read from the ad JSON.
package com.applovin.impl.sdk.ad;

import android.net.Uri;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.utils.CollectionUtils;

import org.json.JSONObject;

import java.util.List;

public class AdDialogContent extends AppLovinAdImpl {
    private volatile String html;

    public AdDialogContent(JSONObject adObject, JSONObject fullResponse, SdkContext sdk) {
        super(adObject, fullResponse, sdk);
        html = adObject.optString("html", "");
    }

    // ---- descriptive names
    public String getHtml() { return html; }
    public List<String> getResourcePrefixes() { return CollectionUtils.explode(adObject.optString("resource_cache_prefix", "")); }
    public List<String> getRequiredResourceUrls() { return CollectionUtils.explode(adObject.optString("required_resources", "")); }
    public String getCachePolicy() { return adObject.optString("cache_prefix", ""); }
    public String getPrimaryResourceUrl() { return adObject.optString("video", ""); }
    public boolean shouldSkipPrimaryResourceCaching() { return adObject.optBoolean("skip_primary_resource_caching", false); }
    public boolean shouldCancelHtmlCachingIfShown() { return adObject.optBoolean("cancel_html_caching_if_shown", false); }
    /** A resource was cached (nothing is kept). */
    public void addCachedResource(Uri uri) { }
    /** Whether the ad has shown: nothing marks it shown. */
    public boolean hasShown() { return false; }

    /** The ad's zone: its spec. */
    public b_2 getAdZone() { return new b_2(getZoneId(), getSize(), getType()); }
    /** Click code. */
    public String getClCode() { return adObject.optString("clcode", null); }
    /** Reward validation: whether the answer is ignored; its result (nothing is kept). */
    public boolean isRewardResponseSkipped() { return adObject.optBoolean("skip_reward_response", false); }
    public void setRewardResult(com.applovin.impl.sdk.b.PayloadEntry r) { }

    /** Open Measurement on for this ad. */
    public boolean q() { return adObject.optBoolean("om_enabled", false); }
    public boolean isOpenMeasurementEnabled() { return q(); }

    // ---- short names
    /** HTML, and setting it. */
    public String b() { return html; }
    public void a(String h) { html = h; }
    /** The HTML is ready to show (nothing is kept). */
    public void a(boolean prepared) { }
    /** Resource prefixes, required resources, cache folder prefix. */
    public List<String> L() { return getResourcePrefixes(); }
    public List<String> K() { return getRequiredResourceUrls(); }
    public String O() { return getCachePolicy(); }
    /** The primary resource URL; a resource was cached. */
    public String d() { return getPrimaryResourceUrl(); }
    public void b(Uri uri) { addCachedResource(uri); }
    /** Whether caching waits for the mediated ad of the same creative. */
    public boolean P() { return adObject.optBoolean("wait_for_mediated_ad", false); }
    /** Advanced caching: the video URL inside the HTML is replaced by the cached file. */
    public boolean aR() { return adObject.optBoolean("advanced_caching", false); }
}
