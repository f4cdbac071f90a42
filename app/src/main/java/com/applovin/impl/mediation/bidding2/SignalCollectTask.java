/*
 * Collects bidding signals from mediation adapters for one ad unit and format, and hands them to a
 * callback as a JSON array. run takes adapter specs from a statically cached response, or parses a
 * fresh one when the cache has none. It then asks either every spec for a signal, or only the
 * specs whose uid is listed for this ad unit in a static map filled by loadSignalSpecs. Each
 * request reports into one shared SignalBatch, which counts outstanding results and builds the
 * array once, when the count reaches zero or when a scheduled timeout task fires, whichever comes
 * first. Errors caught in run, and an ad unit with no listed uids, deliver an empty array instead.
 */
package com.applovin.impl.mediation.bidding2;

import android.content.Context;

import com.applovin.impl.sdk.task.ac;
import com.applovin.impl.sdk.task.r_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.w_2;
import com.applovin.impl.sdk.y_2;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import overlay.StringDecoder;

public class SignalCollectTask extends com.applovin.impl.sdk.e.d {
    private final String adUnitId;
    private final MaxAdFormat adFormat;
    private final Map<String, Object> localExtraParameters;
    private final Context context;
    private final ResultCallback callback;

    /**
     * Guards every read and write of cachedResponse, which setCachedResponse can replace from
     * another thread while a task runs.
     */
    private static final Object cacheLock = new Object();
    private static JSONObject cachedResponse;
    /**
     * Shared by all tasks: once any entry exists, every task switches to filtered collection, even
     * for ad units that have no entry.
     */
    private static final Map<String, Set<String>> signalSpecsByAdUnit =
            Collections.synchronizedMap(new HashMap<>());

    /**
     * Only stores its inputs; no collection starts until run is called.
     */
    public SignalCollectTask(String adUnitId, MaxAdFormat adFormat,
                             Map<String, Object> localExtraParameters,
                             Context context,
                             o_2 sdk,
                             ResultCallback callback) {
        super(StringDecoder.decode(""), sdk);
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.localExtraParameters = localExtraParameters;
        this.context = context;
        this.callback = callback;
    }

    /**
     * Static accessors that expose the private fields of a given task to code outside it.
     */
    public static String getAdUnitId(SignalCollectTask task) {
        return task.adUnitId;
    }

    public static MaxAdFormat getAdFormat(SignalCollectTask task) {
        return task.adFormat;
    }

    public static Context getContext(SignalCollectTask task) {
        return task.context;
    }

    public static o_2 getSdk(SignalCollectTask task) {
        return task.f;
    }


    public interface ResultCallback {
        /**
         * Called when signal collection finishes, times out or fails.
         *
         * @param signals Collected signals as a JSONArray, one entry per collected signal
         */
        void onResults(JSONArray signals);
    }

    /**
     * Gathers the signal results of one collection pass; the same instance is both the callback
     * for each adapter and the Runnable scheduled as the timeout.
     */
    public static class SignalBatch implements com.applovin.impl.mediation.a.g.a, Runnable {

        private final Collection<com.applovin.impl.mediation.a.g> collectedSignals;
        private final Object lock;
        private final ResultCallback callback;
        private final o_2 sdk;
        private final y_2 logger;
        /**
         * Results still expected; changed only under lock and compared against 1, so extra
         * callbacks beyond the expected count still add their signals.
         */
        private int pendingCount;
        /**
         * Makes sure the timeout path and the all-results path together start delivery only once.
         */
        private final AtomicBoolean finished;

        private SignalBatch(int pendingCount, ResultCallback callback, o_2 sdk) {
            this.pendingCount = pendingCount;
            this.callback = callback;
            this.sdk = sdk;
            this.logger = sdk.F();
            this.lock = new Object();
            this.collectedSignals = new ArrayList<>(pendingCount);
            this.finished = new AtomicBoolean();
        }

        /**
         * Builds without checking finished, because its only caller in this class is the task
         * posted from a after that method has already set the flag.
         */
        public static void flushResults(SignalBatch task) {
            task.buildResults();
        }

        /**
         * Timeout path: delivers whatever has arrived so far, unless a already claimed delivery.
         */
        @Override
        public void run() {
            // If we got here, doesn't matter why, call buildResults
            if (finished.compareAndSet(false, true)) {
                buildResults();
            }
        }

        @Override
        public void a(com.applovin.impl.mediation.a.g loaded) {
            boolean allDone = false;

            synchronized (lock) {
                collectedSignals.add(loaded);
                pendingCount -= 1;
                if (pendingCount < 1) {
                    allDone = true;
                }
            }

            if (!allDone) {
                return;
            }

            if (finished.compareAndSet(false, true)) {
                // When both checks pass, the build is handed to sdk.G() as a task instead of
                // running on the thread that reported the last signal.
                if (w_2.b() && sdk.a(com.applovin.impl.sdk.c.b_2.gD)){
                    ac task = new ac(sdk, StringDecoder.decode(""), new Runnable() {
                        @Override
                        public void run() {
                            flushResults(SignalBatch.this);
                        }
                    });
                    sdk.G().a(task, r_2.b_2.k);
                } else {
                    buildResults();
                }
            }
        }

        /**
         * Turns each collected signal into one JSON object and passes the whole array to the
         * callback.
         */
        private void buildResults() {
            Collection<com.applovin.impl.mediation.a.g> collectedInfo;

            synchronized (lock) {
                // Copies under the lock so JSON building runs unlocked while late results may
                // still be added to the original list.
                collectedInfo = new ArrayList<>(collectedSignals);
            }

            JSONArray signals = new JSONArray();

            for (com.applovin.impl.mediation.a.g signal : collectedInfo) {
                try {
                    JSONObject signalJson = new JSONObject();

                    com.applovin.impl.mediation.a.f_2 adapterParams = signal.a();
                    signalJson.put(StringDecoder.decode(""), adapterParams.ac());
                    signalJson.put(StringDecoder.decode(""), adapterParams.ab());
                    signalJson.put(StringDecoder.decode(""), signal.c());
                    signalJson.put(StringDecoder.decode(""), signal.b());

                    JSONObject statusPayload = new JSONObject();
                    // The nested object carries e() when it is a valid string, and otherwise falls
                    // back to d().
                    if (StringUtils.isValidString(signal.e())) {
                        statusPayload.put(StringDecoder.decode(""), signal.e());
                    } else {
                        statusPayload.put(StringDecoder.decode(""), signal.d());
                    }
                    signalJson.put(StringDecoder.decode(""), statusPayload);

                    signals.put(signalJson);

                    if (y_2.a()) {
                        logger.b(StringDecoder.decode(""),
                                StringDecoder.decode("") + adapterParams);
                    }

                } catch (JSONException e) {
                    // A signal that fails to serialize is skipped and reported, and the loop goes
                    // on with the rest, so the array can be shorter than the collection.
                    if (y_2.a()) {
                        logger.b(StringDecoder.decode(""),
                                StringDecoder.decode(""), e);
                    }

                    sdk.ag().a(StringDecoder.decode(""),
                            StringDecoder.decode(""), e);
                }
            }

            deliverResults(signals);
        }

        private void deliverResults(JSONArray signals) {
            //  Deliver to callback
            if (callback != null) {
                callback.onResults(signals);
            }
        }
    }

    /**
     * Any exception thrown here ends in reportError, so the callback still receives an empty
     * array.
     */
    @Override
    public void run() {
        try {
            JSONArray specs;

            // Only the read happens under the lock; afterwards specs refers to the array from the
            // snapshot taken then.
            synchronized (cacheLock) {
                specs = JsonUtils.getJSONArray(
                        cachedResponse,
                        StringDecoder.decode(""),
                        null);
            }

            // If there are no cached specs' JSON
            if (specs == null || specs.length() <= 0) {

                if (y_2.a()) {
                    h.d(g_3, StringDecoder.decode(""));
                }

                // This freshly parsed response is used only for this run and is never written to
                // cachedResponse; a string that is not valid JSON throws and reaches the
                // JSONException handler.
                JSONObject response = new JSONObject(f.b(com.applovin.impl.sdk.c.d.L,
                        StringDecoder.decode("")));

                //  Load signal specs
                specs = JsonUtils.getJSONArray(
                        response,
                        StringDecoder.decode(""),
                        null);

                // If there are no cached signal specs or fetched ones
                if (specs == null || specs.length() <= 0) {
                    // Neither source had specs, so no batch is created and the caller gets an
                    // empty array.
                    reportError(StringDecoder.decode(""), null);
                    return;
                }

                // Look up maybe signal specs for a specific AdUnit
                if (signalSpecsByAdUnit.size() > 0) {
                    // Passes the fetched response, not cachedResponse, so each adapter's
                    // parameters come from the same object as the specs.
                    collectFilteredSignals(specs, response);
                } else {
                    collectAllSignals(specs, response);
                }

                return;
            }

            // Look up maybe signal specs for a specific AdUnit
            if (signalSpecsByAdUnit.size() > 0) {
                // Same choice as on the fetch path, but specs and response both come from the
                // cache.
                collectFilteredSignals(specs, cachedResponse);
            } else {
                collectAllSignals(specs, cachedResponse);
            }

        } catch (JSONException e) {

            // Errors from JSON parsing, interruption and anything else are handled alike: empty
            // results plus a report through f.ag().
            reportError(StringDecoder.decode(""), e);
            f.ag().a(StringDecoder.decode(""),
                    StringDecoder.decode(""), e);

        } catch (InterruptedException e) {

            reportError(StringDecoder.decode(""), e);
            f.ag().a(StringDecoder.decode(""),
                    StringDecoder.decode(""), e);

        } catch (Throwable e) {

            reportError(StringDecoder.decode(""), e);
            f.ag().a(StringDecoder.decode(""),
                    StringDecoder.decode(""), e);
        }
    }

    /**
     * Expects one result per spec, so the batch count equals the array length, which run has
     * already checked is above zero.
     */
    private void collectAllSignals(JSONArray specs, JSONObject response) throws JSONException, InterruptedException {

        int count = specs.length();
        // The batch is created before any request starts, so results that arrive quickly are
        // counted against the full total.
        SignalBatch parentTask = new SignalBatch(count, callback, f);

        for (int i = 0; i < count; i++) {
            JSONObject adapterSpec = specs.getJSONObject(i);
            com.applovin.impl.mediation.a.h_2 mediationAdapterParams = new com.applovin.impl.mediation.a.h_2(localExtraParameters, adapterSpec, response, f);
            collectSignal2(mediationAdapterParams, parentTask);
        }

        // Deliver whatever was collected once the timeout elapses
        f.G().a(new ac(f,
                        StringDecoder.decode(""),
                        parentTask),
                r_2.b_2.a,
                f.a(com.applovin.impl.sdk.c.a.j));
    }

    /**
     * Requests only the specs whose uid is listed for this ad unit.
     */
    private void collectFilteredSignals(JSONArray specs, JSONObject response) throws JSONException, InterruptedException {

        // An ad unit with no entry is reported as an error even though other ad units have
        // filters.
        Set<String> specUids = signalSpecsByAdUnit.get(adUnitId);

        if(specUids == null || specUids.isEmpty()) {
            reportError(StringDecoder.decode("") + adUnitId, null);
            return;
        }

        // The batch waits for one result per listed uid. When a uid matches no spec, or the uid of
        // a spec missing from the array, fewer results arrive than expected and only the timeout
        // delivers.
        int count = specUids.size();
        SignalBatch parentTask = new SignalBatch(count, callback, f);

        for (int i = 0; i < specs.length(); i++) {
            JSONObject adapterSpec = specs.getJSONObject(i);
            String specUid = JsonUtils.getString(adapterSpec,
                    StringDecoder.decode(""),
                    null);

            // Specs without a uid read as null and are skipped unless the set itself holds null.
            if (!specUids.contains(specUid)) {
                continue;
            }

            com.applovin.impl.mediation.a.h_2 mediationAdapterParams = new com.applovin.impl.mediation.a.h_2(localExtraParameters, adapterSpec, response, f);
            collectSignal2(mediationAdapterParams, parentTask);
        }

        // Deliver whatever was collected once the timeout elapses
        f.G().a(new ac(f,
                        StringDecoder.decode(""),
                        parentTask),
                r_2.b_2.a,
                f.a(com.applovin.impl.sdk.c.a.j));
    }

    /**
     * Forwards one adapter request through f.am(); the adapter's result comes back through the
     * given callback, which here is always the batch.
     */
    private void collectSignal2(final com.applovin.impl.mediation.a.h_2 adParameters, final com.applovin.impl.mediation.a.g.a callback) {
        // Parameters that return true from aj() are collected on the main thread; all others are
        // collected on the caller's thread.
        if (adParameters.aj()) {
            AppLovinSdkUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    f.am().collectSignal(adUnitId, adFormat, adParameters, context, callback);
                }
            });
        } else {
            f.am().collectSignal(adUnitId, adFormat, adParameters, context, callback);
        }
    }

    /**
     * Logs the error and delivers an empty array, so callers always get an answer even when no
     * batch was created.
     */
    private void reportError(String errorMessage, Throwable throwable) {
        if (y_2.a()) {
            h.b(g_3,
                    StringDecoder.decode("") + errorMessage, throwable);
        }

        // Return empty results
        if (callback != null) {
            callback.onResults(new JSONArray());
        }
    }

    /**
     * Replaces the shared cache for all later tasks; tasks already past their read keep using the
     * older specs.
     */
    public static void setCachedResponse(JSONObject cachedResponse) {
        synchronized (cacheLock) {
            SignalCollectTask.cachedResponse = cachedResponse;
        }
    }

    /**
     * Fills signalSpecsByAdUnit from a config object whose keys are used as ad unit ids and whose
     * values are lists of spec uids.
     */
    public static void loadSignalSpecs(JSONObject data, o_2 sdk) {
        try {
            JSONObject signalConfig = JsonUtils.getJSONObject(data,
                    StringDecoder.decode(""),
                    null);

            if (signalConfig != null) {
                // Each listed key overwrites its earlier entry, while keys absent from this config
                // keep their old sets.
                for (String configKey : JsonUtils.<String>toList(signalConfig.names())) {
                    List<String> signalSpecs = JsonUtils.getList(signalConfig, configKey, null);

                    // Converted to a set so uid lookups are constant time and duplicates collapse,
                    // for example a list of three uids with one repeated gives a count of two.
                    Set<String> elements = new HashSet<>(signalSpecs);
                    signalSpecsByAdUnit.put(configKey, elements);
                }
            }

        } catch (JSONException e) {
            y_2.c(StringDecoder.decode(""),
                    StringDecoder.decode("") + data, e);

            sdk.ag().a(StringDecoder.decode(""),
                    StringDecoder.decode(""), e);
        }
    }
}
