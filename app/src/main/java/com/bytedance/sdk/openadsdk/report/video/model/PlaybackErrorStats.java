package com.bytedance.sdk.openadsdk.report.video.model;

import org.json.JSONObject;
import overlay.StringDecoder;
import com.bytedance.sdk.component.utils.Logger;

public class PlaybackErrorStats implements JsonConvertible {
    public long endTime;
    public int errorCount;
    public long startTime;

    /**
     * 设置统计开始时间。
     *
     * @param startTime 统计开始时间
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * 设置统计结束时间。
     *
     * @param endTime 统计结束时间
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * 设置错误统计次数。
     *
     * @param errorCount 错误发生的次数
     */
    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    /**
     * 将当前对象的数据转换为 JSON 格式并添加到指定的 JSONObject 中。
     * <p>
     * 该方法会将对象的 startTime、errorCount 和 endTime 字段分别以对应的键名存入 JSONObject。
     * 如果传入的 jsonObject 为 null，则直接返回，不进行任何操作。
     *
     * @param jsonObject 要存储 JSON 数据的目标对象，若为 null 则跳过操作
     */
    @Override
    public void toJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            jsonObject.put(StringDecoder.decode(""), startTime);
            jsonObject.put(StringDecoder.decode(""), errorCount);
            jsonObject.put(StringDecoder.decode(""), endTime);
        } catch (Throwable th) {
            Logger.e(StringDecoder.decode(""), th.getMessage());
        }
    }

}
