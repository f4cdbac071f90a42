/* Stand-in for the event log's queued item (JsonMessage is the real one); the log's parts read JsonMessage's fields under several names, each alias below reads the field JsonMessage keeps. */
package com.bytedance.sdk.component.message;

import com.bytedance.sdk.component.message.json.CrashConfig;
import com.bytedance.sdk.component.stats.report.model.config.CacheConfig;

import org.json.JSONObject;

public interface CacheItem {
    String getMessageId();
    default String getId() { return getMessageId(); }
    void setMessageId(String messageId);
    JSONObject getJson();
    void setJson(JSONObject json);
    void setStatusCode(byte statusCode);
    byte getStatusCode();
    void setElapsed(long time);
    CrashConfig getChannel();
    byte getFlag();
    byte getPriority();
    void setPriority(byte priority);
    String toJsonString();
    void setStartTime(long startTime);
    long getStartTime();
    long getEndTime();
    void setEndTime(long endTime);
    int getLevel();
    void setLevel(int level);
    void setReportTag(String tag);

    default String getKey() { return getMessageId(); }
    default String getEventId() { return getMessageId(); }
    default String getTag() { return getMessageId(); }
    default byte getType() { return getFlag(); }
    default byte getEventType() { return getFlag(); }
    default byte getSubType() { return getStatusCode(); }
    default byte getKind() { return getStatusCode(); }
    default int getGroupId() { return getLevel(); }
    default JSONObject getPayload() { return getJson(); }
    default JSONObject toJson() { return getJson(); }
    default long getEnqueueTime() { return getStartTime(); }
    default void setUpdateTime(long time) { setStartTime(time); }
    default void setSentTime(long time) { setEndTime(time); }
    /** Items carry no batch config of their own; the pool's applies. */
    default CacheConfig getConfig() { return null; }
}
