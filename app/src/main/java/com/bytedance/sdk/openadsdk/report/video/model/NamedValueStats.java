package com.bytedance.sdk.openadsdk.report.video.model;

import org.json.JSONObject;
import overlay.StringDecoder;
import com.bytedance.sdk.component.utils.Logger;

/**
 * 命名值统计数据类。
 * 用于封装一个带有名称的数值统计结果，并支持将数据写入 JSON 对象。
 */
public class NamedValueStats implements JsonConvertible {
    /**
     * 统计项的名称。
     */
    private final String name;
    /**
     * 统计项的数值。
     */
    private final long durationMs;

    /**
     * 构造函数，初始化统计项的名称和数值。
     *
     * @param name       统计项的名称。
     * @param durationMs 统计项的数值。
     */
    public NamedValueStats(String name, long durationMs) {
        this.name = name;
        this.durationMs = durationMs;
    }

    /**
     * 将当前对象的统计数据转换为 JSON 格式，并填充到给定的 JSONObject 中。
     * 如果传入的 jsonObject 为 null，则直接返回，不执行任何操作。
     * 键名通过 StringDecoder 解码。
     * 捕获并记录转换过程中的异常，避免程序崩溃。
     *
     * @param jsonObject 存储统计数据的 JSONObject。
     */
    @Override
    public void toJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            // 将名称添加到 JSONObject 中
            jsonObject.put(StringDecoder.decode(""), name);
            // 将数值添加到 JSONObject 中
            jsonObject.put(StringDecoder.decode(""), durationMs);
        } catch (Throwable th) {
            // 捕获并记录异常信息
            Logger.e(StringDecoder.decode(""), th.getMessage());
        }
    }
}
