package com.bytedance.sdk.openadsdk.report.video.model;

import org.json.JSONObject;
import overlay.StringDecoder;
import com.bytedance.sdk.component.utils.Logger;

/**
 * 时间跨度统计信息类。
 * 该类记录一个时间区间的起始和结束时间，并提供将这些时间信息写入 JSON 对象的功能。
 * 实现了 {@link JsonConvertible} 接口，以支持 JSON 转换。
 */
public class TimeSpanStats implements JsonConvertible {
    /**
     * 开始时间，表示时间区间的起始点。
     */
    private long startTime;

    /**
     * 结束时间，表示时间区间的终点。
     */
    private long endTime;

    /**
     * 设置开始时间。
     *
     * @param startTime 要设置的开始时间。
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * 设置结束时间。
     *
     * @param endTime 要设置的结束时间。
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * 将当前对象转换为 JSON 对象。
     * 如果传入的 jsonObject 为 null，则直接返回，不进行任何操作。
     * 使用 StringDecoder 对键名进行解码，并将对应的值添加到 jsonObject 中。
     * 捕获并记录转换过程中可能发生的异常。
     *
     * @param jsonObject 要填充的 JSONObject 实例。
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
