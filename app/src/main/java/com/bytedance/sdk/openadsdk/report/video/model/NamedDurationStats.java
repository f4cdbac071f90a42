package com.bytedance.sdk.openadsdk.report.video.model;

import org.json.JSONObject;
import overlay.StringDecoder;
import com.bytedance.sdk.component.utils.Logger;

/**
 * 命名时长统计数据类。
 * 用于封装一个带有名称的时长信息，并支持将数据写入 JSON 对象。
 */
public class NamedDurationStats implements JsonConvertible {
    /**
     * 名称字段。
     */
    private final String name;

    /**
     * 时长字段。
     */
    private final long durationMs;

    /**
     * 构造方法，初始化名称和时长。
     *
     * @param name       时长数据的名称。
     * @param durationMs 时长数据的值。
     */
    public NamedDurationStats(String name, long durationMs) {
        this.name = name;
        this.durationMs = durationMs;
    }

    /**
     * 将当前对象的数据转换为 JSON 格式，并添加到给定的 JSONObject 中。
     * 该方法不会抛出异常，而是捕获并记录异常信息。
     *
     * @param jsonObject 要将数据添加到的 JSONObject。
     */
    @Override
    public void toJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            jsonObject.put(StringDecoder.decode(""), name);
            jsonObject.put(StringDecoder.decode(""), durationMs);
        } catch (Throwable th) {
            Logger.e(StringDecoder.decode(""), th.getMessage());
        }
    }

}
