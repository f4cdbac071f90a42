/*
 * Holds the settings for one playback request and decides which of two VideoSourceInfo objects
 * supplies the stream. usesSecondaryInfo makes that choice. getUrl, getCacheKey, getSize,
 * getBufferSize, getAspect and isNormalState each call it again, then read the secondary source,
 * the primary source, or a fixed default when the primary is null. Timeouts, player type, flags,
 * start time and autoplay are plain settings kept behind accessors. Free-form values go either
 * into the extras map or into the extraInfo JSON object.
 */
package com.bykv.vk.openvk.component.video.api.model;

import android.os.Build;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

import org.json.JSONObject;

import com.bykv.vk.openvk.component.video.api.VideoEnvironment;

import overlay.StringDecoder;

/**
 * 视频播放信息
 */
public class VideoPlayInfo implements Serializable {

    public int position;
    public int sequence;
    public String sourceTag;

    /**
     * The three timeouts start at 10000, and because they are private they change only through
     * their setters.
     */
    private int connectTimeout = 10 * 1000; // 连接超时
    private int readTimeout = 10 * 1000; // 读取数据超时
    private int writeTimeout = 10 * 1000; // 写入数据超时
    private int priority = 0;
    private int retryCount = 0; // 重试次数
    private int errorCount = 0; // 错误次数
    private int playerType;
    private int playerFlag;
    private int minBufferSize = 200 * 1024;
    private int waitTime = 0; // 等待时间
    private int sourceMode = 0; // 为 1 时可使用备用源
    private String videoUrl; // 视频播放地址
    private String tag;
    private String cacheDirectory; // 缓存目录

    private long startTime;
    private boolean autoPlay;
    private boolean loop;
    /**
     * Starts as an empty object so getExtraInt returns 0 before setExtra is called; setExtra
     * replaces it, and a null argument would make getExtraInt throw NullPointerException.
     */
    private JSONObject extraInfo = new JSONObject();
    private VideoSourceInfo primaryInfo;
    private VideoSourceInfo secondaryInfo;

    /**
     * putExtra and getExtra synchronize on this instance, but code that uses the public field
     * directly does not take that lock.
     */
    public final HashMap<String, Object> extras = new HashMap<>();

    /**
     * videoUrl is kept apart from the source objects: getUrl returns the chosen source's URL, not
     * this value.
     */
    public VideoPlayInfo(String videoUrl, VideoSourceInfo primaryInfo, VideoSourceInfo secondaryInfo, int priority, int sourceMode) {
        this.videoUrl = videoUrl;
        this.primaryInfo = primaryInfo;
        this.secondaryInfo = secondaryInfo;
        this.priority = priority;
        this.sourceMode = sourceMode;
    }

    public int getExtraInt() {
        // optInt yields 0 when the key is absent or its value cannot be read as a number.
        return extraInfo.optInt(StringDecoder.decode(""), 0);
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public int getBufferSize() {
        // Delegates to the chosen source, whose getBufferSize clamps the value to that source's
        // size; 0 when no source is present.
        if (usesSecondaryInfo()) {
            return secondaryInfo.getBufferSize();
        }

        if (primaryInfo != null) {
            return primaryInfo.getBufferSize();
        }
        return 0;
    }

    public boolean isLoop() {
        return loop;
    }

    public int getPlayerType() {
        return playerType;
    }

    public int getPlayerFlag() {
        return playerFlag;
    }

    public long getStartTime() {
        return startTime;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public long getSize() {
        if (usesSecondaryInfo()) {
            return secondaryInfo.getSize();
        }

        if (primaryInfo != null) {
            return primaryInfo.getSize();
        }
        return 0;
    }

    public boolean isNormalState() {
        if (usesSecondaryInfo()) {
            return secondaryInfo.isNormalState();
        }

        if (primaryInfo != null) {
            return primaryInfo.isNormalState();
        }
        // With no source at all the state counts as normal, while getUrl and getCacheKey return
        // null in the same case.
        return true;
    }

    public boolean usesSecondaryInfo() {

        // The secondary source is only a candidate when sourceMode is 1 and it has a non-empty
        // URL; otherwise the primary is used.
        if (sourceMode == 1 && secondaryInfo != null && !TextUtils.isEmpty(secondaryInfo.getUrl())) {

            // When the environment policy returns 2 the choice depends only on the device: API 26
            // or higher uses the secondary source whatever the priority. For any other policy
            // priority 1 selects it; e.g. sourceMode 1, policy 0, priority 0 keeps the primary.
            if (VideoEnvironment.getSecondarySourcePolicy() == 2) {
                return Build.VERSION.SDK_INT >= 26;
            }
            return priority == 1;
        }
        return false;
    }

    public float getAspect() {
        if (usesSecondaryInfo()) {
            return secondaryInfo.getAspect();
        }

        if (primaryInfo != null) {
            return primaryInfo.getAspect();
        }
        return -1;
    }

    /**
     * Each getter evaluates usesSecondaryInfo on its own, so the URL and the cache key come from
     * the same source only if the policy value stays the same between the calls.
     */
    public String getUrl() {
        if (usesSecondaryInfo()) {
            return secondaryInfo.getUrl();
        }

        if (primaryInfo != null) {
            return primaryInfo.getUrl();
        }
        return null;
    }

    public String getCacheKey() {
        if (usesSecondaryInfo()) {
            return secondaryInfo.getCacheKey();
        }

        if (primaryInfo != null) {
            return primaryInfo.getCacheKey();
        }
        return null;
    }

    public int getPriority() {
        return priority;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getWriteTimeout() {
        return writeTimeout;
    }

    public int getWaitTime() {
        return waitTime;
    }

    public VideoSourceInfo getPrimaryInfo() {
        return primaryInfo;
    }

    public VideoSourceInfo getSecondaryInfo() {
        return secondaryInfo;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setCacheDirectory(String cacheDirectory) {
        this.cacheDirectory = cacheDirectory;
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }

    public synchronized Object getExtra(String key) {
        return extras.get(key);
    }

    public void setWriteTimeout(int writeTimeout) {
        this.writeTimeout = writeTimeout;
    }

    public void setWaitTime(int waitTime) {
        this.waitTime = waitTime;
    }

    public void setPlayerType(int playerType) {
        this.playerType = playerType;
    }

    public void setPlayerFlag(int playerFlag) {
        this.playerFlag = playerFlag;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public synchronized void putExtra(String key, Object object) {
        extras.put(key, object);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private int width;
    private int height;

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setExtra(JSONObject extraInfo) {
        this.extraInfo = extraInfo;
    }

}
