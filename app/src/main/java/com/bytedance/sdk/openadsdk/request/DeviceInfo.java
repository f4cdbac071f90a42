/*
 * Collects device, build, screen and settings values into one JSON object, and turns lists of
 * AdEntry payloads into report batches. The constructor captures the file-existence flag, the app
 * context and the device category once, while toDeviceJson reads the other values fresh on each
 * call. buildReport first passes the first entry to updateFromCache, so the cached level and
 * timestamp only appear in a device JSON built by a later toDeviceJson call, not in the one handed
 * to that buildReport. Each builder swallows its own errors, so callers get whatever fields were
 * filled before a failure.
 */
package com.bytedance.sdk.openadsdk.request;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bytedance.JProtect;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.DeviceIdHelper;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.LayoutStyle;
import com.bytedance.sdk.openadsdk.report.AdEntry;
import com.bytedance.sdk.openadsdk.report.FormattedAdEntry;
import com.bytedance.sdk.openadsdk.utils.ActionUtils;
import com.bytedance.sdk.openadsdk.utils.DeviceUtils;
import com.bytedance.sdk.openadsdk.utils.MemoryUtils;
import com.bytedance.sdk.openadsdk.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.utils.RomUtils;
import com.bytedance.sdk.openadsdk.utils.ScreenUtils;
import com.com.bytedance.overseas.sdk.device.DeviceInfoManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import overlay.StringDecoder;

public class DeviceInfo {

    /**
     * Set once from hasLocalFile at construction; toDeviceJson writes it as 1 or 0.
     */
    private final boolean isRooted;
    private final Context appContext;
    private final String deviceType;
    /**
     * Last nonzero timestamp and level parsed by updateFromCache; both start at 0, and a parse
     * that yields 0 never overwrites an earlier value.
     */
    private long cachedTimestamp;
    private int cachedLevel;

    /**
     * getDeviceType reads the appContext field, so appContext must be assigned before it runs;
     * hasLocalFile uses no context and can run first.
     */
    public DeviceInfo() {
        this.isRooted = hasLocalFile();
        this.appContext = AppContextHolder.getContext();
        this.deviceType = getDeviceType();
    }

    private int getTimeZoneOffset() {
        // getRawOffset is in milliseconds and ignores daylight saving; integer division truncates
        // toward zero, so +5:30 (19,800,000 ms) gives 5 and -3:30 gives -3.
        int offset = TimeZone.getDefault().getRawOffset() / 3600000;
        // Clamped to the range -12..12, so a +13 or +14 zone is reported as 12.
        if (offset < -12) {
            offset = -12;
        }
        if (offset > 12) {
            offset = 12;
        }
        return offset;
    }

    private String getDeviceType() {
        // The TV check runs before the tablet check, so a device matching both is reported as TV;
        // every other device gets the third value.
        if (DeviceUtils.isTv(appContext)) {
            return StringDecoder.decode("");
        } else if (DeviceUtils.isTablet(appContext)) {
            return StringDecoder.decode("");
        } else {
            return StringDecoder.decode("");
        }
    }

    @JProtect
    private String getBuildInfo() {
        // Output is a ROM-specific prefix, or the UI version string plus a separator, followed by
        // the incremental build number; if a RomUtils call throws, whatever was appended so far is
        // returned, possibly an empty string.
        StringBuilder sb = new StringBuilder();
        try {
            if (RomUtils.isMiui()) {
                sb.append(StringDecoder.decode(""));
            } else if (RomUtils.isFlyme()) {
                sb.append(StringDecoder.decode(""));
            } else {
                String ui = RomUtils.getUiVersion();
                // The EMUI marker and a non-empty UI version can both be appended, one after the
                // other.
                if (RomUtils.isEmui(ui)) {
                    sb.append(StringDecoder.decode(""));
                }
                if (!TextUtils.isEmpty(ui)) {
                    sb.append(ui).append(StringDecoder.decode(""));
                }
            }
            sb.append(Build.VERSION.INCREMENTAL);
        } catch (Throwable ignored) {
        }
        return sb.toString();
    }

    public String getFirstRequestId(List<AdEntry> requests) {
        String requestId = "";
        // Only the first entry is read; an empty list or a null entry or payload leaves the empty
        // string, which is still passed through ActionUtils.normalize.
        if (requests.size() > 0 && requests.get(0) != null && requests.get(0).getPayload() != null) {
            requestId = requests.get(0).getPayload().optString(StringDecoder.decode(""));
        }

        return ActionUtils.normalize(requestId);
    }

    /**
     * Adds a constant field with value 1 to each payload and wraps it in a new AdEntry with the
     * same requestId; an entry that throws, for example on a null payload, is logged and dropped,
     * so the result can be shorter than the input.
     */
    public List<AdEntry> withExtraFlag(List<AdEntry> requests) {
        List<AdEntry> result = new ArrayList<>();
        for (AdEntry request : requests) {
            try {
                JSONObject src = request.getPayload();
                src.putOpt(StringDecoder.decode(""), 1);
                result.add(new AdEntry(request.requestId, src));
            } catch (Exception e) {
                Logger.e(StringDecoder.decode(""), e.getMessage());
            }
        }

        return result;
    }

    /**
     * needFilterSubType picks whether the id is read from a nested object or from the payload's
     * top level; a missing nested object throws NullPointerException, which is caught and logged
     * and leaves both cached values unchanged.
     */
    private void updateFromCache(AdEntry request, boolean needFilterSubType) {
        if (request == null)
            return;
        try {
            String adId;
            if (needFilterSubType) {
                adId = request.getPayload().optJSONObject(StringDecoder.decode("")).optString(StringDecoder.decode(""), "");
            } else {
                adId = request.getPayload().optString(StringDecoder.decode(""), "");
            }
            long timestamp = AdModel.parseTimestamp(adId);
            int level = AdModel.parseLevel(adId);
            // A parsed 0 means nothing usable was found, so the previous cached value is kept.
            cachedTimestamp = (timestamp == 0) ? cachedTimestamp : timestamp;
            cachedLevel = (level == 0) ? cachedLevel : level;

        } catch (Exception e) {
            Logger.d(StringDecoder.decode(""), StringDecoder.decode(""), e.getMessage());
        }
    }

    /**
     * True when either of two fixed paths exists; any exception while checking is treated as
     * false.
     */
    private boolean hasLocalFile() {
        boolean isRooted = false;
        try {
            if (new File(StringDecoder.decode("")).exists() || new File(StringDecoder.decode("")).exists()) {
                isRooted = true;
            }
        } catch (Exception ignored) {
        }
        return isRooted;
    }

    /**
     * The result holds the device JSON, an array of filtered payloads, and the time twice: once as
     * given and once divided by 1000, so now = 12,345 also stores 12.
     */
    public JSONObject buildReport(List<AdEntry> requests, long now, JSONObject deviceJson, boolean needFilterSubType) {
        JSONObject json = new JSONObject();

        try {
            // An empty list makes get(0) throw IndexOutOfBoundsException, which is not a
            // JSONException, so it is not caught here and reaches the caller.
            updateFromCache(requests.get(0), needFilterSubType);
            json.put(StringDecoder.decode(""), deviceJson);
            JSONArray events = new JSONArray();
            for (AdEntry request : requests) {
                events.put(request.getPayloadFiltered(needFilterSubType));
            }
            // The filtered branch also writes one extra constant string field next to the events
            // array.
            if (needFilterSubType) {
                json.put(StringDecoder.decode(""), events);
                json.put(StringDecoder.decode(""), StringDecoder.decode(""));
            } else {
                json.put(StringDecoder.decode(""), events);
            }
            json.put(StringDecoder.decode(""), now);
            json.put(StringDecoder.decode(""), now / 1000);

        } catch (JSONException ignored) {
        }

        return json;
    }

    /**
     * For each entry, builds a new record with the request id, the event time, that time formatted
     * by FormattedAdEntry.DATE_FORMAT, and a copy of every payload key except one, plus a constant
     * 3 when needAddInfo3 is set; entries that throw are logged and skipped.
     */
    public List<AdEntry> toReportItems(List<AdEntry> requests, boolean needAddInfo3) {
        List<AdEntry> copied = new ArrayList<>();

        for (AdEntry item : requests) {
            try {
                JSONObject data = new JSONObject();
                JSONObject event = item.getPayload();
                String reqId = event.optString(StringDecoder.decode(""));
                data.putOpt(StringDecoder.decode(""), reqId);
                // The fallback is the current time, evaluated per entry, so entries without a time
                // get slightly different values.
                long eventTime = event.optLong(StringDecoder.decode(""), System.currentTimeMillis());
                data.putOpt(StringDecoder.decode(""), eventTime);
                data.putOpt(StringDecoder.decode(""), FormattedAdEntry.DATE_FORMAT.format(new Date(eventTime)));
                JSONObject eventData = new JSONObject();
                Iterator<String> keys = event.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!TextUtils.equals(key, StringDecoder.decode(""))) {
                        eventData.putOpt(key, event.opt(key));
                    }
                }

                if (needAddInfo3) {
                    eventData.putOpt(StringDecoder.decode(""), 3);
                }
                data.putOpt(StringDecoder.decode(""), eventData);
                // The output entries are FormattedAdEntry objects that keep the original
                // requestId.
                copied.add(new FormattedAdEntry(item.requestId, data));
            } catch (Exception e) {
                Logger.e(StringDecoder.decode(""), e.getMessage());
            }
        }
        return copied;
    }

    @JProtect
    @SuppressLint("HardwareIds")
    public JSONObject toDeviceJson() {
        // Any exception stops the remaining puts, so a failure in one lookup leaves every later
        // field missing from the returned object.
        JSONObject json = new JSONObject();

        try {
            json.put(StringDecoder.decode(""), ActionUtils.getVersionName());
            json.put(StringDecoder.decode(""), StringDecoder.decode(""));
            json.put(StringDecoder.decode(""), ActionUtils.getPackageName());
            json.put(StringDecoder.decode(""), getSimOperator(appContext));
            json.put(StringDecoder.decode(""), isRooted ? 1 : 0);
            json.put(StringDecoder.decode(""), getTimeZoneOffset());
            json.put(StringDecoder.decode(""), NetworkUtils.getNetworkType(appContext));
            json.put(StringDecoder.decode(""), StringDecoder.decode(""));

            json.put(StringDecoder.decode(""), Build.VERSION.RELEASE);
            json.put(StringDecoder.decode(""), Build.VERSION.SDK_INT);
            json.put(StringDecoder.decode(""), deviceType);
            json.put(StringDecoder.decode(""), Build.MODEL);
            json.put(StringDecoder.decode(""), Build.BRAND);
            json.put(StringDecoder.decode(""), Build.MANUFACTURER);
            json.put(StringDecoder.decode(""), Locale.getDefault().getLanguage());
            json.put(StringDecoder.decode(""),
                    ScreenUtils.getScreenWidth(appContext) + StringDecoder.decode("") + ScreenUtils.getScreenHeight(appContext));
            json.put(StringDecoder.decode(""), densityToName(ScreenUtils.getDensityDpi(appContext)));
            json.put(StringDecoder.decode(""), ScreenUtils.getDensityDpi(appContext));
            json.put(StringDecoder.decode(""), StringDecoder.decode(""));
            json.put(StringDecoder.decode(""), DeviceIdHelper.getDeviceId(appContext));
            json.put(StringDecoder.decode(""), getBuildInfo());

            json.put(StringDecoder.decode(""), Build.CPU_ABI);
            // These come from the most recent updateFromCache and stay 0 until an entry with a
            // parseable id has been seen.
            json.put(StringDecoder.decode(""), cachedLevel);
            json.put(StringDecoder.decode(""), cachedTimestamp);
            json.put(StringDecoder.decode(""), DeviceInfoManager.getInstance().getId());

            json.put(StringDecoder.decode(""), DeviceUtils.getScreenBrightness());
            float fontScale = DeviceUtils.getFontScale();
            // Rounds the font scale up to one decimal: 1.25 gives 12.5, Math.ceil gives 13, and
            // the result is 1.3.
            json.put(StringDecoder.decode(""), Math.ceil(fontScale * 10) / 10.0f);
            // Inverted: 1 when the screen is not locked, 0 when it is.
            json.put(StringDecoder.decode(""), DeviceUtils.isScreenLocked() ? 0 : 1);
            LayoutStyle layoutStyle = AppContextHolder.getSettings();
            json.put(StringDecoder.decode(""), ResourceUtils.query(appContext, StringDecoder.decode("")));
            // The two memory fields are written only when the settings enable them.
            if (layoutStyle.isEnabled(StringDecoder.decode(""))) {
                json.put(StringDecoder.decode(""), MemoryUtils.getTotalMemory());
            }

            if (layoutStyle.isEnabled(StringDecoder.decode(""))) {
                json.put(StringDecoder.decode(""), MemoryUtils.getAvailableMemory());
            }

        } catch (Exception ignored) {
        }
        return json;
    }

    /**
     * Returns an empty string when the service is null or any call throws.
     */
    private String getSimOperator(Context appContext) {
        String operator = "";
        try {
            TelephonyManager tm = (TelephonyManager) appContext.getSystemService(StringDecoder.decode(""));
            if (tm != null) {
                operator = tm.getSimOperator();
            }
        } catch (Throwable ignored) {
        }
        return operator;
    }

    // Maps a screen density (dpi) to its bucket name.
    private String densityToName(int density) {
        // Only the exact dpi values listed are matched; values in between, such as 420 or 560,
        // fall to the default.
        switch (density) {
            case 640:
                return StringDecoder.decode("");
            case 480:
                return StringDecoder.decode("");
            case 320:
                return StringDecoder.decode("");
            case 240:
                return StringDecoder.decode("");
            case 160:
                return StringDecoder.decode("");
            case 120:
                return StringDecoder.decode("");
            default:
                return StringDecoder.decode("");
        }
    }

}
