/*
 * Times one network request and records its size and outcome. start() stores a monotonic start
 * point, and recordFirstByte() and finish() store the milliseconds elapsed since it. finish() then
 * passes the object to LogStatsReporter. toString turns the collected values, plus the network
 * type and user agent read at that moment, into JSON. start must come first, or startTime stays 0
 * and the stored times are raw uptime readings.
 */
package com.bytedance.sdk.openadsdk.stats.payload;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.bytedance.sdk.component.net.core.RequestBody;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.stats.LogStatsReporter;
import com.bytedance.sdk.openadsdk.utils.ActionUtils;

import org.json.JSONObject;
import overlay.StringDecoder;

public class TimingStats {
    public static String eventType = StringDecoder.decode("");
    public static int errorCode = -10;
    private long startTime;
    private String url;
    private int requestSize;
    private int responseSize;
    private boolean success = false;
    /**
     * Zero means first byte was never recorded, and toString then leaves it out.
     */
    private long firstByteTime;
    private int statusCode;
    /**
     * Despite the name, this holds the request's duration in milliseconds, not a clock time.
     */
    private long endTime;
    private String errorMessage;

    public TimingStats setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * Counts bytes in the platform default charset, which is UTF-8 on Android, so "é" gives 2, not
     * 1. Null or empty text keeps the earlier size.
     */
    public TimingStats setRequestSize(String text) {
        if (!TextUtils.isEmpty(text)) {
            byte[] bytes = text.getBytes();
            if (bytes != null) {
                this.requestSize = bytes.length;
            }
        }

        return this;
    }

    public TimingStats setResponseSize(String text) {
        if (!TextUtils.isEmpty(text)) {
            byte[] bytes = text.getBytes();
            if (bytes != null) {
                responseSize = bytes.length;
            }
        }

        return this;
    }

    public TimingStats setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    @NonNull
    @Override
    public String toString() {
        JSONObject object = new JSONObject();
        try {
            object.put(StringDecoder.decode(""), this.url);
            object.put(StringDecoder.decode(""), endTime);
            object.put(StringDecoder.decode(""), requestSize);
            object.put(StringDecoder.decode(""), responseSize);
            // Success is sent as 1 or 0 rather than a JSON boolean.
            object.put(StringDecoder.decode(""), success ? 1 :0);
            // The error text is sent only for failed requests; a message set on a success is
            // dropped.
            if (!success && !TextUtils.isEmpty(errorMessage)) {
                object.put(StringDecoder.decode(""), errorMessage);
            }
            // The network type is read when the object is serialized, which may differ from the
            // type when the request ran.
            object.put(StringDecoder.decode(""), ActionUtils.getNetworkType(AppContextHolder.getContext()));
            object.put(StringDecoder.decode(""), ActionUtils.getUserAgent());
            if (firstByteTime > 0) {
                object.put(StringDecoder.decode(""), firstByteTime);
            }
            // A status of 0 is sent if setStatusCode was never called.
            object.put(StringDecoder.decode(""), statusCode);
        } catch (Exception ignored) {
        }

        return object.toString();
    }

    /**
     * Overwrites requestSize with the body's byte count, taken from the text for STRING bodies or
     * from the array for BYTES. A null body, another type, or empty content leaves it unchanged.
     */
    public TimingStats setResponse(RequestBody response) {
        if (response != null) {
            if (response.type == RequestBody.Type.STRING && !TextUtils.isEmpty(response.getText())) {
                requestSize = response.getText().getBytes().length;
            }

            if (response.type == RequestBody.Type.BYTES) {
                byte[] bytes = response.bytes;
                if (bytes != null) {
                    requestSize = bytes.length;
                }
            }
        }

        return this;
    }

    public void recordFirstByte() {
        // For example, start() at an uptime of 10000 ms and first byte at 10250 ms store 250.
        this.firstByteTime = SystemClock.elapsedRealtime() - startTime;
    }

    /**
     * Each call reports again with a new endTime, so calling it twice sends two records.
     */
    public void finish() {
        this.endTime = SystemClock.elapsedRealtime() - startTime;
        LogStatsReporter.reportStatsObject(this);
    }

    public void start() {
        // elapsedRealtime is monotonic and keeps counting during deep sleep, so wall-clock changes
        // do not skew the timings.
        this.startTime = SystemClock.elapsedRealtime();
    }

    public TimingStats setStatusCode(int statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    public TimingStats setSuccess(boolean success) {
        this.success = success;
        return this;
    }
}
