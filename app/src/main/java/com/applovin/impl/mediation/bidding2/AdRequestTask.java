/*
 * Requests an ad for one ad unit and format from the mediation endpoint, then passes the result
 * either to a follow-up task or to the listener. run() updates request stats, builds a JSON body
 * and a set of headers chosen by SDK settings, and queues an x_2 network task built from a c_2
 * request with a main URL and a backup URL. On a 200 reply, processResponse applies the response
 * to SDK state and schedules an e or f_2 task, depending on a per-format setting. Any other
 * outcome goes to handleFailure, which turns the code into a MaxErrorImpl for the listener. The
 * stats window start is shared through the stats object that f.J() returns.
 */
package com.applovin.impl.mediation.bidding2;

import android.content.Context;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.impl.sdk.task.x_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.i_2;
import com.applovin.impl.sdk.utils.r_2;
import com.applovin.impl.sdk.utils.w_2;
import com.applovin.impl.sdk.y_2;
import com.applovin.impl.sdk.z_2;
import com.applovin.mediation.MaxAdFormat;
import overlay.StringDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.applovin.impl.mediation.c.e;
import com.applovin.impl.mediation.c.f_2;

public class AdRequestTask extends com.applovin.impl.sdk.e.d {

    private final String adUnitId;
    private final MaxAdFormat adFormat;
    private final Map<String, Object> localExtraParameters;
    /**
     * Optional; addSignals writes it into the body only when it is non-null.
     */
    private final JSONArray signals;
    private final Map<String, Object> serverParameters;
    private final Context context;
    /**
     * Merged into the base request map with putAll, so its keys replace base keys of the same
     * name. It must be non-null, because Map.putAll rejects null.
     */
    private final Map<String, Object> customParameters;
    private final com.applovin.impl.mediation.ads.a.a_2 listener;
    public AdRequestTask(String adUnitId,
    MaxAdFormat adFormat,
    Map<String, Object> localExtraParameters,
    Map<String, Object> serverParameters,
    Map<String, Object> customParameters,
    JSONArray signals,
    Context context,
    o_2 sdk,
    com.applovin.impl.mediation.ads.a.a_2 listener) {
        super(StringDecoder.decode(""), sdk, adUnitId);
        this.adUnitId = adUnitId;
        this.adFormat = adFormat;
        this.localExtraParameters = localExtraParameters;
        this.serverParameters = serverParameters;
        this.customParameters = customParameters;
        this.signals = signals;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void run() {

        if (y_2.a()) {
            h.b(g_3, StringDecoder.decode("") + adFormat.getLabel() + StringDecoder.decode("") + adUnitId);
        }
        com.applovin.impl.sdk.w_2.a();
        if (f.a(com.applovin.impl.sdk.c.b_2.eu) && w_2.d() && y_2.a()) {
            h.b(g_3, StringDecoder.decode(""));
        }
        com.applovin.impl.sdk.d.g stats = f.J();
        stats.a(com.applovin.impl.sdk.d.f_2.p);

        // A zero start means no window has begun, so the first request records the current time as
        // the start of the stats window.
        if (stats.b(com.applovin.impl.sdk.d.f_2.d) == 0) {
            stats.b(com.applovin.impl.sdk.d.f_2.d, System.currentTimeMillis());
        }
        try {
            JSONObject requestBody = buildRequestBody();
            Map<String, String> headers = new HashMap<>();

            // A fresh random UUID is sent on each request, but only when both settings are off.
            if (!f.a(com.applovin.impl.sdk.c.b_2.fN)
                    && !f.a(com.applovin.impl.sdk.c.b_2.fL)) {
                headers.put(StringDecoder.decode(""), UUID.randomUUID().toString());
            }

            if (!f.a(com.applovin.impl.sdk.c.b_2.fx)) {
                headers.put(StringDecoder.decode(""), f.ax());
            }

            if (f.as().a()) {
                headers.put(StringDecoder.decode(""), StringDecoder.decode(""));
            }

            // The override from f.as() takes precedence. The override from extra parameters is
            // used only when the first is not a valid string. A non-String extra value fails the
            // cast, and the catch below rethrows that failure.
            final String primaryBidSignalOverride = f.as().c();
            final String secondaryBidSignalOverride = (String) f.ay().getExtraParameters().get(StringDecoder.decode(""));
            if (StringUtils.isValidString(primaryBidSignalOverride)) {
                headers.put(StringDecoder.decode(""), primaryBidSignalOverride);

                if (!f.as().a()) {
                    headers.put(StringDecoder.decode(""), StringDecoder.decode(""));
                }

                if (f.as().b()) {
                    headers.put(StringDecoder.decode(""), primaryBidSignalOverride);
                }
            } else if (StringUtils.isValidString(secondaryBidSignalOverride)) {
                headers.put(StringDecoder.decode(""), secondaryBidSignalOverride);
            }

            // This runs after the start-time initialisation above, so a start set moments earlier
            // is never seen as expired.
            resetStatsIfExpired(stats);

            // The query string carries the ad unit id and the format label, and both URLs come
            // from b_2 using the SDK instance.
            com.applovin.impl.sdk.network.c_2 post = com.applovin.impl.sdk.network.c_2.a(f)
                    .b(StringDecoder.decode(""))
                    .b(getQueryParams())
                    .a(getBackupUrl())
                    .c(getRequestUrl())
                    .a(headers)
                    .a(requestBody)
                    .f(f.a(com.applovin.impl.sdk.c.a.aa))
                    .a(new JSONObject())
                    .b(f.a(com.applovin.impl.sdk.c.a.f))
                    .a(f.a(com.applovin.impl.sdk.c.b_2.dz))
                    .c(f.a(com.applovin.impl.sdk.c.a.e))
                    .a(r_2.a.a(f.a(com.applovin.impl.sdk.c.b_2.fD)))
                    .e(true)
                    .a();
            // Only code 200 counts as success. Any other code goes to handleFailure with a null
            // message, so a code of 204, for example, ends up as MaxErrorImpl(-1).
            x_2<JSONObject> task = new x_2<JSONObject> (post, f) {
                @Override
                public void a(JSONObject response, int code) {
                    if (code == 200) {
                        JsonUtils.putLong(response, StringDecoder.decode(""), e_3.a());
                        JsonUtils.putLong(response, StringDecoder.decode(""), e_3.b());
                        notifySuccess(AdRequestTask.this, response);
                    } else {
                        notifyFailure(AdRequestTask.this, code, null);
                    }
                }

                @Override
                public void a(int error, String message, JSONObject response) {
                    notifyFailure(AdRequestTask.this, error, message);
                }
            };
            task.a(com.applovin.impl.sdk.c.a.c);
            task.b(com.applovin.impl.sdk.c.a.d);
            f.G().a(task);

        } catch (Throwable t) {
            if (y_2.a()) {
                h.b(g_3, StringDecoder.decode("") + adUnitId, t);
            }
            throw new RuntimeException(StringDecoder.decode("") + t);
        }

    }

    /**
     * Hands a successful response to processResponse on the given task.
     */
    public static void notifySuccess(AdRequestTask task, JSONObject response) {
        task.processResponse(response);
    }

    /**
     * Hands the failure code and message to handleFailure on the given task.
     */
    public static void notifyFailure(AdRequestTask task, int errorCode, String message) {
        task.handleFailure(errorCode, message);
    }

    /**
     * The base map comes from f.M() when it is present, otherwise from f.K(), and customParameters
     * are merged into it. The sections are then added in a fixed order. JSONObject.put and putAll
     * replace existing keys, so a later section overwrites an earlier key of the same name, and
     * extra parameters are written last.
     */
    private JSONObject buildRequestBody() throws JSONException {
        Map<String, Object> requestBody;

        if (f.M() != null) {
            requestBody = f.M().a(null, false, true);
        } else {
            requestBody = f.K().a(null, false, true);
        }
        requestBody.putAll(customParameters);

        JSONObject requestJson = new JSONObject(requestBody);

        addAdInfo(requestJson);
        addSignals(requestJson);
        addMediationInfo(requestJson);
        addCustomPostBody(requestJson);
        addExtraParameters(requestJson);

        return requestJson;
    }

    /**
     * Any exception here is wrapped in a RuntimeException, which run() catches, logs and rethrows.
     */
    private void addMediationInfo(final JSONObject postBody) {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), new JSONArray(f.ak().c()));
            json.put(StringDecoder.decode(""), com.applovin.impl.mediation.d.c_2.a(f));
            json.put(StringDecoder.decode(""), f.al().c());
            json.put(StringDecoder.decode(""), new JSONArray(f.al().b().keySet()));
            json.put(StringDecoder.decode(""), new JSONArray(f.ak().a()));
            json.put(StringDecoder.decode(""), new JSONArray(f.ak().b()));

            postBody.put(StringDecoder.decode(""), json);
        } catch (Exception e) {
            if (y_2.a()) {
                h.b(g_3, StringDecoder.decode(""), e);
            }
            throw new RuntimeException(StringDecoder.decode("") + e);
        }
    }

    private void addCustomPostBody(final JSONObject postBody) {
        // The stored data is fetched and reset on every call, so it is used up even when w_2.g
        // forbids sending it; in that case it is dropped.
        JSONObject customPostBody = f.am().getAndResetCustomPostBodyData();

        boolean canSendUserData = (customPostBody != null) && w_2.g(o_2.au());
        if (canSendUserData) {
            JsonUtils.putAll(postBody, customPostBody);
        }
    }

    private void addSignals(JSONObject json) throws JSONException {
        if (signals != null) {
            json.put(StringDecoder.decode(""), signals);
        }
    }

    private void addExtraParameters(JSONObject body) {
        // Get extra parameters
        JSONObject extraParameters = new JSONObject(f.ay().getExtraParameters());

        // Attach extra parameters
        JsonUtils.putObject(body, StringDecoder.decode(""), extraParameters);
    }

    /**
     * Builds the per-ad section from the unit id, the format label and the server parameters, plus
     * any stored ad info for this unit. Boolean.parseBoolean returns false for a null or absent
     * flag, so the stored values are used unless the flag is literally "true", ignoring case.
     */
    private void addAdInfo(JSONObject fullSizePayload) throws JSONException {
        JSONObject adPayload = new JSONObject();
        adPayload.put(StringDecoder.decode(""), adUnitId);
        adPayload.put(StringDecoder.decode(""), adFormat.getLabel());
        Map<String, Object> extraParameters = CollectionUtils.map(serverParameters);

        // Attach the stored ad info for this ad unit if available
        z_2.a adInfo = f.aq().a(adUnitId);
        if (adInfo != null) {
            // An extra parameter flag replaces the stored values with fixed ones
            boolean useFixedValues = Boolean.parseBoolean((String) f.ay().getExtraParameters().get(StringDecoder.decode("")));
            if (useFixedValues) {
                extraParameters.put(StringDecoder.decode(""), StringDecoder.decode(""));
                extraParameters.put(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                extraParameters.put(StringDecoder.decode(""), adInfo.b());
                extraParameters.put(StringDecoder.decode(""), adInfo.c());
                // These two entries are added only when the stored values are valid strings; the
                // two above are added unconditionally.
                CollectionUtils.putStringIfValid(StringDecoder.decode(""), adInfo.d(), extraParameters);
                CollectionUtils.putStringIfValid(StringDecoder.decode(""), adInfo.e(), extraParameters);
            }
        }

        adPayload.put(StringDecoder.decode(""), CollectionUtils.toJson(extraParameters));

        fullSizePayload.put(StringDecoder.decode(""), adPayload);
    }

    /**
     * Holds exactly two entries, the ad unit id and the format label, so the map is sized to 2.
     */
    private Map<String, String> getQueryParams() {
        final Map<String, String> params = new HashMap<>(2);
        params.put(StringDecoder.decode(""), adUnitId);
        params.put(StringDecoder.decode(""), adFormat.getLabel());

        return params;
    }

    private String getRequestUrl() {
        return com.applovin.impl.mediation.d.b_2.b(f);
    }

    private String getBackupUrl() {
        return com.applovin.impl.mediation.d.b_2.a(f);
    }

    /**
     * Applies the response through the i_2 and b_2 helpers and then g.a, in that order, before it
     * schedules the next task. Any exception is logged and rethrown, so the listener is not
     * notified on this path.
     */
    private void processResponse(JSONObject response) {
        try {
            i_2.e(response, f);
            i_2.d(response, f);
            i_2.f(response, f);
            i_2.g(response, f);

            com.applovin.impl.mediation.d.b_2.a(response, f);
            com.applovin.impl.mediation.d.b_2.b(response, f);
            com.applovin.impl.mediation.d.b_2.c(response, f);
            com.applovin.impl.mediation.d.b_2.a(response);

            com.applovin.impl.sdk.g.a(f);

            MaxAdFormat responseAdFormat = MaxAdFormat.formatFromString(JsonUtils.getString(response, StringDecoder.decode(""), null));
            // A format mismatch only logs a warning; the next task is still created with the
            // requested adFormat, not the one in the response.
            if (adFormat != responseAdFormat) {
                String responseAdFormatStr = (responseAdFormat != null) ? responseAdFormat.getLabel() : StringDecoder.decode("");
                y_2.j(g_3, StringDecoder.decode("") + adFormat.getLabel() + StringDecoder.decode("") + adUnitId + StringDecoder.decode("") + responseAdFormatStr + StringDecoder.decode(""));
            }
            com.applovin.impl.sdk.e.d task = createNextTask(response);
            f.G().a(task);
        } catch (Throwable t) {
            if (y_2.a()) {
                h.b(g_3, StringDecoder.decode("") + adUnitId, t);
            }
            throw new RuntimeException(StringDecoder.decode("") + t);
        }
    }

    /**
     * When the per-format setting W is on, the result is an e task, otherwise an f_2 task; both
     * receive the same arguments.
     */
    private com.applovin.impl.sdk.e.d createNextTask(JSONObject response) {
        if (f.a(com.applovin.impl.sdk.c.a.W, adFormat)) {
            return new e(adUnitId, adFormat, localExtraParameters, response,  context, f, listener);
        } else {
            return new f_2(adUnitId, adFormat, localExtraParameters, response, context, f, listener);
        }
    }

    /**
     * Codes -1009 and -1001 keep their own value. Any other code becomes -1000 when a valid
     * message is present, and -1 when it is not. For example, code 500 with a message gives -1000,
     * and code 500 with a null message gives -1. Code -800 also increments a stat.
     */
    private void handleFailure(int errorCode, String errorMessage) {
        if (y_2.a()) {
            h.e(g_3, StringDecoder.decode("") + adUnitId + StringDecoder.decode("") + errorCode);
        }

        if (errorCode == -800) {
            f.J().a(com.applovin.impl.sdk.d.f_2.q);
        }

        MaxErrorImpl adError = errorCode == -1009
                ? new MaxErrorImpl(-1009, errorMessage)
                : errorCode == -1001
                    ? new MaxErrorImpl(-1001, errorMessage)
                    : (StringUtils.isValidString(errorMessage)) ? new MaxErrorImpl(-1000, errorMessage) : new MaxErrorImpl(-1);

        com.applovin.impl.sdk.utils.o_2.a(listener, adUnitId, adError);
    }

    /**
     * Restarts the stats window once it is older than the configured number of minutes, and clears
     * stats e and f. For example, with a 30-minute window and a start 31 minutes ago, 1,860,000 ms
     * is greater than 1,800,000 ms, so the window resets. An age of exactly 30 minutes does not
     * reset it, because the test is a strict greater-than.
     */
    private void resetStatsIfExpired(final com.applovin.impl.sdk.d.g statsManager) {
        long statsIssueTimeMillis = statsManager.b(com.applovin.impl.sdk.d.f_2.d);
        long nowTimeMillis = System.currentTimeMillis();
        long diffMillis = nowTimeMillis - statsIssueTimeMillis;
        int statsWindowMinutes = f.a(com.applovin.impl.sdk.c.b_2.dV);

        if (diffMillis > TimeUnit.MINUTES.toMillis(statsWindowMinutes)) {
            statsManager.b(com.applovin.impl.sdk.d.f_2.d, nowTimeMillis);
            statsManager.c(com.applovin.impl.sdk.d.f_2.e);
            statsManager.c(com.applovin.impl.sdk.d.f_2.f);
        }
    }
}
