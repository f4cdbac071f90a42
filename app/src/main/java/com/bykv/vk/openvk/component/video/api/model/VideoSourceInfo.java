/*
 * Describes one playable stream: where it lives, its size, dimensions, duration, quality and
 * download settings. Most members are plain accessors. getCacheKey and getBufferSize fill in or
 * correct their fields when read, and setThreadCount clamps its input. toJson gathers the getters'
 * values into a JSONObject, so calling it can also trigger those field updates.
 */
package com.bykv.vk.openvk.component.video.api.model;

import android.text.TextUtils;

import org.json.JSONObject;

import overlay.StringDecoder;

/**
 * 视频源信息
 */
public class VideoSourceInfo {

    private String videoId; // 视频ID
    private String url; // 视频地址
    private String name; // 视频名称
    private long size; // 大小
    private float aspect = -1;
    private double ratio;
    private String coverUrl; // 视频封面地址
    private double duration; // 时长
    private int width; // 视频宽度
    private int height; // 视频高度
    private String title; // 子标题名称
    private int startOffset = 0;
    private int endOffset = 0;
    private int quality; // 画质
    /**
     * Default 300 * 1024 = 307200; getBufferSize restores this when the field is negative and
     * lowers it to the stream size.
     */
    private int bufferSize = 300 * 1024; // 不超过视频大小
    private int codec;
    private int state = 0; // 0 - 正常
    private int sourceType = 0; // 1 - 本地路径
    private int threadCount = 1; // 线程数，限制在 1 到 4 之间
    private String cacheKey; // 缓存键，为空时由视频地址生成
    private int cacheFlag;

    public int getQuality() {
        return quality;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getCodec() {
        return codec;
    }

    public long getSize() {
        return size;
    }

    public double getDuration() {
        return duration;
    }

    public double getRatio() {
        return ratio;
    }

    public float getAspect() {
        return aspect;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getCacheKey() {
        // The digest of url is stored in the field, so a later setUrl does not change the key
        // unless setCacheKey replaces it. A null or empty key set through setCacheKey is
        // recomputed on the next read.
        if (TextUtils.isEmpty(cacheKey)) {
            cacheKey = com.bykv.vk.openvk.component.video.api.util.HexDigest.digestText(url);
        }
        return cacheKey;
    }

    public int getBufferSize() {
        // The correction is written back to the field. Example: a negative value becomes 307200
        // first and is then checked against size.
        if (bufferSize < 0) {
            bufferSize = 300 * 1024;
        }

        // With size 100000, a stored 307200 is cut to 100000. With the default size of 0 the
        // buffer becomes 0 and stays 0 after a larger setSize until setBufferSize is called again.
        // The cast cannot overflow because size is below an int value here.
        if (bufferSize > size) {
            bufferSize = (int) size;
        }
        return bufferSize;
    }

    public int getState() {
        return state;
    }

    public int getSourceType() {
        return sourceType;
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        // Each put may throw JSONException, e.g. for a NaN or infinite duration; the catch then
        // returns the object holding only the keys added before the failure.
        try {
            jsonObject.put(StringDecoder.decode(""), getWidth());
            jsonObject.put(StringDecoder.decode(""), getName());
            jsonObject.put(StringDecoder.decode(""), getHeight());
            jsonObject.put(StringDecoder.decode(""), getCoverUrl());
            jsonObject.put(StringDecoder.decode(""), getCacheKey());
            jsonObject.put(StringDecoder.decode(""), getVideoId());
            jsonObject.put(StringDecoder.decode(""), getSize());
            jsonObject.put(StringDecoder.decode(""), getDuration());
            jsonObject.put(StringDecoder.decode(""), getUrl());
            jsonObject.put(StringDecoder.decode(""), getTitle());
            jsonObject.put(StringDecoder.decode(""), getStartOffset());
            jsonObject.put(StringDecoder.decode(""), getEndOffset());
            jsonObject.put(StringDecoder.decode(""), getQuality());
            jsonObject.put(StringDecoder.decode(""), getBufferSize());
            jsonObject.put(StringDecoder.decode(""), getState());
            jsonObject.put(StringDecoder.decode(""), getSourceType());
            jsonObject.put(StringDecoder.decode(""), getCodec());
            jsonObject.put(StringDecoder.decode(""), getThreadCount());
            jsonObject.put(StringDecoder.decode(""), getAspect());
            // The ratio is written only when it is positive, so a zero or negative ratio leaves
            // the key out entirely.
            if (getRatio() > 0) {
                jsonObject.put(StringDecoder.decode(""), getRatio());
            }
        } catch (Exception e) {

        }
        return jsonObject;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public int getEndOffset() {
        return endOffset;
    }

    public boolean isLocalSource() {
        return sourceType == 1;
    }

    public boolean isNormalState() {
        return state == 0;
    }

    public int getThreadCount() {
        return threadCount;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setCodec(int codec) {
        this.codec = codec;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setStartOffset(int startOffset) {
        this.startOffset = startOffset;
    }

    public void setEndOffset(int endOffset) {
        this.endOffset = endOffset;

    }

    public void setThreadCount(int threadCount) {
        // Clamps into 1 to 4: 0 or a negative value becomes 1, and 7 becomes 4.
        this.threadCount = Math.min(4, Math.max(1, threadCount));
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    public void setCacheFlag(int cacheFlag) {
        this.cacheFlag = cacheFlag;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

}
