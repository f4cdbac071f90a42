/*
 * Collects one video session's source URL, session id, time span, and error code and message
 * through setters, then toJson copies all six into a JSONObject the caller supplies, using keys
 * from StringDecoder. Setters may be called in any order and any number of times, and only the
 * last value of each field is written.
 */
package com.bytedance.sdk.openadsdk.report.video.model;

import org.json.JSONObject;
import overlay.StringDecoder;
import com.bytedance.sdk.component.utils.Logger;

/**
 * 视频会话统计数据模型，用于记录视频会话的相关信息
 */
public class VideoSessionStats implements JsonConvertible {
    private long endTime;
    private String sessionId;
    private String sourceUrl;
    private long startTime;
    private String errorMessage;
    /**
     * Defaults to 0 when unset, so the JSON output cannot tell an unset code from an explicit 0.
     */
    private int errorCode;

    // 设置视频源的URL
    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    // 设置视频会话的结束时间
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    // 设置视频会话的标识符
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    // 设置视频会话的开始时间
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    // 设置视频会话的错误信息
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    // 设置视频会话的错误码
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * 将视频会话统计数据转换为JSON对象
     * @param jsonObject 用于存储统计数据的JSON对象
     */
    @Override
    public void toJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        // The six puts run in a fixed order; with org.json, a null String field leaves no entry
        // under its key, and a failing put skips the rest while keeping the ones already written.
        try {
            // 将视频源URL添加到JSON对象中
            jsonObject.put(StringDecoder.decode(""), sourceUrl);

            // 将视频会话的开始时间添加到JSON对象中
            jsonObject.put(StringDecoder.decode(""), startTime);

            // 将视频会话的结束时间添加到JSON对象中
            jsonObject.put(StringDecoder.decode(""), endTime);

            // 将视频会话的错误码添加到JSON对象中
            jsonObject.put(StringDecoder.decode(""), errorCode);

            // 将视频会话的错误消息添加到JSON对象中
            jsonObject.put(StringDecoder.decode(""), errorMessage);

            // 将视频会话的会话ID添加到JSON对象中
            jsonObject.put(StringDecoder.decode(""), sessionId);
        } catch (Throwable th) {
            // 处理异常并记录错误日志
            Logger.e(StringDecoder.decode(""), th.getMessage());
        }
    }

}
