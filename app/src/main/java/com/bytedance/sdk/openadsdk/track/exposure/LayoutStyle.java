/*
 * Keeps a process-wide registry of exposure trackers keyed by a hash of each ad's key prefix and
 * ad id, so one ad maps to one tracker even when its view changes. startTracking creates or reuses
 * the tracker, binds the current view and starts it. dispatchEventFor routes event codes to the
 * tracker, and stopTracking destroys and unregisters it. The scheduler and trackers also call
 * removeTracker when a view is gone or an exposure has been reported.
 */
package com.bytedance.sdk.openadsdk.track.exposure;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdTypeUtils;
import com.bytedance.sdk.openadsdk.utils.ActionUtils;
import overlay.StringDecoder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 视图管理中心：负责 Tracker 的创建、获取、释放和事件分发
 */
public class LayoutStyle {
    /**
     * Concurrent map, because entries are changed both by callers and by the scheduler's
     * background thread.
     */
    private static final Map<Integer, ExposureTracker> trackers =
            new ConcurrentHashMap<>();


    public static void startTracking(View v, AdModel adModel,int reportCode){
        if(v != null && adModel != null  && !adModel.isExposureTrackingDisabled()){
            // Template ads get report code -1, which keeps the code out of the reported extra;
            // isTrackable picks the tracker subclass, but only when the tracker is first created.
            ExposureTracker tracker = LayoutStyle.getOrCreateTracker(v, adModel, LayoutStyle.isTrackable(adModel),
                    AdTypeUtils.isTemplate(adModel) ? -1 : reportCode);
            LayoutStyle.startTracker(tracker);
        }
    }

    /**
     * 移除对应 key 的 tracker（并不负责 view 的清理）
     */
    public static void removeTracker(Integer key) {
        trackers.remove(key);
    }
    /**
     * 条件判断：
     * - 事件标签匹配 & 非模板渲染 & getMaterialType() != 5
     * - 且 AdModel.isInteractionValid(adModel) 返回 true
     * - 同时 adModel.getInteractionData() != null
     */
    private static boolean isTrackable(AdModel adModel) {
        if (adModel == null) return false;
        String sey = ActionUtils.getEventTag(adModel);
        boolean isTypeValid = StringDecoder.decode("").equals(sey) || StringDecoder.decode("").equals(sey) || StringDecoder.decode("").equals(sey) ;
        boolean isNotTemplate = !AdTypeUtils.isTemplate(adModel);
        boolean isNotVideoOrPlayable = adModel.getMaterialType() != 5;
        return isTypeValid && isNotTemplate && isNotVideoOrPlayable
                && AdModel.isInteractionValid(adModel)
                && adModel.getInteractionData() != null;
    }

    public static Integer getTrackerKey(AdModel adModel){
        // The key is the String hashCode of the prefix followed by the ad id, so the same pair
        // always yields the same key; a null prefix is concatenated as the text null.
        return (int)(adModel.getKeyPrefix() + adModel.getAdId()).hashCode();
    }

    /**
     * 获取或创建一个与 adModel 对应的 Tracker
     */
    private static ExposureTracker getOrCreateTracker(View view, AdModel adModel, boolean isWindow, int reportCode) {
        // A missing ad id returns null, which startTracker ignores.
        if (view == null || adModel == null || adModel.getAdId() == null) return null;

        Integer key = getTrackerKey(adModel);
        // An existing tracker keeps its original subclass and report code; only its view is
        // rebound, which also retags the new view.
        if (trackers.containsKey(key)) {
            ExposureTracker tracker = trackers.get(key);
            if (tracker != null) {
                tracker.bindView(view);
            }
            return tracker;
        } else {
            ExposureTracker tracker = ExposureTracker.create(isWindow, key, view, adModel, reportCode);
            trackers.put(key, tracker);
            return tracker;
        }
    }

    private static void startTracker(ExposureTracker tracker) {
        if (tracker == null) return;
        tracker.startTracking();
    }

    public static void dispatchEventFor(AdModel adModel, int code) {
        if (adModel == null || adModel.getAdId() == null) return;
        Integer key = getTrackerKey(adModel);
        ExposureTracker tracker = trackers.get(key);
        dispatchEvent(tracker, code);
    }

    public static void dispatchEvent(ExposureTracker tracker, int code) {
        if (tracker == null) return;
        tracker.handleEvent(code);
    }

    public static void stopTracking(AdModel adModel) {
        if (adModel == null || adModel.getAdId() == null) return;
        Integer key = getTrackerKey(adModel);
        ExposureTracker tracker = trackers.get(key);
        // The tracker is destroyed first, which cancels its pending check; the key is removed even
        // when no tracker was found.
        if (tracker != null) {
            tracker.destroy();
        }
        removeTracker(key);
        if(trackers.size() <= 0){
            ExposureScheduler.release();
        }
    }

    public static ExposureTracker getTracker(Integer key){
        return trackers.get(key);
    }
}
