/*
 * Wraps the server and local JSON parameter objects of a mediated entry, plus a custom map, and
 * offers typed reads and writes on them. Every accessor for the local object holds localLock and
 * every accessor for the server object holds serverLock, so a read of one object never waits on
 * the other's lock. Several getters layer sources: the privacy flags try SDK extra parameters,
 * then local, then server; getAdExtras builds a Bundle from local extras and then adds mute, long
 * and string entries; getMergedList joins server and local lists. Bid id and placement are plain
 * mutable fields set after construction.
 */
package com.applovin.impl.mediation.ads;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.cache.SettingKey;
import com.applovin.impl.sdk.utils.BundleUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import overlay.StringDecoder;

public class MediationParameters {
    /**
     * Used for SDK-wide settings and extra parameters that serve as defaults or overrides.
     */
    public final SdkContext sdk;
    /**
     * Read-only through this class's accessors; every access holds serverLock.
     */
    private final JSONObject serverParameters;
    /**
     * Mutated in place by the setLocal methods; every access holds localLock.
     */
    private final JSONObject localParameters;
    private final Map<String, Object> customParameters;
    /**
     * Separate from serverLock, so local and server access never contend with each other.
     */
    private final Object localLock = new Object();
    private final Object serverLock = new Object();
    @Nullable
    private String bidId;
    private String placement;

    /**
     * sdk, server and local parameters must be non-null; customParameters may be null and is
     * stored as given.
     */
    public MediationParameters(Map<String, Object> customParameters, JSONObject localParameters, JSONObject serverParameters, SdkContext sdk) {
        if (sdk == null) throw new IllegalArgumentException(StringDecoder.decode(""));
        if (serverParameters == null)
            throw new IllegalArgumentException(StringDecoder.decode(""));
        if (localParameters == null)
            throw new IllegalArgumentException(StringDecoder.decode(""));

        this.sdk = sdk;
        this.serverParameters = serverParameters;
        this.localParameters = localParameters;
        this.customParameters = customParameters;
    }

    public JSONObject getServerParameters() {
        // Returns the live object; the lock covers only the read of the reference, not the
        // caller's later use of it.
        synchronized (serverLock) {
            return serverParameters;
        }
    }

    public Boolean getServerBoolean(String key, Boolean fallback) {
        synchronized (serverLock) {
            return JsonUtils.getBoolean(serverParameters, key, fallback);
        }
    }

    public JSONObject getLocalParameters() {
        synchronized (localLock) {
            return localParameters;
        }
    }

    public String getLocalIdentifier() {
        return getLocalStringOr(StringDecoder.decode(""), null);
    }

    public String getLocalString() {
        return getLocalStringOr(StringDecoder.decode(""), null);
    }

    public String getLocalStringPrefix() {
        // Keeps the part before the first match of a fixed separator pattern (split takes a
        // regular expression); with no match the whole string comes back, and a null local string
        // gives null.
        String localString = getLocalString();
        return localString != null ? localString.split(StringDecoder.decode(""))[0] : null;
    }

    public boolean isLocalFlag() {
        return getLocalBoolean(StringDecoder.decode(""), Boolean.FALSE);
    }

    public Boolean getCoppaFlag() {
        // Three-level lookup: a string from the SDK's extra parameters that StringUtils accepts
        // wins and is parsed with Boolean.valueOf, so any text other than a case-insensitive
        // "true" gives false; otherwise a present local key is read with false as fallback;
        // otherwise the server value is returned, with null as its fallback.
        String coppaString = (String) sdk.getSettings().getExtraParameters().get(StringDecoder.decode(""));
        if (StringUtils.isValidString(coppaString)) {
            return Boolean.valueOf(coppaString);
        } else if (hasLocalKey(StringDecoder.decode(""))) {
            return getLocalBoolean(StringDecoder.decode(""), Boolean.FALSE);
        } else {
            return getServerBoolean(StringDecoder.decode(""), null);
        }
    }

    public Boolean getConsentFlag() {
        // Same three-level order as getCoppaFlag, for the consent value.
        String hasUserConsent = (String) sdk.getSettings().getExtraParameters().get(StringDecoder.decode(""));
        if (StringUtils.isValidString(hasUserConsent)) {
            return Boolean.valueOf(hasUserConsent);
        } else if (hasLocalKey(StringDecoder.decode(""))) {
            return getLocalBoolean(StringDecoder.decode(""), Boolean.FALSE);
        } else {
            return getServerBoolean(StringDecoder.decode(""), null);
        }
    }

    public Boolean getPrivacyFlag() {
        // Same three-level order again, for the doNotSell value.
        String doNotSell = (String) sdk.getSettings().getExtraParameters().get(StringDecoder.decode(""));
        if (StringUtils.isValidString(doNotSell)) {
            return Boolean.valueOf(doNotSell);
        } else if (hasLocalKey(StringDecoder.decode(""))) {
            return getLocalBoolean(StringDecoder.decode(""), Boolean.FALSE);
        } else {
            return getServerBoolean(StringDecoder.decode(""), null);
        }
    }

    @Nullable
    public String getOptionalString() {
        // The presence of the local key picks the source, not its value: once the key exists, the
        // server is never consulted, even if the local read yields null.
        if (hasLocalKey(StringDecoder.decode(""))) {
            return getLocalStringOr(StringDecoder.decode(""), null);
        } else {
            return getServerStringOr(StringDecoder.decode(""), null);
        }
    }

    public boolean isLocalEnabled() {
        return getLocalBoolean(StringDecoder.decode(""), Boolean.TRUE);
    }

    public Map<String, Object> getCustomParameters() {
        // Returns the map passed to the constructor, which may be null.
        return customParameters;
    }

    public Bundle getAdExtras() {
        Bundle adExtras;

        // The type check means a value under this key that is not a JSON object is ignored and an
        // empty Bundle is used.
        Object extraParametersObject = getLocalValue(StringDecoder.decode(""));
        if (extraParametersObject instanceof JSONObject) {
            adExtras = JsonUtils.toBundle(getLocalJsonObject(StringDecoder.decode(""), null));
        } else {
            adExtras = new Bundle();
        }

        // -1 leaves the flag unset, 2 takes the SDK-wide mute setting, 0 sets it
        int muteState = getMuteState();
        if (muteState != -1) {

            if (muteState == 2) {
                adExtras.putBoolean(StringDecoder.decode(""), sdk.getSettings().isMuted());
            } else {
                // Any state other than -1 and 2 stores muteState == 0, so 0 writes true and, for
                // example, 1 writes false.
                adExtras.putBoolean(StringDecoder.decode(""), muteState == 0);
            }
        }

        // Fills this entry from the server, with 0 as fallback, only when the local extras did not
        // already supply it, so local extras take precedence.
        if (!adExtras.containsKey(StringDecoder.decode(""))) {
            adExtras.putLong(StringDecoder.decode(""), getServerLong(StringDecoder.decode(""), 0));
        }

        // Same rule for a string entry, with an empty string as the server fallback.
        if (!adExtras.containsKey(StringDecoder.decode(""))) {
            adExtras.putString(StringDecoder.decode(""), getServerStringOr(StringDecoder.decode(""), ""));
        }

        return adExtras;
    }

    public Bundle getAdExtrasBundle() {
        // Java evaluates getAdExtras before the call, so every call builds a fresh extras Bundle
        // even if BundleUtils ends up not using it.
        return BundleUtils.getBundle(StringDecoder.decode(""),
                new Bundle(),
                getAdExtras());
    }

    public long getAdTimeoutMs() {
        // The local value first, else the SDK AD_TIMEOUT_MS setting.
        return getLocalLong(StringDecoder.decode(""), sdk.getSetting(SettingKey.AD_TIMEOUT_MS));
    }

    public long getTimestampMs() {
        // -1 marks that no timestamp is stored.
        return getLocalLong(StringDecoder.decode(""), -1);
    }

    public long getDelayMs() {
        return getLocalLong(StringDecoder.decode(""), 0);
    }

    public @Nullable String getBidId() {
        return bidId;
    }

    public Boolean getLocalBoolean(String key, Boolean fallback) {
        synchronized (localLock) {
            return JsonUtils.getBoolean(localParameters, key, fallback);
        }
    }

    public boolean hasLocalKey(String key) {
        synchronized (localLock) {
            return localParameters.has(key);
        }
    }

    public Object getLocalValue(String key) {
        synchronized (localLock) {
            return localParameters.opt(key);
        }
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setBidId(@Nullable String bidId) {
        this.bidId = bidId;
    }

    /**
     * Server entries come first, then local ones, each in stored order; duplicates are kept, so
     * server [a, b] and local [b] give [a, b, b]. A missing array on either side falls back to an
     * empty JSONArray. A null key is rejected up front.
     */
    public List<String> getMergedList(String listKey) {
        if (listKey == null)
            throw new IllegalArgumentException(StringDecoder.decode(""));
        List<String> serverStrings = JsonUtils.optList(getServerJsonArray(listKey, new JSONArray()), Collections.emptyList());
        List<String> localStrings = JsonUtils.optList(getLocalJsonArray(listKey, new JSONArray()), Collections.emptyList());

        // Sized to the sum of both lists, so the two addAll calls never regrow it.
        List<String> mergedList = new ArrayList<>(serverStrings.size() + localStrings.size());
        mergedList.addAll(serverStrings);
        mergedList.addAll(localStrings);
        return mergedList;
    }

    public String getAdUnitId() {
        // Empty string when the server lacks the key, so getTag and getDisplayName never get null
        // from here.
        return getServerStringOr(StringDecoder.decode(""), "");
    }

    /** Short name of the entry in task names: its ad unit. */
    public String getTag() {
        return getAdUnitId();
    }

    /** Name of the entry in logs: its placement, or its ad unit. */
    public String getDisplayName() {
        return StringUtils.isValidString(placement) ? placement : getAdUnitId();
    }

    public String getPlacement() {
        return placement;
    }

    public String getStringWithFallback(String key) {
        // A local value that StringUtils rejects falls through to the server, with an empty string
        // as the final fallback.
        String localString = getLocalStringOr(key, "");
        if (StringUtils.isValidString(localString)) {
            return localString;
        }

        return getServerStringOr(key, "");
    }

    @Override
    public String toString() {
        return StringDecoder.decode("") + getLocalIdentifier() + StringDecoder.decode("") + getLocalString() + StringDecoder.decode("") + isLocalFlag() + "}";
    }

    public int getServerInt(String key, int fallback) {
        synchronized (serverLock) {
            return JsonUtils.getInt(serverParameters, key, fallback);
        }
    }

    public double getLocalDouble(String key, float fallback) {
        synchronized (localLock) {
            return JsonUtils.getDouble(localParameters, key, fallback);
        }
    }

    public void setLocalInt(String key, int value) {
        // Writes change the local object in place, so getLocalParameters and every local getter
        // see them at once.
        synchronized (localLock) {
            JsonUtils.putInt(localParameters, key, value);
        }
    }

    public JSONArray getServerJsonArray(String key, JSONArray fallback) {
        synchronized (serverLock) {
            return JsonUtils.getJSONArray(serverParameters, key, fallback);
        }
    }

    public int getLocalInt(String key, int fallback) {
        synchronized (localLock) {
            return JsonUtils.getInt(localParameters, key, fallback);
        }
    }

    public void setLocalLong(String key, long value) {
        synchronized (localLock) {
            JsonUtils.putLong(localParameters, key, value);
        }
    }

    public long getServerLong(String key, long fallback) {
        synchronized (serverLock) {
            return JsonUtils.getLong(serverParameters, key, fallback);
        }
    }

    public JSONArray getLocalJsonArray(String key, JSONArray defaultArray) {
        synchronized (localLock) {
            return JsonUtils.getJSONArray(localParameters, key, defaultArray);
        }
    }

    public void setLocalString(String key, String value) {
        synchronized (localLock) {
            JsonUtils.putString(localParameters, key, value);
        }
    }

    public String getServerStringOr(String key, String fallback) {
        // Backs getAdUnitId, getOptionalString and the string extra in getAdExtras.
        synchronized (serverLock) {
            return JsonUtils.getString(serverParameters, key, fallback);
        }
    }

    public long getLocalLong(String key, long fallback) {
        synchronized (localLock) {
            return JsonUtils.getLong(localParameters, key, fallback);
        }
    }

    public float getLocalFloat(String key, float fallback) {
        synchronized (localLock) {
            return JsonUtils.getFloat(localParameters, key, fallback);
        }
    }

    public String getLocalStringOr(String key, String fallback) {
        synchronized (localLock) {
            return JsonUtils.getString(localParameters, key, fallback);
        }
    }

    public JSONObject getLocalJsonObject(String key, JSONObject defaultObject) {
        synchronized (localLock) {
            return JsonUtils.getJSONObject(localParameters, key, defaultObject);
        }
    }

    public void setLocalObject(String key, Object json) {
        synchronized (localLock) {
            JsonUtils.putObject(localParameters, key, json);
        }
    }

    private int getMuteState() {
        // The local value first, else the server value, else the SDK MUTE_STATE setting; all
        // fallbacks are computed before the local read. The result drives the -1/2/other switch in
        // getAdExtras.
        return getLocalInt(StringDecoder.decode(""),
                getServerInt(StringDecoder.decode(""), sdk.getSetting(SettingKey.MUTE_STATE)));
    }
}
