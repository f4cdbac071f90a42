/*
 * Runs a mediation waterfall for one ad unit, building one mediated ad from each element of a JSON
 * array in the response, in array order. run() records the start time, may post a one-time alert,
 * and then takes one of two paths. With entries, it starts a chain of inner tasks at position 0.
 * Each inner task loads one network and, on failure, creates the task for the next position. Every
 * attempt appends to the shared responseInfos list, which both handleLoadedAd and
 * handleLoadFailure attach to the result, so run() must have set loadStartTime before either is
 * reached. With no entries, the listener gets a 204 error, either at once or after a delay.
 */
package com.applovin.impl.mediation.c;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.MaxAdWaterfallInfoImpl;
import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.impl.mediation.MaxMediatedNetworkInfoImpl;
import com.applovin.impl.mediation.MaxNetworkResponseInfoImpl;
import com.applovin.impl.sdk.task.r_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.w_2;
import com.applovin.impl.sdk.y_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.applovin.sdk.AppLovinSdkUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import overlay.StringDecoder;

// Loads the ads of a mediation waterfall one network after another.
public class f_2 extends com.applovin.impl.sdk.e.d {
    /**
     * Static, so it is shared by every instance; compareAndSet lets only the first qualifying run
     * post the alert in the process.
     */
    private static final AtomicBoolean debugAlertShown = new AtomicBoolean();

    private final String adUnitId;
    private final MaxAdFormat adFormat;
    /**
     * List index equals waterfall position; inner tasks walk this list by index.
     */
    private final List<com.applovin.impl.mediation.a.a> networkAds;
    /**
     * Appended by inner tasks as each attempt resolves. A finished waterfall holds one entry per
     * ad; for example, with three ads where the second loads, it holds FAILED_TO_LOAD, AD_LOADED
     * and AD_LOAD_NOT_ATTEMPTED.
     */
    private final List<MaxNetworkResponseInfo> responseInfos;
    /**
     * Held weakly so a queued task does not keep the context alive; if it is gone or is not an
     * Activity, the load falls back to f.at().
     */
    private final WeakReference<Context> contextRef;
    private final com.applovin.impl.mediation.ads.a.a_2 adListener;
    private final JSONObject response;

    /**
     * Set once in run(); both result handlers subtract it from elapsedRealtime to report the total
     * waterfall time.
     */
    private long loadStartTime;

    public f_2(final String adUnitId, final MaxAdFormat adFormat,
               @Nullable final Map<String, Object> updatedExtraParameters,
               final JSONObject response,
               final Context context,
               final o_2 sdk,
               final com.applovin.impl.mediation.ads.a.a_2 adListener) {
        super(StringDecoder.decode(""), sdk, adUnitId);
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.response = response;
        this.adListener = adListener;
        this.contextRef = new WeakReference<>(context);

        // A missing array defaults to an empty one, which leaves networkAds empty and sends run()
        // down the no-fill path.
        JSONArray networks = JsonUtils.getJSONArray(response, StringDecoder.decode(""),
                new JSONArray());
        networkAds = new ArrayList<>(networks.length());
        for (int i = 0; i < networks.length(); i++) {
            // A missing element is passed as null, and the position i is handed to each ad.
            com.applovin.impl.mediation.a.a ad = com.applovin.impl.mediation.a.a.a(i, updatedExtraParameters,
                    JsonUtils.getJSONObject(networks, i, null),
                    response, sdk);
            networkAds.add(ad);
        }
        responseInfos = new ArrayList<>(networkAds.size());
    }

    @Override
    public void run() {
        // elapsedRealtime is monotonic, so wall-clock changes cannot skew the reported durations.
        loadStartTime = SystemClock.elapsedRealtime();

        // The alert is considered only when the response flag is true and f.as().a() returns
        // false.
        if (response.optBoolean(StringDecoder.decode(""), false) && !f.as().a()) {
            if (debugAlertShown.compareAndSet(false, true)) {
                // The alert call is posted to the UI thread rather than run on this task's thread.
                AppLovinSdkUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        w_2.a(StringDecoder.decode(""), StringDecoder.decode(""),
                                f.at());
                    }
                });
            }
        }

        if (networkAds.size() > 0) {
            if (y_2.a()) {
                h.b(g_3, StringDecoder.decode("") + adFormat.getLabel()
                        + StringDecoder.decode("") + adUnitId
                        + StringDecoder.decode("") + networkAds.size() + StringDecoder.decode(""));
            }
            // Only position 0 is created here; later positions are created solely in the failure
            // callback, so networks are tried strictly one after another.
            a networkLoadTask = new a(0, networkAds);
            f.G().a(networkLoadTask);
        } else {
            if (y_2.a()) {
                h.d(g_3, StringDecoder.decode("") + adFormat.getLabel()
                        + StringDecoder.decode("") + adUnitId);
            }

            w_2.a(adUnitId, adFormat, response, f);
            final JSONObject adObject = JsonUtils.getJSONObject(response, StringDecoder.decode(""), new JSONObject());
            // The delay is read in seconds from a nested object, defaulting to 0; a value of 5
            // becomes 5000 ms below.
            final long retryDelaySec = JsonUtils.getLong(adObject, StringDecoder.decode(""), 0L);
            // Code 204 marks no fill and selects the first counter in handleLoadFailure; no
            // per-network failure text is added because responseInfos is still empty.
            final MaxError error = new MaxErrorImpl(204, StringDecoder.decode(""));
            if (retryDelaySec > 0) {
                long retryDelayMillis = TimeUnit.SECONDS.toMillis(retryDelaySec);
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        handleLoadFailure(error);
                    }
                };
                // A flag in the same nested object chooses which of two delayed runners fires the
                // failure.
                if (JsonUtils.getBoolean(adObject, StringDecoder.decode(""), Boolean.FALSE)) {
                    com.applovin.impl.sdk.utils.f_2.a(retryDelayMillis, f, runnable);
                } else {
                    AppLovinSdkUtils.runOnUiThreadDelayed(runnable, retryDelayMillis);
                }
            } else {
                // A zero or negative delay reports the failure immediately on the current thread.
                handleLoadFailure(error);
            }
        }
    }

    /**
     * Called from the success callback only after every position has been recorded, so the
     * attached waterfall info is complete.
     */
    private void handleLoadedAd(final com.applovin.impl.mediation.a.a ad) {
        f.aq().a(ad);

        // Measured from run(), so this covers every failed attempt before the success, not just
        // the winning network.
        long loadTimeMillis = SystemClock.elapsedRealtime() - loadStartTime;
        if (y_2.a()) {
            h.c(g_3, StringDecoder.decode("") + loadTimeMillis
                    + StringDecoder.decode("") + ad.ac()
                    + StringDecoder.decode("") + adFormat.getLabel()
                    + StringDecoder.decode("") + adUnitId);
        }
        ad.a(new MaxAdWaterfallInfoImpl(ad, loadTimeMillis, responseInfos));
        com.applovin.impl.sdk.utils.o_2.a((MaxAdListener) adListener, (MaxAd) ad);
    }

    /**
     * Reached with code 204 from the no-fill path or code -5001 when the last network fails.
     */
    private void handleLoadFailure(MaxError error) {
        // The error code selects which counter is passed to f.J().a.
        if (error.getCode() == 204) {
            f.J().a(com.applovin.impl.sdk.d.f_2.r);
        } else if (error.getCode() == -5001) {
            f.J().a(com.applovin.impl.sdk.d.f_2.s);
        } else {
            f.J().a(com.applovin.impl.sdk.d.f_2.t);
        }

        // Only failed attempts are listed; loaded and not-attempted entries are excluded.
        List<MaxNetworkResponseInfo> failedResponses = new ArrayList<>(responseInfos.size());
        for (final MaxNetworkResponseInfo response : responseInfos) {
            if (response.getAdLoadState() == MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD) {
                failedResponses.add(response);
            }
        }
        if (failedResponses.size() > 0) {
            // Builds one numbered block per failure; two failures give blocks 1 and 2, each with a
            // name line, a code line and a message line.
            StringBuilder failureInfo = new StringBuilder(StringDecoder.decode(""));
            failureInfo.append("\n");
            for (int i = 0; i < failedResponses.size(); i++) {
                MaxNetworkResponseInfo response = failedResponses.get(i);
                failureInfo.append(i + 1)
                        .append(StringDecoder.decode(""))
                        .append(response.getMediatedNetwork().getName()).append("\n")
                        .append(StringDecoder.decode("")).append(response.getError().getCode()).append("\n")
                        .append(StringDecoder.decode("")).append(response.getError().getMessage()).append("\n");
            }
            ((MaxErrorImpl) error).setAdLoadFailureInfo(failureInfo.toString());
        }

        long loadTimeMillis = SystemClock.elapsedRealtime() - loadStartTime;
        if (y_2.a()) {
            h.c(g_3, StringDecoder.decode("") + loadTimeMillis
                    + StringDecoder.decode("") + adFormat.getLabel()
                    + StringDecoder.decode("") + adUnitId
                    + StringDecoder.decode("") + error);
        }
        ((MaxErrorImpl) error).setWaterfall(
                new MaxAdWaterfallInfoImpl(null,
                        JsonUtils.getString(response, StringDecoder.decode(""), ""),
                        JsonUtils.getString(response, StringDecoder.decode(""), ""),
                        loadTimeMillis,
                        responseInfos));
        com.applovin.impl.sdk.utils.o_2.a(adListener, adUnitId, error);
    }

    // Loads the ad at the given waterfall position and moves on to the next one on failure.
    public class a extends com.applovin.impl.sdk.e.d {
        /**
         * The waterfall position of this task; ads is the whole shared list, so the next task can
         * be built from it.
         */
        private final int index;
        private final List<com.applovin.impl.mediation.a.a> ads;
        private final com.applovin.impl.mediation.a.a ad;
        /**
         * Captured at construction, not in run(), so the per-network time includes any wait before
         * the task runs.
         */
        private final long startTime = SystemClock.elapsedRealtime();

        public a(final int index, final List<com.applovin.impl.mediation.a.a> ads) {
            // Reuses the outer task's tag, the shared f and the ad unit id.
            super(f_2.this.g_3, f_2.this.f, adUnitId);
            this.index = index;
            // Fetched eagerly, so an out-of-range index throws when the task is constructed.
            this.ad = ads.get(index);
            this.ads = ads;
        }

        @Override
        public void run() {
            if (y_2.a()) {
                h.b(g_3, StringDecoder.decode("") + (index + 1)
                        + StringDecoder.decode("") + ads.size()
                        + StringDecoder.decode("") + ad.ac()
                        + StringDecoder.decode("") + adFormat.getLabel()
                        + StringDecoder.decode("") + adUnitId);
            }

            logEvent(StringDecoder.decode(""));
            Context context = contextRef.get();
            Activity activity = context instanceof Activity ? (Activity) context : f.at();
            f.am().loadThirdPartyMediatedAd(adUnitId, ad, activity,
                    new com.applovin.impl.mediation.d.a(adListener) {
                        @Override
                        public void onAdLoaded(final MaxAd ad) {
                            logEvent(StringDecoder.decode(""));

                            long loadTimeMillis = SystemClock.elapsedRealtime() - startTime;
                            if (y_2.a()) {
                                h.b(g_3, StringDecoder.decode("") + loadTimeMillis
                                        + StringDecoder.decode("") + adFormat.getLabel()
                                        + StringDecoder.decode("") + adUnitId);
                            }

                            // The cast assumes the loader reports the mediated ad type it was
                            // given.
                            final com.applovin.impl.mediation.a.a mediatedAd = (com.applovin.impl.mediation.a.a) ad;
                            recordResponse(
                                    mediatedAd,
                                    MaxNetworkResponseInfo.AdLoadState.AD_LOADED,
                                    loadTimeMillis,
                                    null);
                            // Positions after the winner are recorded as not attempted with time
                            // -1; with four ads and a success at index 1, positions 2 and 3 get
                            // these entries.
                            for (int i = index + 1; i < ads.size(); i++) {
                                recordResponse(
                                        ads.get(i),
                                        MaxNetworkResponseInfo.AdLoadState.AD_LOAD_NOT_ATTEMPTED,
                                        -1,
                                        null);
                            }
                            handleLoadedAd(mediatedAd);
                        }

                        @Override
                        public void onAdLoadFailed(final String adUnitId, final MaxError loadError) {
                            long loadTimeMillis = SystemClock.elapsedRealtime() - startTime;
                            if (y_2.a()) {
                                h.b(g_3, StringDecoder.decode("") + loadTimeMillis
                                        + StringDecoder.decode("") + adFormat.getLabel()
                                        + StringDecoder.decode("") + f_2.this.adUnitId
                                        + StringDecoder.decode("") + loadError);
                            }

                            logEvent(StringDecoder.decode("") + loadError.getCode());
                            // Here ad is this task's field, because onAdLoadFailed has no ad
                            // parameter to shadow it.
                            recordResponse(
                                    ad,
                                    MaxNetworkResponseInfo.AdLoadState.FAILED_TO_LOAD,
                                    loadTimeMillis,
                                    loadError);

                            // If positions remain, a task for index + 1 is created with a type
                            // derived from the format; a failure at index 2 of three ads is the
                            // last one and ends the waterfall with -5001.
                            if (index < ads.size() - 1) {
                                a task = new a(index + 1, ads);
                                r_2.b_2 adType = com.applovin.impl.mediation.d.c_2.a(adFormat);
                                f.G().a(task, adType);
                            } else {
                                MaxErrorImpl error =
                                        new MaxErrorImpl(-5001,
                                                StringDecoder.decode(""));
                                handleLoadFailure(error);
                            }
                        }
                    });
        }

        private void recordResponse(com.applovin.impl.mediation.a.a ad,
                                    MaxNetworkResponseInfo.AdLoadState state,
                                    long loadTimeMillis,
                                    @Nullable MaxError error) {
            addResponseInfo(ad, state, loadTimeMillis, error);
        }

        private void addResponseInfo(com.applovin.impl.mediation.a.a ad,
                                     MaxNetworkResponseInfo.AdLoadState state,
                                     long loadTimeMillis,
                                     @Nullable MaxError error) {
            // The response entry combines the bidding flag, network info built from the adapter
            // JSON for ad.ab(), ad.o(), the elapsed time and the optional error.
            boolean isBidding = ad.q();
            JSONObject adapterInfo = com.applovin.impl.mediation.d.c_2.a(ad.ab(), f);
            MaxMediatedNetworkInfoImpl mediatedNetwork = new MaxMediatedNetworkInfoImpl(adapterInfo);
            MaxNetworkResponseInfoImpl responseInfo = new MaxNetworkResponseInfoImpl(
                    state,
                    mediatedNetwork,
                    ad.o(),
                    isBidding,
                    loadTimeMillis,
                    error);
            // Entries are added in the order attempts resolve, which matches waterfall order
            // because only one task loads at a time.
            responseInfos.add(responseInfo);
        }

        // No-op.
        private void logEvent(final String message) {
        }
    }
}
