/*
 * Loads native ads from a fixed or custom HTTP endpoint in two stages. The initialization a(...)
 * reuses a stored token when enough of its lifetime remains, and otherwise fetches a new one
 * through the private a(callback), which saves the token and its fetch time. The load a(...) posts
 * a JSON body built from the fixed map g, SDK metadata, request info (including token i and
 * placement h), custom values and a one-entry bid array. It then hands a successful response to a
 * c_2 task. Each successful load response updates h, which later requests use as the default
 * placement.
 */
package com.applovin.impl.mediation.b.b;

import android.net.Uri;
import android.webkit.URLUtil;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.AppLovinError;
import com.applovin.impl.sdk.task.x_2;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdLoadListener;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.y_2;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import overlay.StringDecoder;

/**
 * Native ad adapter.
 */
public class a extends com.applovin.impl.mediation.b.b_2 {
    /**
     * Base URI used when the constructor's custom URL fails URLUtil.isValidUrl.
     */
    public static final Uri d = Uri.parse(StringDecoder.decode(""));
    /**
     * Three fixed entries, one of them the ad unit id, sent as the first section of every load
     * body.
     */
    private final Map<String, Object> g;
    private final Uri f;
    private final String e;
    /**
     * Default placement, replaced from each successful load response.
     */
    private String h = StringDecoder.decode("");
    /**
     * Token sent in the request info; empty until initialization reuses or fetches one.
     */
    private String i = "";

    public a(String adUnitId, String suffix, @Nullable String customUrl, o_2 sdk) {
        super(StringDecoder.decode(""), sdk);

        this.e = adUnitId;
        Uri baseUri = URLUtil.isValidUrl(customUrl) ? Uri.parse(customUrl) : d;
        // The suffix is appended as a path segment after a fixed prefix, for example base + prefix
        // + suffix.
        f = Uri.withAppendedPath(baseUri, StringDecoder.decode("") + suffix);
        g = new HashMap<>(3);
        g.put(StringDecoder.decode(""), StringDecoder.decode(""));
        g.put(StringDecoder.decode(""), adUnitId);
        g.put(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public void a(final MaxAdapterInitializationParameters parameters, final b_2 callback) {
        // Both values are written together by the private a(callback) after a successful fetch.
        String storedToken = a_4.b(com.applovin.impl.mediation.b.c_2.a, null, c);
        Long timeout = a_4.b(com.applovin.impl.mediation.b.c_2.b, null, c);

        // A missing or invalid token, or a missing timestamp, forces a fresh fetch.
        if (!StringUtils.isValidString(storedToken) || timeout == null) {
            a(callback);
            return;
        }

        // Reuse the stored value while more than an hour of its lifetime remains
        long timeTolive = parameters.getServerParameters().getLong(StringDecoder.decode(""), TimeUnit.DAYS.toMillis(30));
        // With the default 30-day lifetime, a token saved 29 days ago has 1 day left and is
        // reused; one saved 29 days 23.5 hours ago has 30 minutes left and is refetched.
        long afterTimeout = timeTolive - (System.currentTimeMillis() - timeout);
        long timeAfter1H = TimeUnit.HOURS.toMillis(1);
        if (afterTimeout > timeAfter1H) {
            i = storedToken;
            callback.onInitialized(true, null);
        } else {
            a(callback);
        }
    }

    public void a(final MaxAdapterResponseParameters parameters, final AppLovinNativeAdLoadListener listener) {
        // Five object sections plus the bid array from d(parameters) make up the body.
        JSONObject postJsonBody = new JSONObject();
        JsonUtils.putJSONObject(postJsonBody, StringDecoder.decode(""), new JSONObject(g));
        JsonUtils.putJSONObject(postJsonBody, StringDecoder.decode(""), d());
        JsonUtils.putJSONObject(postJsonBody, StringDecoder.decode(""), a(parameters));
        JsonUtils.putJSONObject(postJsonBody, StringDecoder.decode(""), b(parameters));
        JsonUtils.putJSONObject(postJsonBody, StringDecoder.decode(""), c(parameters));
        JsonUtils.putJsonArray(postJsonBody, StringDecoder.decode(""), d(parameters));
        com.applovin.impl.sdk.network.c_2 request = ((com.applovin.impl.sdk.network.c_2.a) com.applovin.impl.sdk.network.c_2.a(a_4)
                .a(f.toString() + StringDecoder.decode(""))
                .b(StringDecoder.decode(""))
                .a(postJsonBody))
                .a((Object) new JSONObject())
                .d(false)
                .f(false)
                .a();

        x_2<JSONObject> fetchTask = new x_2<JSONObject>(request, a_4) {
            @Override
            public void a(JSONObject responseJson, int responseCode) {
                if (responseCode == HttpURLConnection.HTTP_OK && responseJson != null) {
                    JSONObject dataJSON = JsonUtils.getJSONObject(responseJson, StringDecoder.decode(""), new JSONObject());
                    // Storing h here changes the default placement for later calls of
                    // a(parameters).
                    com.applovin.impl.mediation.b.b.a.this.h = JsonUtils.getString(dataJSON, StringDecoder.decode(""), "");
                    // f here is the task's own field; the c_2 task takes over parsing of the
                    // response.
                    c_2 adFetchTask = new c_2(responseJson, parameters, MaxAdFormat.NATIVE, listener, f);
                    f.G().a(adFetchTask);
                } else {
                    if (y_2.a()) {
                        h.e(g_3, StringDecoder.decode("") + parameters.getThirdPartyAdPlacementId() + StringDecoder.decode("") + responseCode);
                    }

                    // A 200 status with a null body also fails; the body is added as text, "null"
                    // when absent.
                    listener.onNativeAdLoadFailed(new AppLovinError(responseCode, StringDecoder.decode("") + responseJson));
                }
            }

            @Override
            public void a(int responseCode, String errorText, JSONObject response) {
                if (y_2.a()) {
                    h.e(g_3, StringDecoder.decode("") + parameters.getThirdPartyAdPlacementId() + StringDecoder.decode("") + responseCode);
                }

                // Transport failures report the response code with the error body as text.
                listener.onNativeAdLoadFailed(new AppLovinError(responseCode, StringDecoder.decode("") + response));
            }
        };
        a_4.G().a(fetchTask);
    }


    private void a(final b_2 callback) {
        // Two entries: a fixed value and the ad unit id e.
        Map<String, Object> requestParams = new HashMap<>(2);
        requestParams.put(StringDecoder.decode(""), StringDecoder.decode(""));
        requestParams.put(StringDecoder.decode(""), e);

        com.applovin.impl.sdk.network.c_2 request = com.applovin.impl.sdk.network.c_2.a(a_4)
                .a(f.toString() + StringDecoder.decode(""))
                .b(StringDecoder.decode(""))
                .a(requestParams)
                .a((Object) new JSONObject())
                .d(false)
                .f(false)
                .a();

        x_2<JSONObject> fetchTask = new x_2<JSONObject>(request, a_4) {
            @Override
            public void a(JSONObject responseJson, int responseCode) {
                if (responseCode == HttpURLConnection.HTTP_OK && responseJson != null) {
                    JSONObject dataJSON = JsonUtils.getJSONObject(responseJson, StringDecoder.decode(""), new JSONObject());
                    com.applovin.impl.mediation.b.b.a.this.i = JsonUtils.getString(dataJSON, StringDecoder.decode(""), "");
                    // Token and current time are saved under the same keys the initialization
                    // reads, so the next initialization can reuse them.
                    f.a(com.applovin.impl.mediation.b.c_2.a, com.applovin.impl.mediation.b.b.a.this.i, com.applovin.impl.mediation.b.b.a.this.c);
                    f.a(com.applovin.impl.mediation.b.c_2.b, System.currentTimeMillis(), com.applovin.impl.mediation.b.b.a.this.c);
                    callback.onInitialized(true, null);
                } else {
                    String message = StringDecoder.decode("") + responseCode;
                    if (y_2.a()) {
                        h.e(g_3, message);
                    }
                    // A non-200 status or missing body reports failure with a message built from
                    // the status code.
                    callback.onInitialized(false, message);
                }
            }

            @Override
            public void a(int responseCode, String errorText, JSONObject response) {
                if (y_2.a()) {
                    h.e(g_3, StringDecoder.decode("") + responseCode);
                }
                callback.onInitialized(false, errorText);
            }
        };
        a_4.G().a(fetchTask);
    }

    /***
     * Build the object holding a single request parameter
     *
     * @param parameters as common used parameters
     * @return the built json object
     */
    private JSONObject c(MaxAdapterResponseParameters parameters) {
        JSONObject placementInfo = new JSONObject();
        // Local extras take precedence over custom parameters through the string helper, with ""
        // as the fallback.
        JsonUtils.putString(placementInfo, StringDecoder.decode(""), a(parameters, StringDecoder.decode(""), ""));
        return placementInfo;
    }

    /**
     * Build custom params
     *
     * @param parameters as common parameters
     * @return custom params object
     */
    private JSONObject b(MaxAdapterResponseParameters parameters) {
        // Build custom params
        JSONObject customDataObj = new JSONObject();
        // Each value falls back to "" when the custom parameter is missing.
        JsonUtils.putString(customDataObj, StringDecoder.decode(""), parameters.getCustomParameters().getString(StringDecoder.decode(""), ""));
        JsonUtils.putString(customDataObj, StringDecoder.decode(""), parameters.getCustomParameters().getString(StringDecoder.decode(""), ""));
        JsonUtils.putString(customDataObj, StringDecoder.decode(""), parameters.getCustomParameters().getString(StringDecoder.decode(""), ""));
        return customDataObj;
    }

    private JSONObject d() {
        JSONObject metaData = new JSONObject();
        // M() is preferred when present; K() supplies the map otherwise.
        Map<String, Object> sdkParameters = a_4.M() != null
                ? a_4.M().e()
                : a_4.K().h();

        @Nullable
        Object value = sdkParameters.get(StringDecoder.decode(""));
        // Metadata is filled only when the first key is present; the second value goes through
        // String.valueOf and becomes "null" if it is missing.
        if (value != null) {
            JsonUtils.putObject(metaData, StringDecoder.decode(""), value);
            JsonUtils.putString(metaData, StringDecoder.decode(""), String.valueOf(sdkParameters.get(StringDecoder.decode(""))));
        }

        return metaData;
    }

    private JSONArray d(MaxAdapterResponseParameters parameters) {
        JSONArray bidArray = new JSONArray();
        JSONObject dataJSONObject = new JSONObject();

        JsonUtils.putString(dataJSONObject, StringDecoder.decode(""), parameters.getThirdPartyAdPlacementId());
        // The bid array always holds exactly one object.
        JsonUtils.putInt(dataJSONObject, StringDecoder.decode(""), 1);
        JsonUtils.putString(dataJSONObject, StringDecoder.decode(""), parameters.getCustomParameters().getString(StringDecoder.decode(""), StringDecoder.decode("")));

        Map<String, Object> localParameters = parameters.getLocalExtraParameters();
        // A size object is added only when the local extras contain both checked keys and the
        // width and height read through the integer helper are both positive; a 0 fallback omits
        // it.
        if (localParameters.containsKey(StringDecoder.decode("")) && localParameters.containsKey(StringDecoder.decode(""))) {
            Integer width = a(parameters, StringDecoder.decode(""), 0);
            Integer height = a(parameters, StringDecoder.decode(""), 0);

            if (width > 0 && height > 0) {
                JSONObject sizeJSONBody = new JSONObject();
                JsonUtils.putInt(sizeJSONBody, StringDecoder.decode(""), width);
                JsonUtils.putInt(sizeJSONBody, StringDecoder.decode(""), height);
                JsonUtils.putJSONObject(dataJSONObject, StringDecoder.decode(""), sizeJSONBody);
            }
        }

        bidArray.put(dataJSONObject);
        return bidArray;
    }

    private JSONObject a(MaxAdapterResponseParameters parameters) {
        Map<String, Object> extraParameters = a_4.M() != null
                ? a_4.M().b()
                : a_4.K().d();

        // String.valueOf turns a missing extra into the text "null".
        String firstSdkValue = String.valueOf(extraParameters.get(StringDecoder.decode("")));
        String secondSdkValue = String.valueOf(extraParameters.get(StringDecoder.decode("")));

        String placement = h;

        Map<String, Object> localParameters = parameters.getLocalExtraParameters();
        // A String in local extras overrides h; any other type keeps h.
        if (localParameters.containsKey(StringDecoder.decode(""))) {
            Object value = localParameters.get(StringDecoder.decode(""));
            if (value instanceof String) {
                placement = (String) value;
            }
        }

        JSONObject requestInfoObj = new JSONObject();
        JsonUtils.putString(requestInfoObj, StringDecoder.decode(""), placement);
        JsonUtils.putString(requestInfoObj, StringDecoder.decode(""), firstSdkValue);
        JsonUtils.putString(requestInfoObj, StringDecoder.decode(""), secondSdkValue);
        JsonUtils.putString(requestInfoObj, StringDecoder.decode(""), i);
        JsonUtils.putString(requestInfoObj, StringDecoder.decode(""), parameters.getServerParameters().getString(StringDecoder.decode(""), ""));
        return requestInfoObj;
    }

    /**
     * Get string parameter
     *
     * @param parameters   data in common format
     * @param key          that will be used
     * @param defaultValue if not found key
     * @return need value by key or default value.
     */
    private String a(MaxAdapterResponseParameters parameters, String key, String defaultValue) {
        // A local value that is present but not a String is ignored rather than converted.
        if (parameters.getLocalExtraParameters().containsKey(key)) {
            Object value = parameters.getLocalExtraParameters().get(key);
            if (value instanceof String) {
                return (String) value;
            }
        }
        return parameters.getCustomParameters().getString(key, defaultValue);
    }

    /**
     * Get integer parameter
     *
     * @param parameters   data in common format
     * @param key          that will be used
     * @param defaultValue if not found key
     * @return need value by key or default value.
     */
    private Integer a(MaxAdapterResponseParameters parameters, String key, Integer defaultValue) {
        // A local value that is present but not an Integer falls through to the custom parameters.
        if (parameters.getLocalExtraParameters().containsKey(key)) {
            Object value = parameters.getLocalExtraParameters().get(key);
            if (value instanceof Integer) {
                return (Integer) value;
            }
        }
        return parameters.getCustomParameters().getInt(key, defaultValue);
    }
}
