package com.bytedance.sdk.openadsdk.report.video.model;

import org.json.JSONObject;
import overlay.StringDecoder;
import com.bytedance.sdk.component.utils.Logger;

/**
 * 时间范围统计数据模型。
 * 该类封装一个时间段的开始时间和结束时间，并支持将数据写入 JSON 对象。
 */
public class TimeRangeStats implements JsonConvertible {

    /**
     * 时间段的起始时间。
     */
    private long startTime;

    /**
     * 时间段的结束时间。
     */
    private long endTime;

    /**
     * 设置时间段的起始时间。
     *
     * @param startTime 时间段的起始时间。
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * 设置时间段的结束时间。
     *
     * @param endTime 时间段的结束时间。
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * 将当前对象转换为 JSON 格式。
     * 如果传入的 JSONObject 为 null，则直接返回，不执行任何操作。
     * 写入过程中抛出的任何 Throwable 都会被捕获并记录日志。
     *
     * @param jsonObject 用于存储 JSON 数据的对象。
     */
    @Override
    public void toJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            jsonObject.put(StringDecoder.decode(""), startTime);
            jsonObject.put(StringDecoder.decode(""), endTime);
        } catch (Throwable th) {
            Logger.e(StringDecoder.decode(""), th.getMessage());
        }
    }
}
