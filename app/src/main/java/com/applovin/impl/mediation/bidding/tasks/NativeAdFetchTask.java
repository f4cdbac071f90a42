/*
 * Turns a bidding response into a native ad load. run() walks the response JSON, takes the first
 * ad and its first bid, and copies their fields into a shared AdSpecification builder and into
 * instance fields; when either array is empty it reports NO_FILL to the listener instead. It then
 * gathers strings from three places (an array of the bid, an object of the ad, and a nested array
 * of the response) through three collection helpers, all of which filter entries with
 * extractMatchingString. buildResponse must run after those builder calls, because it builds the
 * specification from the builder's current state. Its result is converted and handed to a
 * NativeAdLoadTask on the task manager, which reports to the same listener.
 */
package com.applovin.impl.mediation.bidding.tasks;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.bidding.AdResponseBase;
import com.applovin.impl.mediation.bidding.AdSpecification;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener;
import com.applovin.impl.sdk.nativeAd.NativeAdLoadTask;
import com.applovin.impl.sdk.task.AdTypes;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import overlay.StringDecoder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeAdFetchTask
        extends AdResponseBase {
    /**
     * Filled field by field during run() and read by buildResponse(); a build before run() sees
     * none of the values run() sets.
     */
    private final AdSpecification.AdSpecificationBuilder adBuilder;
    private final AppLovinNativeAdLoadListener loadListener;
    private String bidId;
    private String adTitle;
    private String adBody;
    /**
     * Starts null and stays null if the bid has no such field; buildResponse writes whatever it
     * holds into the request.
     */
    private String clickUrl;

    public NativeAdFetchTask(JSONObject jsonobj, MaxAdapterResponseParameters parameters, MaxAdFormat format, AppLovinNativeAdLoadListener listener, SdkContext sdk) {
        super(StringDecoder.decode(""), jsonobj, parameters, format, sdk);
        this.adBuilder = AdSpecification.builder();
        this.bidId = "";
        this.adTitle = "";
        this.adBody = "";
        this.clickUrl = null;
        this.loadListener = listener;
    }

    /**
     * Builds the bid request from the specification, then adds two fixed string entries and the
     * bid's click URL; run() calls it only after every builder setter has run.
     */
    @Override
    public JSONObject buildResponse() {
        AdSpecification specification = this.adBuilder.build();
        JSONObject request = buildBidRequest(specification);
        JsonUtils.putString(request, StringDecoder.decode(""), StringDecoder.decode(""));
        JsonUtils.putString(request, StringDecoder.decode(""), StringDecoder.decode(""));
        JsonUtils.putString(request, StringDecoder.decode(""), this.clickUrl);
        return request;
    }

    @Override
    public void run() {
        // A missing or non-array field yields the empty default, so both cases end in the NO_FILL
        // branch below.
        JSONArray ads = JsonUtils.getJSONArray(this.response, StringDecoder.decode(""), new JSONArray());
        if(ads.length() == 0) {
            if(Logger.isEnabled()) {
                this.logger.warn(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            // Returns without scheduling any load, so the listener hears this single failure and
            // nothing else.
            this.loadListener.onNativeAdLoadFailed(AppLovinError.NO_FILL);
            return;
        }

        JSONObject ad = JsonUtils.getJSONObject(ads, 0, new JSONObject());
        JSONArray bids = JsonUtils.getJSONArray(ad, StringDecoder.decode(""), new JSONArray());
        String adLabel = JsonUtils.getString(ad, StringDecoder.decode(""), "");
        if(bids.length() == 0) {
            if(Logger.isEnabled()) {
                this.logger.warn(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            this.loadListener.onNativeAdLoadFailed(AppLovinError.NO_FILL);
            return;
        }

        // Only the first bid of the first ad is read, so a response carrying two bids loads just
        // the first one.
        JSONObject bid = JsonUtils.getJSONObject(bids, 0, new JSONObject());
        this.bidId = JsonUtils.getString(bid, StringDecoder.decode(""), "");
        if(Logger.isEnabled()) {
            this.logger.info(StringDecoder.decode(""), StringDecoder.decode("") + this.bidId + StringDecoder.decode("") + adLabel + StringDecoder.decode(""));
        }

        this.adTitle = JsonUtils.getString(bid, StringDecoder.decode(""), "");
        this.adBody = JsonUtils.getString(bid, StringDecoder.decode(""), "");
        // Unlike the other string fields this defaults to null rather than "", so a missing field
        // leaves clickUrl null.
        this.clickUrl = JsonUtils.getString(bid, StringDecoder.decode(""), null);
        this.adBuilder.setNetworkName(StringDecoder.decode(""));
        this.adBuilder.setAdUnitId(JsonUtils.getString(bid, StringDecoder.decode(""), ""));
        this.adBuilder.setPlacementId(JsonUtils.getString(bid, StringDecoder.decode(""), ""));
        this.adBuilder.setBidToken(JsonUtils.getString(bid, StringDecoder.decode(""), ""));
        this.adBuilder.setAdapterVersion(JsonUtils.getString(bid, StringDecoder.decode(""), null));
        // Only the first entry of this array is read. If it is absent or not an object, the
        // version, timeout and retry count are never set; if it is present, a missing integer
        // field defaults to 0.
        JSONArray sdkInfo = JsonUtils.getJSONArray(bid, StringDecoder.decode(""), new JSONArray());
        if(sdkInfo.length() > 0) {
            JSONObject info = sdkInfo.optJSONObject(0);
            if(info != null) {
                this.adBuilder.setSdkVersion(JsonUtils.getString(info, StringDecoder.decode(""), null));
                this.adBuilder.setTimeoutMs(JsonUtils.getInt(info, StringDecoder.decode(""), 0));
                this.adBuilder.setRetryCount(JsonUtils.getInt(info, StringDecoder.decode(""), 0));
            }
        }

        // These three sources default to null rather than to empty values, and every helper checks
        // for null before looping. The third is looked up inside a nested object, so a missing
        // outer object and a missing inner array both give null.
        JSONArray bidUrls = JsonUtils.getJSONArray(bid, StringDecoder.decode(""), null);
        JSONObject adUrls = JsonUtils.getJSONObject(ad, StringDecoder.decode(""), null);
        JSONArray responseUrls = JsonUtils.getJSONArray(JsonUtils.getJSONObject(this.response, StringDecoder.decode(""), null),
                StringDecoder.decode(""), null);

        // Each helper gets a different subset of the sources: extras from the ad object and the
        // bid array, allowed types from the bid and response arrays (percent-decoded), and blocked
        // types from all three.
        this.adBuilder.setExtras(this.buildUrlArray(adUrls, bidUrls));
        this.adBuilder.setAllowedTypes(this.decodeUrls(bidUrls, responseUrls));
        this.adBuilder.setBlockedTypes(this.collectUrls(adUrls, bidUrls, responseUrls));
        // Must follow the three setters above, because buildResponse builds the specification from
        // the builder as it stands at this point.
        JSONObject adResponse = this.toBidResponse(this.buildResponse());
        if(Logger.isEnabled()) {
            this.logger.info(StringDecoder.decode(""), StringDecoder.decode("") + adLabel + StringDecoder.decode(""));
        }

        NativeAdLoadTask loadTask = new NativeAdLoadTask(adResponse, this.loadListener, this.sdk);
        // The load runs later on the task manager and this task returns right after submitting it;
        // success or failure reaches the listener from NativeAdLoadTask.
        this.sdk.getTaskManager().submit(loadTask, AdTypes.AdType.DEFAULT);
    }

    /**
     * Collects strings in a fixed order: up to two fields of urlObject, then matching entries of
     * urls, then matching entries of extraUrls. Duplicates are kept, so a string found in two
     * sources appears twice.
     */
    private List<String> collectUrls(JSONObject urlObject, JSONArray urls, JSONArray extraUrls) {
        ArrayList<String> result = new ArrayList<>();
        String first = JsonUtils.getString(urlObject, StringDecoder.decode(""), null);
        if(StringUtils.isValidString(first)) {
            if(Logger.isEnabled()) {
                this.logger.info(StringDecoder.decode(""), StringDecoder.decode("") + first);
            }

            result.add(first);
        }

        String second = JsonUtils.getString(urlObject, StringDecoder.decode(""), null);
        if(StringUtils.isValidString(second)) {
            if(Logger.isEnabled()) {
                this.logger.info(StringDecoder.decode(""), StringDecoder.decode("") + second);
            }

            result.add(second);
        }

        if(urls != null) {
            for(int i = 0; i < urls.length(); ++i) {
                Object entry = JsonUtils.getObjectAtIndex(urls, i, null);
                // An entry that is not a JSON object gives null from both calls and is skipped.
                String s = this.extractMatchingString(entry, StringDecoder.decode(""), StringDecoder.decode(""));
                // Fall back to a second pair of filter values when the first finds nothing
                if(!StringUtils.isValidString(s)) {
                    s = this.extractMatchingString(entry, StringDecoder.decode(""), StringDecoder.decode(""));
                }

                if(!TextUtils.isEmpty(s)) {
                    if(Logger.isEnabled()) {
                        this.logger.info(StringDecoder.decode(""), StringDecoder.decode("") + s);
                    }

                    result.add(s);
                }
            }
        }

        if(extraUrls != null) {
            for(int i = 0; i < extraUrls.length(); ++i) {
                // Response entries pass null as the first filter, so only their second filter
                // field is compared.
                String s = this.extractMatchingString(JsonUtils.getObjectAtIndex(extraUrls, i, null), null, StringDecoder.decode(""));
                if(!TextUtils.isEmpty(s)) {
                    if(Logger.isEnabled()) {
                        this.logger.info(StringDecoder.decode(""), StringDecoder.decode("") + s);
                    }

                    result.add(s);
                }
            }
        }

        return result;
    }

    /**
     * Same first step as collectUrls, but it reads a single field of urlObject and returns a
     * JSONArray; entries of urls are kept only when both filter fields match.
     */
    private JSONArray buildUrlArray(JSONObject urlObject, JSONArray urls) {
        JSONArray result = new JSONArray();
        String first = JsonUtils.getString(urlObject, StringDecoder.decode(""), null);
        if(StringUtils.isValidString(first)) {
            if(Logger.isEnabled()) {
                this.logger.info(StringDecoder.decode(""), StringDecoder.decode("") + first);
            }

            result.put(first);
        }

        if(urls != null) {
            for(int i = 0; i < urls.length(); ++i) {
                String s = this.extractMatchingString(JsonUtils.getObjectAtIndex(urls, i, null), StringDecoder.decode(""), StringDecoder.decode(""));
                if(!TextUtils.isEmpty(s)) {
                    if(Logger.isEnabled()) {
                        this.logger.info(StringDecoder.decode(""), StringDecoder.decode("") + s);
                    }

                    result.put(s);
                }
            }
        }

        return result;
    }

    /**
     * Percent-decodes every matching string with Uri.decode, so an entry "a%20b" is stored as "a
     * b"; entries from urls come before those from extraUrls.
     */
    private List<String> decodeUrls(JSONArray urls, JSONArray extraUrls) {
        ArrayList<String> result = new ArrayList<>();
        if(urls != null) {
            for(int i = 0; i < urls.length(); ++i) {
                String s = this.extractMatchingString(JsonUtils.getObjectAtIndex(urls, i, null), null, StringDecoder.decode(""));
                if(!TextUtils.isEmpty(s)) {
                    result.add(Uri.decode(s));
                }
            }
        }

        if(extraUrls != null) {
            for(int i = 0; i < extraUrls.length(); ++i) {
                String s = this.extractMatchingString(JsonUtils.getObjectAtIndex(extraUrls, i, null), null, StringDecoder.decode(""));
                if(!TextUtils.isEmpty(s)) {
                    result.add(Uri.decode(s));
                }
            }
        }

        return result;
    }

    /**
     * Returns a string field of the given JSON object if its two filter fields match the
     * expected values (an empty expected value matches anything), otherwise null.
     */
    @Nullable
    private String extractMatchingString(Object value, String expectedFirst, String expectedSecond) {
        // Non-object entries, including the null that getObjectAtIndex returns as its default,
        // give null here and are dropped by every caller's emptiness check.
        if(!(value instanceof JSONObject)) {
            return null;
        }

        String first = JsonUtils.getString(((JSONObject)value), StringDecoder.decode(""), "");
        String second = JsonUtils.getString(((JSONObject)value), StringDecoder.decode(""), "");
        // Both comparisons ignore case, so an expected "abc" matches a field holding "ABC"; a
        // missing field reads as "" and fails any non-empty expectation.
        if(StringUtils.isValidString(expectedFirst) && !expectedFirst.equalsIgnoreCase(first)) {
            return null;
        }

        // The returned field defaults to null when absent, which callers skip in the same way as
        // an empty string.
        return StringUtils.isValidString(expectedSecond) && !expectedSecond.equalsIgnoreCase(second) ? null : JsonUtils.getString(((JSONObject)value), StringDecoder.decode(""), null);
    }
}
