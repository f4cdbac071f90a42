package com.bytedance.sdk.openadsdk.report.video.model;

import org.json.JSONObject;
import overlay.StringDecoder;
import com.bytedance.sdk.component.utils.Logger;

/**
 * 播放时间统计信息类，存储首帧时间、总时长、错误次数和重试次数。
 *
 * <p>实现了 {@link JsonConvertible} 接口，可将统计数据写入 JSON 对象。
 *
 * <p>使用示例：
 * <pre>
 * PlaybackTimingStats stats = new PlaybackTimingStats();
 * stats.setFirstFrameTime(250);
 * stats.setTotalTime(60000);
 * JSONObject json = new JSONObject();
 * stats.toJson(json);
 * </pre>
 */
public class PlaybackTimingStats implements JsonConvertible {
    private int retryCount;
    private long totalTime;
    private int errorCount;
    private long firstFrameTime;

    // 设置首帧耗时
    public void setFirstFrameTime(long firstFrameTime) {
        this.firstFrameTime = firstFrameTime;
    }

    // 设置总播放时长
    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    // 设置播放错误次数
    public void setErrorCount(int errorCount) {
        this.errorCount = errorCount;
    }

    // 设置播放重试次数
    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * 将播放时间统计信息转换为 JSON 对象。
     * 将当前对象的各个字段以 JSON 键值对形式写入传入的 JSONObject。
     * 如果传入的 JSONObject 为 null，则不执行任何操作。
     * 写入过程中发生的异常会被捕获并记录日志。
     *
     * @param jsonObject 接收播放时间统计数据的 JSONObject 实例。
     */
    @Override
    public void toJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            jsonObject.put(StringDecoder.decode(""), firstFrameTime);
            jsonObject.put(StringDecoder.decode(""), totalTime);
            jsonObject.put(StringDecoder.decode(""), errorCount);
            jsonObject.put(StringDecoder.decode(""), retryCount);
        } catch (Throwable th) {
            Logger.e(StringDecoder.decode(""), th.getMessage());
        }
    }

}
