/*
 * Builds the JSON body of a bid-style request for one ad unit and wraps it in an HttpRequest.
 * buildRequest reads the device data map once, from the data collector when one exists and
 * otherwise from the data provider. It then passes that map, the caller's custom parameter Bundle
 * and the optional ExtraJsonParams sections to private helpers, and each helper returns one nested
 * object that is put under its own key. App label, package name and version are read from the
 * PackageManager only on the first request and kept in a static cache that every instance shares.
 * readConsentFlag, buildConsentInfo and buildMetadataParams are public and read consent and
 * metadata state on their own, apart from buildRequest.
 */
package com.applovin.impl.mediation.bidding;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

import com.applovin.impl.consent.ConsentFlagManager;
import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.cache.PreferencesManager;
import com.applovin.impl.sdk.cache.SettingKey2;
import com.applovin.impl.sdk.network.HttpRequest;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.PostbackParamsUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import overlay.StringDecoder;

public abstract class AbstractRequestBuilder {
    /**
     * Set by the first getAppInfo call and returned unchanged afterwards; it is static, so all
     * builders in the process share one value. buildCustomParams adds its fields to a shallowCopy
     * of it, not to the cached object itself.
     */
    private static JSONObject cachedAppInfo;
    /**
     * Used as the log tag for the debug line in buildRequest.
     */
    public final String adapterName;
    public final SdkContext sdk;
    /**
     * Default shared preferences, fetched once per instance; readConsentFlag fetches them again
     * itself instead of using this field.
     */
    public final SharedPreferences preferences;

    public AbstractRequestBuilder(String name, SdkContext sdk) {
        this.adapterName = name;
        this.sdk = sdk;
        this.preferences = PreferenceManager.getDefaultSharedPreferences(SdkContext.getAppContext());
    }

    /**
     * Nests the ad-format section one level deeper, under a single key inside a new object.
     */
    private JSONObject wrapPayload(@Nullable JSONObject payload) {
        JSONObject jSONObject = new JSONObject();
        JsonUtils.putJSONObjectIfValid(jSONObject, StringDecoder.decode(""), payload);

        return jSONObject;
    }

    /**
     * Fills the body one section at a time, then builds the request with retries turned off and a
     * new empty JSONObject as the empty response. extraParams may be null: every ExtraJsonParams
     * getter then returns null, so only the sections built from device data, the Bundle and SDK
     * state carry content. The logger, data sources and request builder all come from the sdk
     * argument, not from the field.
     */
    public HttpRequest buildRequest(String baseUrl, String adUnitId, MaxAdapterResponseParameters responseParams, MaxAdFormat adFormat, @Nullable ExtraJsonParams extraParams, Map<String, String> requestHeaders, boolean testMode, SdkContext sdk) {
        sdk.getLogger();
        if (Logger.isEnabled()) {
            sdk.getLogger().debug(this.adapterName, StringDecoder.decode("") + adUnitId);
        }
        Bundle customParameters = responseParams.getCustomParameters();
        Context context = SdkContext.getAppContext();
        // Read once and passed to both buildDeviceParams and buildIntParams, so both sections
        // describe the same snapshot; getDeviceData(false) is used only when there is no data
        // collector.
        Map<String, Object> deviceInfoMap;
        if (sdk.getDataCollector() != null) {
            deviceInfoMap = sdk.getDataCollector().getDeviceData();
        } else {
            deviceInfoMap = sdk.getDataProvider().getDeviceData(false);
        }
        JSONObject bodyObject = new JSONObject();
        JsonUtils.putString(bodyObject, StringDecoder.decode(""), adUnitId);
        JsonUtils.putBoolean(bodyObject, StringDecoder.decode(""), responseParams.isTesting());
        // The privacy section of extraParams ends up inside the single element of this array, not
        // at the top level of the body.
        JsonUtils.putJsonArrayIfValid(bodyObject, StringDecoder.decode(""), buildCustomParamArray(customParameters, adFormat, ExtraJsonParams.getPrivacyInfo(extraParams)));
        // The user section is merged into the object that also carries the cached app label,
        // package and version.
        JsonUtils.putJSONObjectIfValid(bodyObject, StringDecoder.decode(""), buildCustomParams(customParameters, ExtraJsonParams.getUserInfo(extraParams), context));
        JsonUtils.putJSONObjectIfValid(bodyObject, StringDecoder.decode(""), buildDeviceParams(ExtraJsonParams.getDeviceInfo(extraParams), deviceInfoMap, sdk));
        JsonUtils.putJSONObjectIfValid(bodyObject, StringDecoder.decode(""), buildExtrasObject(ExtraJsonParams.getSessionInfo(extraParams)));
        JsonUtils.putJSONObjectIfValid(bodyObject, StringDecoder.decode(""), wrapPayload(ExtraJsonParams.getAdFormatInfo(extraParams)));
        // The appInfo section of extraParams goes into the object built by buildPrivacyParams,
        // next to the primary consent flag.
        JsonUtils.putJSONObjectIfValid(bodyObject, StringDecoder.decode(""), buildPrivacyParams(ExtraJsonParams.getAppInfo(extraParams), context));
        JsonUtils.putJSONObjectIfValid(bodyObject, StringDecoder.decode(""), buildIntParams(deviceInfoMap));
        // The mediation section is attached as given, with no wrapping object.
        JsonUtils.putJSONObjectIfValid(bodyObject, StringDecoder.decode(""), ExtraJsonParams.getMediationInfo(extraParams));

        // The cast restores the HttpRequestBuilder type after setBody, so the test-mode and build
        // calls can be chained.
        return ((HttpRequest.HttpRequestBuilder) HttpRequest.builder(sdk).setEndpoint(baseUrl).setHttpMethod(StringDecoder.decode("")).setHeaders(requestHeaders).setBody(bodyObject)).setEmptyResponse(new JSONObject()).setAllowRetries(false).setTestMode(testMode).build();
    }

    /**
     * Returns null when the key was never stored, so callers can tell "unset" from false.
     * Otherwise the stored value is tried as a String, then Integer, then Long, then Boolean, and
     * the first read that is not its default sentinel decides. For example, if the string read
     * gives no valid string and the int read gives 1, the result is true; 0 or -3 gives false.
     */
    public Boolean readConsentFlag() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(SdkContext.getAppContext());
        String consentKey = SettingKey2.consentFlag.getName();
        if (!sharedPreferences.contains(consentKey)) {
            return null;
        }
        // The stored value may be a string, an int, a long or a boolean
        String strStringValue = PreferencesManager.getValueOrDefault(consentKey, "", String.class, sharedPreferences, false);
        if (StringUtils.isValidString(strStringValue)) {
            // A non-empty string gives true only on an exact match with one value or a
            // case-insensitive match with another; any other string gives false, and no numeric
            // read is tried.
            return strStringValue.equals(StringDecoder.decode("")) || strStringValue.equalsIgnoreCase(StringDecoder.decode(""));
        }
        Integer numIntValue = PreferencesManager.getValueOrDefault(consentKey, Integer.MAX_VALUE, Integer.class, sharedPreferences, false);
        // Integer.MAX_VALUE is the "no int" sentinel, so a stored int equal to it falls through to
        // the Long read.
        if (numIntValue != null && numIntValue != Integer.MAX_VALUE) {
            return numIntValue > 0;
        }
        Long lLongValue = PreferencesManager.getValueOrDefault(consentKey, Long.MAX_VALUE, Long.class, sharedPreferences, false);
        if (lLongValue != null && lLongValue != Long.MAX_VALUE) {
            return lLongValue > 0;
        }
        // Last fallback; a value that none of the reads above accepted ends up false here.
        return PreferencesManager.getValueOrDefault(consentKey, Boolean.FALSE, Boolean.class, sharedPreferences, false);
    }

    /**
     * Returns an empty object unless readConsentFlag gives true. In that case it adds the
     * secondary flag, which may be null, and the consent string.
     */
    public JSONObject buildConsentInfo() {
        JSONObject consentInfoObject = new JSONObject();
        Boolean consentFlag = readConsentFlag();
        if (consentFlag == null || !consentFlag) {

            return consentInfoObject;
        }
        Boolean gdprApplies = ConsentFlagManager.getSecondaryFlag().readValue(SdkContext.getAppContext());
        JsonUtils.putBoolean(consentInfoObject, StringDecoder.decode(""), gdprApplies);
        String consentString;
        if (this.sdk.getDataCollector() != null) {
            // With a data collector the consent state comes from the consent manager. Otherwise it
            // comes from the provider's app data, where String.valueOf turns a missing entry into
            // the text "null".
            consentString = this.sdk.getConsentManager().getConsentState().getValue();
        } else {
            consentString = String.valueOf(this.sdk.getDataProvider().getAppData().get(StringDecoder.decode("")));
        }
        JsonUtils.putString(consentInfoObject, StringDecoder.decode(""), consentString);

        return consentInfoObject;
    }

    /**
     * Always returns a one-element array. The element holds a double from the Bundle (0.0 when
     * absent). For ad-view formats it also holds a size object whose width and height fall back to
     * the format's own size: with getSize() at 320x50 and neither Bundle key set, it carries 320
     * and 50.
     */
    private JSONArray buildCustomParamArray(Bundle customParams, MaxAdFormat adFormat, @Nullable JSONObject extraParams) {
        JSONArray customParamArray = new JSONArray();

        JSONObject paramsObject = new JSONObject();
        JsonUtils.putDouble(paramsObject, StringDecoder.decode(""), customParams.getDouble(StringDecoder.decode(""), 0.0d));

        if (adFormat.isAdViewAd()) {
            JSONObject adSizeObject = new JSONObject();

            JsonUtils.putInt(adSizeObject, StringDecoder.decode(""), customParams.getInt(StringDecoder.decode(""), adFormat.getSize().getWidth()));
            JsonUtils.putInt(adSizeObject, StringDecoder.decode(""), customParams.getInt(StringDecoder.decode(""), adFormat.getSize().getHeight()));

            // Fixed values that do not depend on any input.
            JSONArray allowedSdkVersions = new JSONArray();
            allowedSdkVersions.put(3);
            allowedSdkVersions.put(5);
            allowedSdkVersions.put(6);

            JsonUtils.putJsonArray(adSizeObject, StringDecoder.decode(""), allowedSdkVersions);
            JsonUtils.putJSONObject(paramsObject, StringDecoder.decode(""), adSizeObject);
        }
        JsonUtils.putJSONObjectIfValid(paramsObject, StringDecoder.decode(""), extraParams);
        customParamArray.put(paramsObject);

        return customParamArray;
    }

    /**
     * Starts from a copy of the cached app info. The two Bundle strings become "" when missing, so
     * those keys are always present.
     */
    private JSONObject buildCustomParams(Bundle customParams, @Nullable JSONObject extraParams, Context context) {
        JSONObject customParamsObject = JsonUtils.shallowCopy(getAppInfo(context));
        JsonUtils.putString(customParamsObject, StringDecoder.decode(""), customParams.getString(StringDecoder.decode(""), ""));
        JsonUtils.putString(customParamsObject, StringDecoder.decode(""), customParams.getString(StringDecoder.decode(""), ""));
        JsonUtils.putJSONObjectIfValid(customParamsObject, StringDecoder.decode(""), extraParams);

        return customParamsObject;
    }

    /**
     * Values read through String.valueOf become the text "null" when their map entry is missing.
     * The Boolean and Integer casts need the map to hold exactly those types, or null, for their
     * keys. Two entries are constants and one is the device state from PostbackParamsUtils; the
     * device section of extraParams goes in last.
     */
    private JSONObject buildDeviceParams(@Nullable JSONObject extraParams, Map<String, Object> deviceInfoMap, SdkContext context) {
        JSONObject deviceParamsObject = new JSONObject();

        JsonUtils.putString(deviceParamsObject, StringDecoder.decode(""), String.valueOf(deviceInfoMap.get(StringDecoder.decode(""))));
        JsonUtils.putBoolean(deviceParamsObject, StringDecoder.decode(""), (Boolean) deviceInfoMap.get(StringDecoder.decode("")));
        JsonUtils.putBoolean(deviceParamsObject, StringDecoder.decode(""), (Boolean) deviceInfoMap.get(StringDecoder.decode("")));
        JsonUtils.putString(deviceParamsObject, StringDecoder.decode(""), String.valueOf(deviceInfoMap.get(StringDecoder.decode(""))));
        JsonUtils.putString(deviceParamsObject, StringDecoder.decode(""), String.valueOf(deviceInfoMap.get(StringDecoder.decode(""))));
        JsonUtils.putString(deviceParamsObject, StringDecoder.decode(""), String.valueOf(deviceInfoMap.get(StringDecoder.decode(""))));
        JsonUtils.putString(deviceParamsObject, StringDecoder.decode(""), StringDecoder.decode(""));
        JsonUtils.putString(deviceParamsObject, StringDecoder.decode(""), String.valueOf(deviceInfoMap.get(StringDecoder.decode(""))));
        JsonUtils.putInt(deviceParamsObject, StringDecoder.decode(""), 1);

        JsonUtils.putInt(deviceParamsObject, StringDecoder.decode(""), PostbackParamsUtils.getDeviceState(context));
        JsonUtils.putInt(deviceParamsObject, StringDecoder.decode(""), (Integer) deviceInfoMap.get(StringDecoder.decode("")));
        JsonUtils.putInt(deviceParamsObject, StringDecoder.decode(""), (Integer) deviceInfoMap.get(StringDecoder.decode("")));

        JsonUtils.putJSONObjectIfValid(deviceParamsObject, StringDecoder.decode(""), extraParams);

        return deviceParamsObject;
    }

    /**
     * Nests the session section under a single key.
     */
    private JSONObject buildExtrasObject(@Nullable JSONObject extraParams) {
        JSONObject extrasObject = new JSONObject();
        JsonUtils.putJSONObjectIfValid(extrasObject, StringDecoder.decode(""), extraParams);

        return extrasObject;
    }

    /**
     * The primary flag is written only when it has a value, so "unknown" leaves its key out
     * instead of sending false.
     */
    private JSONObject buildPrivacyParams(@Nullable JSONObject extraParams, Context context) {
        JSONObject privacyParamsObject = new JSONObject();
        Boolean isAgeRestrictedUser = ConsentFlagManager.getPrimaryFlag().readValue(context);
        if (isAgeRestrictedUser != null) {
            JsonUtils.putBoolean(privacyParamsObject, StringDecoder.decode(""), isAgeRestrictedUser);
        }
        JsonUtils.putJSONObjectIfValid(privacyParamsObject, StringDecoder.decode(""), extraParams);

        return privacyParamsObject;
    }

    /**
     * Two Integer entries from the same device snapshot used by buildDeviceParams.
     */
    private JSONObject buildIntParams(Map<String, Object> deviceInfoMap) {
        JSONObject intParamsObject = new JSONObject();
        JsonUtils.putInt(intParamsObject, StringDecoder.decode(""), (Integer) deviceInfoMap.get(StringDecoder.decode("")));
        JsonUtils.putInt(intParamsObject, StringDecoder.decode(""), (Integer) deviceInfoMap.get(StringDecoder.decode("")));

        return intParamsObject;
    }

    /**
     * Uses the same collector-or-provider choice as buildRequest to read one app data entry. The
     * tertiary flag maps true to one string and false to another, and its key is left out when the
     * flag is null.
     */
    public JSONObject buildMetadataParams() {
        JSONObject paramsObject = new JSONObject();
        Object metaDataValue = (this.sdk.getDataCollector() != null ? this.sdk.getDataCollector().getAppData() : this.sdk.getDataProvider().getAppData()).get(StringDecoder.decode(""));
        JsonUtils.putObject(paramsObject, StringDecoder.decode(""), metaDataValue);
        Boolean value = ConsentFlagManager.getTertiaryFlag().readValue(SdkContext.getAppContext());
        if (value != null) {
            JsonUtils.putString(paramsObject, StringDecoder.decode(""), StringDecoder.decode(true == value ? "" : ""));
        }
        return paramsObject;
    }

    // Built once and cached for later requests
    private static JSONObject getAppInfo(Context context) {
        if (cachedAppInfo != null) {
            return cachedAppInfo;
        }
        // If getPackageInfo throws, the version falls back to "", while label and package name
        // still come from ApplicationInfo.
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info = context.getApplicationInfo();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (Throwable th) {
        }
        JSONObject o = new JSONObject();
        JsonUtils.putString(o, StringDecoder.decode(""), pm.getApplicationLabel(info).toString());
        JsonUtils.putString(o, StringDecoder.decode(""), info.packageName);
        JsonUtils.putString(o, StringDecoder.decode(""), pi != null ? pi.versionName : "");
        cachedAppInfo = o;
        return o;
    }

    /**
     * Holds seven optional JSON sections that buildRequest places into the body. The static
     * getters accept a null holder and return null, so buildRequest can pass a nullable
     * extraParams straight through.
     */
    public static class ExtraJsonParams {
        @Nullable
        private final JSONObject adFormatInfo;
        @Nullable
        private final JSONObject appInfo;
        @Nullable
        private final JSONObject privacyInfo;
        @Nullable
        private final JSONObject deviceInfo;
        @Nullable
        private final JSONObject mediationInfo;
        @Nullable
        private final JSONObject sessionInfo;
        @Nullable
        private final JSONObject userInfo;

        public ExtraJsonParams(@Nullable JSONObject mediationInfo, @Nullable JSONObject privacyInfo, @Nullable JSONObject userInfo, @Nullable JSONObject deviceInfo, @Nullable JSONObject sessionInfo, @Nullable JSONObject adFormatInfo, @Nullable JSONObject appInfo) {
            this.mediationInfo = mediationInfo;
            this.privacyInfo = privacyInfo;
            this.userInfo = userInfo;
            this.deviceInfo = deviceInfo;
            this.sessionInfo = sessionInfo;
            this.adFormatInfo = adFormatInfo;
            this.appInfo = appInfo;
        }

        public static ExtraJsonParamsBuilder builder() {
            return new ExtraJsonParamsBuilder();
        }

        public static JSONObject getPrivacyInfo(ExtraJsonParams requestBuilderParams) {
            return requestBuilderParams != null ? requestBuilderParams.privacyInfo : null;
        }

        public static JSONObject getUserInfo(ExtraJsonParams requestBuilderParams) {
            return requestBuilderParams != null ? requestBuilderParams.userInfo : null;
        }

        public static JSONObject getDeviceInfo(ExtraJsonParams requestBuilderParams) {
            return requestBuilderParams != null ? requestBuilderParams.deviceInfo : null;
        }

        public static JSONObject getSessionInfo(ExtraJsonParams requestBuilderParams) {
            return requestBuilderParams != null ? requestBuilderParams.sessionInfo : null;
        }

        public static JSONObject getAdFormatInfo(ExtraJsonParams requestBuilderParams) {
            return requestBuilderParams != null ? requestBuilderParams.adFormatInfo : null;
        }

        public static JSONObject getAppInfo(ExtraJsonParams requestBuilderParams) {
            return requestBuilderParams != null ? requestBuilderParams.appInfo : null;
        }

        public static JSONObject getMediationInfo(ExtraJsonParams requestBuilderParams) {
            return requestBuilderParams != null ? requestBuilderParams.mediationInfo : null;
        }

        /**
         * Fields start as null. build copies the current references into a new holder, so later
         * setter calls do not change holders already built.
         */
        public static class ExtraJsonParamsBuilder {
            private JSONObject adFormatInfo;
            private JSONObject appInfo;
            private JSONObject privacyInfo;
            private JSONObject deviceInfo;
            private JSONObject mediationInfo;
            private JSONObject sessionInfo;
            private JSONObject userInfo;

            public ExtraJsonParamsBuilder setMediationInfo(@Nullable JSONObject mediationInfo) {
                this.mediationInfo = mediationInfo;

                return this;
            }

            public ExtraJsonParamsBuilder setPrivacyInfo(@Nullable JSONObject privacyInfo) {
                this.privacyInfo = privacyInfo;

                return this;
            }

            public ExtraJsonParamsBuilder setSessionInfo(@Nullable JSONObject sessionInfo) {
                this.sessionInfo = sessionInfo;

                return this;
            }

            public ExtraJsonParamsBuilder setAppInfo(@Nullable JSONObject appInfo) {
                this.appInfo = appInfo;

                return this;
            }

            @Override
            public String toString() {
                return StringDecoder.decode("") + this.mediationInfo + StringDecoder.decode("") + this.privacyInfo + StringDecoder.decode("") + this.userInfo + StringDecoder.decode("") + this.deviceInfo + StringDecoder.decode("") + this.sessionInfo + StringDecoder.decode("") + this.adFormatInfo + StringDecoder.decode("") + this.appInfo + StringDecoder.decode("");
            }

            public ExtraJsonParams build() {
                return new ExtraJsonParams(this.mediationInfo, this.privacyInfo, this.userInfo, this.deviceInfo, this.sessionInfo, this.adFormatInfo, this.appInfo);
            }
        }
    }
}
