/*
 * Holds a snapshot of four boolean flags and three long values, and converts it to and from a
 * JSONObject so it can be passed between processes. Each setter returns this, so a state can be
 * built in one chained expression; fromJson fills a new object through those setters one key at a
 * time. StateSupplier lets an owner hand out its current snapshot.
 */
package com.bytedance.sdk.openadsdk.multipro.state;

import overlay.StringDecoder;

import org.json.JSONObject;

/**
 * 多进程状态类，封装若干状态标志和数值
 * 可与JSON对象互相转换，以便在不同进程间传递
 */
public class MultiProcessState {
    /**
     * The fields are public and mutable, and the setters perform no checks, so nothing keeps
     * position within duration.
     */
    public boolean enabled;
    public boolean paused;
    public boolean muted;
    public long position;
    public long duration;
    public long timestamp;
    public boolean looping;
    
    /**
     * 设置是否循环播放
     * @param looping 是否循环播放
     * @return 当前状态对象
     */
    public MultiProcessState setLooping(boolean looping) {
        this.looping = looping;
        return this;
    }
    
    /**
     * 设置是否启用
     * @param enabled 是否启用
     * @return 当前状态对象
     */
    public MultiProcessState setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
    
    /**
     * 设置是否暂停
     * @param paused 是否暂停
     * @return 当前状态对象
     */
    public MultiProcessState setPaused(boolean paused) {
        this.paused = paused;
        return this;
    }
    
    /**
     * 设置是否静音
     * @param muted 是否静音
     * @return 当前状态对象
     */
    public MultiProcessState setMuted(boolean muted) {
        this.muted = muted;
        return this;
    }
    
    /**
     * 设置当前播放位置
     * @param position 播放位置
     * @return 当前状态对象
     */
    public MultiProcessState setPosition(long position) {
        this.position = position;
        return this;
    }
    
    /**
     * 设置媒体总时长
     * @param duration 媒体总时长
     * @return 当前状态对象
     */
    public MultiProcessState setDuration(long duration) {
        this.duration = duration;
        return this;
    }
    
    /**
     * 设置状态时间戳
     * @param timestamp 时间戳
     * @return 当前状态对象
     */
    public MultiProcessState setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }
    
    /**
     * 将状态对象转换为JSON格式
     * @return JSON对象
     */
    public JSONObject toJson() {
        // put throws JSONException only for a null key. If it does throw, the keys after the
        // failing one stay unwritten, but the partly filled object is still returned.
        JSONObject j = new JSONObject();
        try {
            j.put(StringDecoder.decode(""), enabled);
            j.put(StringDecoder.decode(""), paused);
            j.put(StringDecoder.decode(""), muted);
            j.put(StringDecoder.decode(""), position);
            j.put(StringDecoder.decode(""), duration);
            j.put(StringDecoder.decode(""), timestamp);
            j.put(StringDecoder.decode(""), looping);
        } catch (Exception e) {
            // 忽略异常
        }
        return j;
    }
    
    /**
     * 从JSON对象创建状态对象
     * @param j JSON对象
     * @return 多进程状态对象，如果j为null则返回null
     */
    public static MultiProcessState fromJson(JSONObject j) {
        // Null input yields null rather than a default state, so callers must check the result.
        if (j == null) return null;
        MultiProcessState s = new MultiProcessState();
        // optBoolean and optLong return false and 0 for a missing or unconvertible key, so an
        // incomplete JSON gives defaults rather than an error. The keys must match those written
        // by toJson.
        s.setEnabled(j.optBoolean(StringDecoder.decode("")));
        s.setPaused(j.optBoolean(StringDecoder.decode("")));
        s.setMuted(j.optBoolean(StringDecoder.decode("")));
        s.setPosition(j.optLong(StringDecoder.decode("")));
        s.setDuration(j.optLong(StringDecoder.decode("")));
        s.setTimestamp(j.optLong(StringDecoder.decode("")));
        s.setLooping(j.optBoolean(StringDecoder.decode("")));
        return s;
    }
    
    /**
     * 状态提供者接口，用于提供当前状态
     */
    public interface StateSupplier {
        /**
         * 获取当前状态
         * @return 多进程状态对象
         */
        MultiProcessState getState();
    }
}
