package com.bytedance.sdk.openadsdk.report.video.model;

import org.json.JSONObject;
import overlay.StringDecoder;
import com.bykv.vk.openvk.component.video.api.model.VideoSourceInfo;
import com.bytedance.sdk.component.utils.Logger;

/**
 * 视频源统计数据模型，记录视频宽高、URL 以及开始和结束时间。
 * 该类实现了 {@link JsonConvertible} 接口，支持将数据写入 JSON 对象。
 */
public class VideoSourceStats implements JsonConvertible {
    private final int width;
    private final String url;
    private final int height;
    private long startTime;
    private long endTime;

    /**
     * 构造函数，通过视频信息初始化视频源统计数据。
     *
     * @param videoInfo 视频信息对象，包含视频宽度、高度和URL等信息
     */
    public VideoSourceStats(VideoSourceInfo videoInfo) {
        this.width = videoInfo.getWidth(); // 获取视频宽度
        this.height = videoInfo.getHeight(); // 获取视频高度
        this.url = videoInfo.getUrl(); // 获取视频URL
    }

    /**
     * 设置视频播放的开始时间。
     *
     * @param startTime 视频播放的开始时间
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * 设置视频播放的结束时间。
     *
     * @param endTime 视频播放的结束时间
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * 将视频源统计数据转换为 JSON 对象。
     *
     * @param jsonObject JSON 对象，用于存储统计数据
     */
    @Override
    public void toJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        try {
            jsonObject.put(StringDecoder.decode(""), startTime); // 存储视频播放的开始时间
            jsonObject.put(StringDecoder.decode(""), endTime); // 存储视频播放的结束时间
            jsonObject.put(StringDecoder.decode(""), width); // 存储视频宽度
            jsonObject.put(StringDecoder.decode(""), height); // 存储视频高度
            jsonObject.put(StringDecoder.decode(""), url); // 存储视频URL
        } catch (Throwable th) {
            Logger.e(StringDecoder.decode(""), th.getMessage());
        }
    }

}
