package com.bytedance.sdk.openadsdk.report.video.model;

import org.json.JSONObject;
import overlay.StringDecoder;
import com.bytedance.sdk.component.utils.Logger;

/**
 * 播放状态统计数据模型类。
 * 该类封装开始时间、结束时间、次数和状态等信息。
 * 支持将实例写入 JSONObject。
 */
public class PlaybackStateStats implements JsonConvertible {
    public int state = 0; // 默认状态为0
    public long startTime; // 开始时间
    public int count; // 次数
    public long endTime; // 结束时间

    // 设置起始时间
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    // 设置结束时间
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    // 设置次数
    public void setCount(int count) {
        this.count = count;
    }

    // 设置当前状态值
    public void setState(int state) {
        this.state = state;
    }

    // 重写 toJson 方法，将当前对象的字段以 JSON 格式添加到指定的 JSONObject 中
    @Override
    public void toJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            // 如果传入的 JSONObject 为 null，则直接返回，不进行任何操作
            return;
        }
        try {
            // 将各个字段依次加入到 JSONObject 中，使用解码后的键名
            jsonObject.put(StringDecoder.decode(""), startTime);
            jsonObject.put(StringDecoder.decode(""), endTime);
            jsonObject.put(StringDecoder.decode(""), count);
            jsonObject.put(StringDecoder.decode(""), state);
        } catch (Throwable th) {
            // 捕获并记录可能发生的异常
            Logger.e(StringDecoder.decode(""), th.getMessage());
        }
    }

}
