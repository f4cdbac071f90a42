package com.bytedance.sdk.openadsdk.report.video.model;

import org.json.JSONObject;
import overlay.StringDecoder;
import com.bytedance.sdk.component.utils.Logger;

/**
 * 错误统计信息的数据模型类。
 * 记录开始时间、结束时间和错误次数。
 */
public class SegmentErrorStats implements JsonConvertible {
    /**
     * 起始时间。
     */
    private long startTime;

    /**
     * 结束时间。
     */
    private long endTime;

    /**
     * 错误发生次数。
     */
    private int errorCount;

    /**
     * 设置起始时间。
     *
     * @param startTime 起始时间
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * 设置结束时间。
     *
     * @param endTime 结束时间
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * 设置错误发生次数。
     *
     * @param errorCount 错误发生次数
     */
    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    /**
     * 将统计信息转换为 JSON 格式，并填充到给定的 JSONObject 中。
     * 若 jsonObject 为 null，则直接返回，不进行任何操作。
     *
     * @param jsonObject 存储统计信息的 JSONObject
     */
    @Override
    public void toJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            // 将开始时间写入 JSON 对象
            jsonObject.put(StringDecoder.decode(""), startTime);
            // 将结束时间写入 JSON 对象
            jsonObject.put(StringDecoder.decode(""), endTime);
            // 将错误次数写入 JSON 对象
            jsonObject.put(StringDecoder.decode(""), errorCount);
        } catch (Throwable th) {
            // 捕获转换过程中的异常，并记录日志
            Logger.e(StringDecoder.decode(""), th.getMessage());
        }
    }

}
