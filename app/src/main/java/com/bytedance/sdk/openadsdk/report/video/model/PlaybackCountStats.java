/*
 * Records a start time, end time and count for playback, each set through its own setter, and
 * toJson writes the three values into a JSONObject the caller supplies, under keys produced by
 * StringDecoder.
 */
package com.bytedance.sdk.openadsdk.report.video.model;

import org.json.JSONObject;
import overlay.StringDecoder;
import com.bytedance.sdk.component.utils.Logger;

public class PlaybackCountStats implements JsonConvertible {
    private long endTime;
    /**
     * Starts at 0, so toJson reports zero when setCount was never called; the two time fields
     * likewise default to 0.
     */
    private int count = 0;
    private long startTime;

    /**
     * 设置播放开始时间。
     *
     * @param startTime 播放开始时间
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * 设置播放结束时间。
     *
     * @param endTime 播放结束时间
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * 设置计数值。
     *
     * @param count 计数值
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 将播放计数统计数据转换为JSON对象。
     * 该方法将开始时间、结束时间和计数值放入传入的JSONObject中。
     * 键名通过StringDecoder解码，写入时的异常会被捕获，以避免程序崩溃。
     *
     * @param jsonObject 要将播放计数统计数据放入的JSONObject。
     */
    @Override
    public void toJson(JSONObject jsonObject) {
        // 如果传入的JSONObject为null，则直接返回，不进行任何操作。
        if (jsonObject == null) {
            return;
        }
        // Values go in as start, end, count; a put that fails skips the later ones while earlier
        // entries remain, and the caught Throwable is only logged.
        try {
            // 使用StringDecoder解码键名，并将开始时间、结束时间和计数值放入JSONObject中。
            jsonObject.put(StringDecoder.decode(""), startTime);
            jsonObject.put(StringDecoder.decode(""), endTime);
            jsonObject.put(StringDecoder.decode(""), count);
        } catch (Throwable th) {
            // 捕获异常，并使用Logger记录异常信息。
            Logger.e(StringDecoder.decode(""), th.getMessage());
        }
    }

}
