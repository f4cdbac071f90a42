/*
 * A CacheItem holding a message id and a JSON payload plus status, priority, level and report tag,
 * which it can turn into a JSON string and back. The payload is either given directly or built
 * from a CrashConfig channel in getJson the first time it is needed, then kept. toJsonString
 * writes id, payload, report tag, priority, status and level, and fromJson reads those back into a
 * new instance. Start and end time, flag, elapsed, channel and source id are not part of the
 * string.
 */
package com.bytedance.sdk.component.message.json;

import android.text.TextUtils;

import com.bytedance.sdk.component.message.CacheItem;

import org.json.JSONException;
import org.json.JSONObject;

import overlay.StringDecoder;

public class JsonMessage implements CacheItem {

    /**
     * Public, but reading it directly skips the lazy creation that getJson performs.
     */
    public JSONObject json;
    private String messageId;
    private byte statusCode;
    private byte priority;
    private long endTime;
    private long startTime;
    private byte flag;
    private long elapsed;
    private String reportTag;
    private CrashConfig channel;
    private int level;
    /**
     * Nothing in this class assigns it, so getJson passes null to createJson.
     */
    private String sourceId;

    public JsonMessage(String messageId, JSONObject json) {
        this.messageId = messageId;
        this.json = json;
    }

    public JsonMessage(String messageId, CrashConfig channel) {
        this.messageId = messageId;
        this.channel = channel;
    }

    /**
     * Used only by fromJson; channel stays null, so getJson returns the parsed payload as is.
     */
    private JsonMessage() {
    }

    @Override
    public String getMessageId() {
        return messageId;
    }

    @Override
    public void setJson(JSONObject json) {
        this.json = json;
    }

    @Override
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public void setStatusCode(byte statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public void setElapsed(long time) {
        elapsed = time;
    }

    @Override
    public CrashConfig getChannel() {
        return channel;
    }

    @Override
    public byte getFlag() {
        return flag;
    }

    @Override
    public byte getStatusCode() {
        return statusCode;
    }

    @Override
    public byte getPriority() {
        return priority;
    }

    @Override
    public void setPriority(byte priority) {
        this.priority = priority;
    }

    /**
     * Returns null when the id is null or empty. A null payload leaves out its key, because
     * JSONObject.put with a null value removes the mapping. If a put throws, the keys written so
     * far are still returned.
     */
    @Override
    public String toJsonString() {
        if (TextUtils.isEmpty(messageId)) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringDecoder.decode(""), messageId);
            jsonObject.put(StringDecoder.decode(""), getJson());
            jsonObject.put(StringDecoder.decode(""), getReportTag());
            jsonObject.put(StringDecoder.decode(""), priority);
            jsonObject.put(StringDecoder.decode(""), statusCode);
            jsonObject.put(StringDecoder.decode(""), level);
        } catch (Throwable e) {
            return jsonObject.toString();
        }
        return jsonObject.toString();
    }

    @Override
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setFlag(byte flag) {
        this.flag = flag;
    }

    @Override
    public long getStartTime() {
        return startTime;
    }

    /**
     * Missing keys default to 0, an empty string or a null payload. Status and priority are cast
     * to byte, so 300 becomes 44. Malformed JSON yields null. A missing id becomes an empty
     * string, so toJsonString on the result returns null.
     */
    public static CacheItem fromJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int statusCode = jsonObject.optInt(StringDecoder.decode(""));
            int priority = jsonObject.optInt(StringDecoder.decode(""));
            JSONObject payload = jsonObject.optJSONObject(StringDecoder.decode(""));
            String messageId = jsonObject.optString(StringDecoder.decode(""));
            String reportTag = jsonObject.optString(StringDecoder.decode(""));
            int level = jsonObject.optInt(StringDecoder.decode(""));
            CacheItem cacheItem = new JsonMessage();
            cacheItem.setStatusCode((byte) statusCode);
            cacheItem.setPriority((byte) priority);
            cacheItem.setJson(payload);
            cacheItem.setMessageId(messageId);
            cacheItem.setReportTag(reportTag);
            cacheItem.setLevel(level);
            return cacheItem;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Synchronized so concurrent callers build the payload once. If createJson returns null, the
     * next call tries again.
     */
    @Override
    public synchronized JSONObject getJson() {
        if (json == null && channel != null) {
            json = channel.createJson(getSourceId());
        }
        return json;
    }

    @Override
    public long getEndTime() {
        return endTime;
    }

    @Override
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setLevel(int level) {
        this.level = level;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getReportTag() {
        return reportTag;
    }

    @Override
    public void setReportTag(String str) {
        reportTag = str;
    }
}
