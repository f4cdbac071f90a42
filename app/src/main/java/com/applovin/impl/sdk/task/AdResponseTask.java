/*
 * Turns an ad server JSON response into a load outcome: run reads an array from the response,
 * takes its first element and hands it to dispatchAdType, which picks one of three follow-up tasks
 * by a type string in that element and queues it on the SDK task manager. Each follow-up task
 * receives this object as its listener, so its success or failure flows back through adReceived
 * and failedToReceiveAdV2 to the caller's listener. An empty or absent array is reported as no
 * fill instead.
 */
package com.applovin.impl.sdk.task;

import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.ad.AdSpec;
import com.applovin.impl.sdk.ad.AdType;
import com.applovin.impl.sdk.ad.ExtendedAdLoadListener;
import com.applovin.impl.sdk.utils.AdUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdResponseTask
        extends BaseTask2
        implements ExtendedAdLoadListener {
    /**
     * The full server response, passed to each follow-up task alongside the single ad element.
     */
    private final JSONObject response;
    private final AdSpec adSpec;
    /**
     * May be null, in which case every result is dropped silently.
     */
    private final AppLovinAdLoadListener loadListener;
    private final AdType zone;

    public AdResponseTask(JSONObject response, AdSpec adSpec, AdType zone, AppLovinAdLoadListener appLovinAdLoadListener, SdkContext sdk) {
        super(Lookup.StringDecoder.decode(""), sdk);
        // response and adSpec are required because run reads the response and uses adSpec on the
        // no-fill path; the listener and zone are not checked.
        if (response == null) {
            throw new IllegalArgumentException(Lookup.StringDecoder.decode(""));
        }
        if (adSpec == null) {
            throw new IllegalArgumentException(Lookup.StringDecoder.decode(""));
        }
        this.response = response;
        this.adSpec = adSpec;
        this.zone = zone;
        this.loadListener = appLovinAdLoadListener;
    }

    /**
     * Compares the element's type string case-insensitively against three known values, each
     * mapping to a task that builds the ad. The string is read with a default, so a missing field
     * yields that default rather than null.
     */
    private void dispatchAdType(JSONObject adJson) {
        String adType = JsonUtils.getString(adJson, Lookup.StringDecoder.decode(""),
                Lookup.StringDecoder.decode(""));
        if (Lookup.StringDecoder.decode("").equalsIgnoreCase(adType)) {
            if (Logger.isVerboseEnabled()) {
                this.logger.debug(this.taskName, Lookup.StringDecoder.decode(""));
            }
            AdDispatchTask task = new AdDispatchTask(adJson, response, zone, this, sdk);
            sdk.getTaskManager().execute(task);
        } else if (Lookup.StringDecoder.decode("").equalsIgnoreCase(adType)) {
            if (Logger.isVerboseEnabled()) {
                this.logger.debug(this.taskName, Lookup.StringDecoder.decode(""));
            }
            AdLoadTask task = AdLoadTask.fromJsonResponse(adJson, response, zone, this, sdk);
            sdk.getTaskManager().execute(task);
        } else if (Lookup.StringDecoder.decode("").equalsIgnoreCase(adType)) {
            if (Logger.isVerboseEnabled()) {
                this.logger.debug(this.taskName, Lookup.StringDecoder.decode(""));
            }
            WebViewAdTask task = new WebViewAdTask(adJson, response, zone, this, sdk);
            sdk.getTaskManager().execute(task);
        } else {
            if (Logger.isVerboseEnabled()) {
                this.logger.error(this.taskName, Lookup.StringDecoder.decode("") + adType);
            }
            failedToReceiveAdV2(new AppLovinError(-800, Lookup.StringDecoder.decode("") + adType));
        }
    }

    @Override
    public void adReceived(AppLovinAd ad) {
        // Copies the field to a local before the null check; a null listener means the ad is
        // dropped.
        AppLovinAdLoadListener listener = loadListener;
        if (listener != null) {
            listener.adReceived(ad);
        }
    }

    @Override
    public void failedToReceiveAd(int errorCode) {
        // Wraps a bare code with an empty message so both failure paths share the same forwarding
        // logic.
        failedToReceiveAdV2(new AppLovinError(errorCode, ""));
    }

    @Override
    public void failedToReceiveAdV2(AppLovinError error) {
        AppLovinAdLoadListener listener = loadListener;
        if (listener == null) {
            return;
        }

        // Listeners that handle the richer error get the full object; plain listeners receive only
        // the numeric code, so the message is lost.
        if (listener instanceof ExtendedAdLoadListener) {
            ((ExtendedAdLoadListener) listener).failedToReceiveAdV2(error);
        } else {
            listener.failedToReceiveAd(error.getCode());
        }
    }

    @Override
    public void run() {
        // A missing array becomes an empty one through the default, so it takes the no-fill path
        // rather than throwing.
        JSONArray ads = JsonUtils.getJSONArray(response, Lookup.StringDecoder.decode(""), new JSONArray());
        if (ads.length() > 0) {
            if (Logger.isVerboseEnabled()) {
                this.logger.debug(this.taskName, Lookup.StringDecoder.decode(""));
            }
            // Only the first element is used and further entries are ignored; a non-object at
            // index 0 becomes an empty object via the default.
            JSONObject adJson = JsonUtils.getJSONObject(ads, 0, new JSONObject());
            dispatchAdType(adJson);
            return;
        }
        if (Logger.isVerboseEnabled()) {
            this.logger.warn(this.taskName, Lookup.StringDecoder.decode(""));
        }
        // No-fill handling runs with the spec's size and type before the listener is told.
        AdUtils.handleNoFill(adSpec.getSize(), adSpec.getType(), response, sdk);
        failedToReceiveAdV2(AppLovinError.NO_FILL);
    }
}
