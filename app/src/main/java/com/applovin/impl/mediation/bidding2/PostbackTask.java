/*
 * Sends tracking postbacks for a mediated ad: for each URL the ad returns for this task's tracking
 * key, it fills in macro and error placeholders, moves some query parameters into post data, and
 * hands off each request. The constructor builds the macro tables and fixes a non-null error,
 * which run then reads. Macro settings are read once per run from a JSON configuration value.
 */
package com.applovin.impl.mediation.bidding2;

import android.net.Uri;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.impl.sdk.network.j_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.w_2;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.adapter.MaxAdapterError;
import overlay.StringDecoder;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PostbackTask extends com.applovin.impl.sdk.e.d {

    private final String adUnitId;

    private final Map<String, String> processedMacros; // Processed macros
    private final MaxError error; // Error reported in the postbacks

    private final String trackingKey;
    private final com.applovin.impl.mediation.a.f_2 mediatedAd;
    private final Map<String, String> macros; // Macro mapping.
    public PostbackTask(final String adUnitId, final Map<String, String> macros, final MaxError error, final com.applovin.impl.mediation.a.f_2 mediatedAd, o_2 sdk, boolean includeAdInfo) {
        super(StringDecoder.decode(""), sdk);
        this.adUnitId = adUnitId;
        // The tracking key is the ad unit id with a fixed suffix appended, and run passes it to
        // mediatedAd.g to get the postback URLs.
        this.trackingKey = adUnitId + StringDecoder.decode("");
        this.processedMacros = w_2.a(macros, sdk);
        // Stores a MaxErrorImpl built from -1 when no error is given, so the error macros always
        // have a code and message to substitute.
        this.error = (error != null) ? error : new MaxErrorImpl(-1);
        this.mediatedAd = mediatedAd;

        // There are at most seven puts below, one per possible entry. These entries are attached
        // to each request in submitPostback.
        Map<String, String> macroMapping = new HashMap<>(7);
        macroMapping.put(StringDecoder.decode(""), adUnitId);

        if (includeAdInfo) {
            macroMapping.put(StringDecoder.decode(""), mediatedAd.ac());
        }

        if (mediatedAd instanceof com.applovin.impl.mediation.a.a) {
            final com.applovin.impl.mediation.a.a trueMediatedAd = (com.applovin.impl.mediation.a.a) mediatedAd;
            macroMapping.put(StringDecoder.decode(""), trueMediatedAd.getAdUnitId());
            macroMapping.put(StringDecoder.decode(""), trueMediatedAd.getFormat().getLabel());

            if (includeAdInfo) {
                macroMapping.put(StringDecoder.decode(""), trueMediatedAd.x());
            }
        }

        // Checks the error parameter rather than this.error, so a null error adds no code or
        // message entries here, even though this.error holds the default.
        if (error != null) {
            macroMapping.put(StringDecoder.decode(""), String.valueOf(error.getCode()));
            macroMapping.put(StringDecoder.decode(""), error.getMessage());
        }
        this.macros = macroMapping;
    }

    private void submitPostback(final String url, final Map<String, Object> postData) {
        final j_2 postback = j_2.p()
                .c(url)
                .b(StringDecoder.decode(""))
                .b(macros)
                .a(false)
                .c(postData)
                .b(f.a(com.applovin.impl.sdk.c.a.ab))
                .a();

        d().ai().a(postback);
    }

    private String replacePlaceholders(final String url, final Map<String, String> macroMapping) {
        String finalUrl = url;
        // Each key is replaced across the whole string in turn, so a substituted value that
        // contains a later key is replaced again. Null values become empty strings, and no
        // encoding is applied here.
        for (String macro : macroMapping.keySet()) {
            finalUrl = finalUrl.replace(macro, StringUtils.emptyIfNull(macroMapping.get(macro)));
        }
        return finalUrl;
    }

    @Override
    public void run() {
        final List<String> postbackUrls = mediatedAd.g(trackingKey);
        Map<String, String> macroSettings = getMacroSettings();
        for (String postbackUrl : postbackUrls) {
            final String rawUrl = replacePlaceholders(postbackUrl, processedMacros); // Replace macros
            final String errorUrl = replaceErrorMacros(rawUrl, error); // Replace error macros
            final Uri uri = Uri.parse(errorUrl);
            // The query is cleared so the loop below can decide, parameter by parameter, whether
            // it stays in the URL.
            final Uri.Builder queryBuilder = uri.buildUpon().clearQuery();

            final Map<String, Object> jsonPayloadAndHeaders = new HashMap<>(macroSettings.size());
            // Query parameters whose value is a known macro move into the post data
            for (String key : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(key);
                // For example, with a=1&b=K where K is a settings key, a=1 stays in the URL and b
                // moves to post data as mediatedAd.h applied to the setting for K.
                // getQueryParameter returns only the first value of a repeated name.
                if (macroSettings.containsKey(value)) {
                    jsonPayloadAndHeaders.put(key, mediatedAd.h(macroSettings.get(value)));
                } else {
                    queryBuilder.appendQueryParameter(key, value);
                }
            }

            submitPostback(queryBuilder.build().toString(), jsonPayloadAndHeaders);
        }
    }

    private Map<String, String> getMacroSettings() {
        String macroSettingsStr = f.a(com.applovin.impl.sdk.c.a.i);
        try {
            JSONObject macroSettings = new JSONObject(macroSettingsStr);
            return JsonUtils.toStringMap(macroSettings);
        } catch (JSONException jsonException) {
            // If the configuration is not valid JSON, the empty map means every query parameter
            // stays in the URL.
            return Collections.emptyMap();
        }
    }
    /**
     * Only a MaxAdapterError supplies network details. For other errors the network code is 0 and
     * the message is empty. Both messages are URI-encoded before substitution, but the codes are
     * not.
     */
    private String replaceErrorMacros(String error, final MaxError maxError) {
        int mediatedNetworkErrorCode = 0;
        String mediatedNetworkErrorMessage = "";

        if (maxError instanceof MaxAdapterError) {
            final MaxAdapterError adapterError = (MaxAdapterError) maxError;
            mediatedNetworkErrorCode = adapterError.getMediatedNetworkErrorCode();
            mediatedNetworkErrorMessage = adapterError.getMediatedNetworkErrorMessage();
        }

        return error.replace(StringDecoder.decode(""), String.valueOf(maxError.getCode()))
                .replace(StringDecoder.decode(""), StringUtils.encodeUriString(maxError.getMessage()))
                .replace(StringDecoder.decode(""), String.valueOf(mediatedNetworkErrorCode))
                .replace(StringDecoder.decode(""), StringUtils.encodeUriString(mediatedNetworkErrorMessage));
    }
}
