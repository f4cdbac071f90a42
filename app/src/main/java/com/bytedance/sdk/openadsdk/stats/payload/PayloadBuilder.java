/*
 * Builds the JSON object for one stats event. It writes a set of fixed fields and a nested
 * device-info object, then adds optional fields only when they hold a value. Subclasses pass their
 * own type as T, so every setter returns that subclass through self() and calls can be chained
 * without casts. The timestamp is taken when the builder is constructed, not when toJson runs.
 * toJson catches any failure, logs it and returns whatever fields were put before the failure.
 */
package com.bytedance.sdk.openadsdk.stats.payload;

import android.os.Build;
import android.text.TextUtils;

import com.bytedance.JProtect;
import com.bytedance.sdk.component.utils.FilePaths;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.GlobalConfig;
import com.bytedance.sdk.openadsdk.utils.ActionUtils;

import org.json.JSONObject;
import overlay.StringDecoder;

public class PayloadBuilder<T extends PayloadBuilder> implements JsonPayload {
    private String extraJson;
    private String placementId;
    private String requestId;
    /**
     * Final and set only here, with no setter, so every payload from this class carries the same
     * value; getUserId turns an empty value into "".
     */
    private final String userId = StringDecoder.decode("");
    private String appName;
    // seconds since epoch
    private long timestamp = System.currentTimeMillis() / 1000;
    /**
     * Zero means "not set": toJson writes duration only when it is positive.
     */
    private int duration = 0;
    private String sessionId;
    /**
     * Unlike the string fields, networkType is always written by toJson, so an unset builder sends
     * the default 0.
     */
    private int networkType = 0;
    private String deviceId;
    private String adType;
    private String extras;

    /**
     * The builder returned here is typed with itself as T, so each setter hands back a plain
     * PayloadBuilder.
     */
    public static PayloadBuilder<PayloadBuilder> create() {
        return new PayloadBuilder<>();
    }

    @JProtect
    private JSONObject deviceInfo() {
        // If any put throws, the remaining device fields are skipped, but the partly filled object
        // is still returned and nested by toJson.
        JSONObject json = new JSONObject();
        try {
            json.put(StringDecoder.decode(""), 1);
            json.put(StringDecoder.decode(""), Build.MODEL);
            json.put(StringDecoder.decode(""), Build.MANUFACTURER);
            json.put(StringDecoder.decode(""), ActionUtils.getOsVersion());
            json.put(StringDecoder.decode(""), ActionUtils.getSdkVersion());
            json.put(StringDecoder.decode(""), com.com.bytedance.overseas.sdk.device.DeviceInfoStore.getInstance().getInfo());
        } catch (Throwable ignored) {
        }
        return json;
    }

    @Override
    @JProtect
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            // getUserId never returns null, so this key holds "" rather than being dropped when
            // the field is empty.
            jsonObject.put(StringDecoder.decode(""), getUserId());
            jsonObject.put(StringDecoder.decode(""), ActionUtils.getAppVersion());
            jsonObject.put(StringDecoder.decode(""), getTimestamp());
            jsonObject.put(StringDecoder.decode(""), FilePaths.getPath(AppContextHolder.getContext()));
            // An empty or null global user id is written as "", so the key is still present and
            // never null.
            jsonObject.put(StringDecoder.decode(""), TextUtils.isEmpty(GlobalConfig.getInstance().getUserId()) ? "" : GlobalConfig.getInstance().getUserId());
            jsonObject.put(StringDecoder.decode(""), deviceInfo());
            // Each optional string below is skipped when it is null or empty, so the receiver sees
            // the key missing rather than blank.
            if (!TextUtils.isEmpty(getAppName())) {
                jsonObject.put(StringDecoder.decode(""), getAppName());
            }
            jsonObject.put(StringDecoder.decode(""), getNetworkType());

            if (!TextUtils.isEmpty(getDeviceId())) {
                jsonObject.put(StringDecoder.decode(""), getDeviceId());
            }
            if (!TextUtils.isEmpty(getPlacementId())) {
                jsonObject.put(StringDecoder.decode(""), getPlacementId());
            }

            if (!TextUtils.isEmpty(getRequestId())) {
                jsonObject.put(StringDecoder.decode(""), getRequestId());
            }

            // A zero or negative duration is left out entirely; for example, setDuration(0) and
            // setDuration(-5) both produce no duration key.
            if (getDuration() > 0) {
                jsonObject.put(StringDecoder.decode(""), getDuration());
            }

            if (!TextUtils.isEmpty(getSessionId())) {
                jsonObject.put(StringDecoder.decode(""), getSessionId());
            }

            if (!TextUtils.isEmpty(getAdType())) {
                jsonObject.put(StringDecoder.decode(""), getAdType());
            }

            // extra JSON gets the SDK level added; unparsable text is sent as is
            String str = getExtraJson();
            // Null means the text failed to parse. With no extra JSON at all, a fresh object is
            // made so the SDK level is still sent on its own.
            JSONObject extrasJosn = null;
            if (TextUtils.isEmpty(str)) {
                extrasJosn = new JSONObject();
            } else {
                try {
                    extrasJosn = new JSONObject(str);
                } catch (Exception ignored) {
                }
            }
            if (extrasJosn != null) {
                extrasJosn.put(StringDecoder.decode(""), Build.VERSION.SDK_INT);
                // The merged extras go in as a serialized string, not a nested object. For
                // example, "{\"a\":1}" becomes a string holding both a and the SDK level.
                jsonObject.put(StringDecoder.decode(""), extrasJosn.toString());
            } else if (!TextUtils.isEmpty(str)) {
                jsonObject.put(StringDecoder.decode(""), str);
            }

            // This raw string is separate from extraJson: it gets no parsing and no SDK level.
            if (!TextUtils.isEmpty(getExtras())) {
                jsonObject.put(StringDecoder.decode(""), getExtras());
            }

        } catch (Throwable e) {
            // Logging only the message keeps toJson from throwing; the caller gets the fields
            // written before the error.
            Logger.e(StringDecoder.decode(""), e.getMessage());
        }
        return jsonObject;
    }

    public String getAppName() {
        return appName;
    }

    public String getExtraJson() {
        return extraJson;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getUserId() {
        return TextUtils.isEmpty(userId) ? "" : userId;
    }

    /**
     * The value is whole seconds, truncated by integer division; a clock reading of 12999 ms gives
     * 12.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public int getDuration() {
        return duration;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getNetworkType() {
        return networkType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAdType() {
        return adType;
    }

    public String getExtras() {
        return extras;
    }

    public T setExtraJson(String extraJson) {
        this.extraJson = extraJson;
        return self();
    }

    public T setPlacementId(String placementId) {
        this.placementId = placementId;
        return self();
    }

    public T setRequestId(String requestId) {
        this.requestId = requestId;
        return self();
    }

    public T setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return self();
    }

    public T setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return self();
    }

    public T setAdType(String adType) {
        this.adType = adType;
        return self();
    }

    public T setExtras(String extras) {
        this.extras = extras;
        return self();
    }

    public T setNetworkType(int networkType) {
        this.networkType = networkType;
        return self();
    }

    public T setAppName(String appName) {
        this.appName = appName;
        return self();
    }

    public T setDuration(int duration) {
        this.duration = duration;
        return self();
    }

    /**
     * The cast is unchecked, so a subclass must name its own class as T for the returned type to
     * match the object.
     */
    private T self() {
        return (T) this;
    }
}
