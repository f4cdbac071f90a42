/*
 * Holds one buffering record (source URL, start, end and buffered time), filled through setters in
 * any order, then copied by toJson into a JSONObject the caller supplies, under keys produced by
 * StringDecoder.
 */
package com.bytedance.sdk.openadsdk.report.video.model;

import org.json.JSONObject;
import overlay.StringDecoder;
import com.bytedance.sdk.component.utils.Logger;

/**
 * 视频缓冲统计数据模型
 * 用于记录视频播放过程中的缓冲相关统计数据
 */
public class BufferingStats implements JsonConvertible {
    private long endTime;
    private long startTime;
    private String sourceUrl;
    /**
     * Stored exactly as given; nothing checks that it equals endTime minus startTime.
     */
    private long bufferedTime;

    // 设置视频源的URL地址
    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    // 设置缓冲结束时间
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    // 设置缓冲时长
    public void setBufferedTime(long bufferedTime) {
        this.bufferedTime = bufferedTime;
    }

    // 设置缓冲开始时间
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * 将缓冲统计数据转换为JSON对象
     * @param jsonObject 用于存储统计数据的JSON对象
     */
    @Override
    public void toJson(JSONObject jsonObject) {
        // A null target is ignored silently, so the caller gets no entries and no log line.
        if (jsonObject == null) {
            return;
        }
        try {
            jsonObject.put(StringDecoder.decode(""), sourceUrl);
            jsonObject.put(StringDecoder.decode(""), startTime);
            jsonObject.put(StringDecoder.decode(""), endTime);
            jsonObject.put(StringDecoder.decode(""), bufferedTime);
        } catch (Throwable th) {
            // A failing put stops the remaining puts, but entries already written stay in the
            // object; only the Throwable's message is logged and nothing is rethrown.
            Logger.e(StringDecoder.decode(""), th.getMessage());
        }
    }

}
