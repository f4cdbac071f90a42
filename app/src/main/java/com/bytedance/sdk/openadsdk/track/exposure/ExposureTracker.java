/*
 * Tracks whether one ad view stays valid long enough to count as exposed, and reports that
 * exposure once. bindView writes the tracker's key into the view's tag, and checkStatus compares
 * that tag to detect the view being reused for another tracker. Event codes 4, 8 and 9 start
 * tracking, stop tracking or force a report. startTracking hands the tracker to ExposureScheduler,
 * whose ticks call checkStatus and then checkExposure or resetStartTime. Subclasses decide view
 * validity, the polling interval and any other event codes.
 */
package com.bytedance.sdk.openadsdk.track.exposure;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.model.AdModel;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

public abstract class ExposureTracker {
    public AdModel adModel;
    public final AtomicBoolean trackingStarted;
    /**
     * Minimum continuous valid time, in milliseconds, before report fires.
     */
    private final int delayMillis;
    /**
     * -1 means no valid period is running; otherwise it holds the epoch milliseconds of the first
     * valid check.
     */
    private final AtomicLong startTime;
    private final AtomicBoolean reported;
    /**
     * Held weakly so a registered tracker does not keep its view alive; once the reference is
     * cleared, checkStatus ends tracking.
     */
    public WeakReference<View> viewRef;
    private volatile boolean destroyed;
    private final Integer trackingKey;
    private final int reportCode;

    public ExposureTracker(
            Integer key,
            View view,
            AdModel adModel,
            int delayMs,
            int reportCode
    ) {
        this.trackingKey = key;
        this.delayMillis = delayMs;
        this.adModel = adModel;
        this.destroyed = false;
        this.reportCode = reportCode;
        bindView(view);
        // 跟踪状态
        this.trackingStarted = new AtomicBoolean(false);
        // 首次满足条件的时间
        this.startTime = new AtomicLong(-1L);
        // 是否已经上报，一次性
        this.reported = new AtomicBoolean(false);
    }

    public static ExposureTracker create(boolean isWindowed, Integer key, View view, AdModel adModel, int reportCode) {
        if (isWindowed) {
            return new InteractiveExposureTracker(key, view, adModel, reportCode);
        } else {
            return new DefaultExposureTracker(key, view, adModel, reportCode);
        }
    }

    public int checkStatus() {
        if (hasReported()) {
            return 1;
        }
        View view = viewRef != null ? viewRef.get() : null;
        if (view == null || destroyed) {
            return 3;
        }
        // Tag 33554433 holds the key of the tracker last bound to this view; a mismatch means
        // another tracker has taken the view, so this one destroys itself and leaves the registry.
        if (!getKey().equals(view.getTag(33554433))) {
            destroy();
            LayoutStyle.removeTracker(getKey());
            return 3;
        }
        // The tag equality was already checked above, so the result follows isViewValid: 1 when
        // valid, 2 when not.
        boolean isOK = getKey().equals(view.getTag(33554433)) && isViewValid();
        return isOK ? 1 : 2;
    }

    // 展示阈值满足，上报曝光事件
    public void report() {
        // compareAndSet lets only the first caller send, whether that is a scheduler tick or a
        // direct event 9.
        if (reported.compareAndSet(false, true)) {
            ExposureReporter.reportExposure(adModel, getExposureInfo(),reportCode);
        }
    }

    public ExposureInfo getExposureInfo() {
        // A missing reference yields -1 for all three values and a cleared reference yields zeros,
        // so the sent values distinguish these cases from a measured view.
        if(viewRef == null){
            return new ExposureInfo(-1,-1,-1);
        }
        View view = viewRef.get();
        if(view == null){
            return new ExposureInfo(0,0,0);
        }
        int w = view.getWidth();
        int h = view.getHeight();
        float al = view.getAlpha();
        return new ExposureInfo(w,h,al);
    }

    // 检查并触发曝光上报（在后台线程执行）
    public void checkExposure() {
        if (hasReported()) return;
        if(!trackingStarted.get()){
            //当前暂停追踪，重置startTime
            resetStartTime();
            return;
        }
        // 第一次满足条件，记录开始时间
        if(startTime.compareAndSet(-1,System.currentTimeMillis())){
            return ;
        }
        if (System.currentTimeMillis() - startTime.get() >= delayMillis) {
            // 已达到展示阈值，触发一次上报
            report();
        }
    }

    // 不满足展示条件，重置展示时长（即重置 startTime）
    public void resetStartTime(){
        // Any invalid tick restarts the whole delay, so the exposure must be continuous.
        startTime.set(-1);
    }


    // 是否视图足够的曝光阈值
    public abstract boolean isViewValid();

    // 是否已经上报曝光
    public boolean hasReported() {
        return reported.get();
    }

    // 销毁 Tracker，释放引用
    public void destroy() {
        // Only sets the flag and cancels the pending check; the tracker stays in the registry
        // unless the caller removes it.
        destroyed = true;
        ExposureScheduler.cancel(this);
    }


    // 两次后台检测之间的间隔
    public abstract int getCheckIntervalMillis();

    public Integer getKey() {
        return trackingKey;
    }

    // 是否处于跟踪状态
    public boolean isTracking() {
        return trackingStarted.get();
    }

    // 停止跟踪（不销毁，只是停止任务）
    public void stopTracking() {
        // Clearing the flag is enough to end polling, because the scheduler reposts only while
        // isTracking is true.
        trackingStarted.set(false);
        // 重置 startTime
        resetStartTime();
    }

    public void startTracking() {
        // 开启跟踪状态，并投递后台任务
        if (trackingStarted.compareAndSet(false, true)) {

            ExposureScheduler.schedule(this);
        }
    }

    /**
     * 处理传入的事件码。
     * - 开始采集 == 4、停止采集 == 8 、立刻上报 == 9，其余交由子类处理
     */
    public void handleEvent(int code) {
        // 触发开始追踪
        if (code == 4) {
            startTracking();
        } else if (code == 8) {
            // 停止动态监听
            stopTracking();
        } else if (code == 9) {
            // 立即上报一次
            report();
        } else {
            handleCustomEvent(code);
        }
    }

    // 处理其余事件码，在子类实现
    public abstract void handleCustomEvent(int code);

    // 在绑定视图时，把当前 trackerKey 写入到 view 的 tag
    public void bindView(View view) {
        if (view != null) {
            // A null view still replaces viewRef with an empty reference, so the next checkStatus
            // ends tracking.
            view.setTag(33554433, getKey());
        }
        viewRef = new WeakReference<>(view);
    }
}
