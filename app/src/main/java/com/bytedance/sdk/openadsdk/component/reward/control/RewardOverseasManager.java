/*
 * Creates and owns an OpenHandler for the ad, and routes touches either to named events or to the
 * raw touch callback. load creates the handler once, and destroy releases it. handleTouch depends
 * on load having run: until then overseasAd is null, and every touch goes to onTouchEvent.
 */
package com.bytedance.sdk.openadsdk.component.reward.control;

import android.util.SparseArray;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.click.AdClickBase;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessChecker;
import com.bytedance.sdk.openadsdk.utils.ViewIds;
import com.com.bytedance.overseas.sdk.launch.OpenHandler;
import com.com.bytedance.overseas.sdk.launch.OpenHandlerFactory;
import overlay.StringDecoder;

import org.json.JSONObject;

public class RewardOverseasManager {

    private final String activityTag;
    private final AdModel adModel;
    public OpenHandler overseasAd;
    private final RewardContext rewardContext;
    private boolean loaded;

    public RewardOverseasManager(RewardContext rewardContext) {
        this.rewardContext = rewardContext;
        this.adModel = rewardContext.adModel;
        this.activityTag = rewardContext.activityTag;
    }

    /**
     * In single-process mode with action type 4, the handler is built from the application
     * context. In every other case, or when that call returns null, it is built from the activity.
     */
    private void initOverseasAd() {
        if (!MultiProcessChecker.isMultiProcess()) {
            if (adModel.getActionType() == 4) {
                overseasAd = OpenHandlerFactory.create(rewardContext.appContext, adModel, activityTag);
            }
        }
        if (overseasAd == null) {
            overseasAd = OpenHandlerFactory.create(
                rewardContext.activity, adModel, activityTag);
        }
    }

    public void load() {
        // The loaded flag turns repeated calls into no-ops, so a null result from creation is
        // never retried.
        if (loaded) {
            return;
        }
        loaded = true;
        initOverseasAd();
    }

    /**
     * The reference and the loaded flag are kept after release, so load cannot create a new
     * handler afterwards.
     */
    public void destroy() {
        OpenHandler handler = overseasAd;
        if (handler != null) {
            handler.release();
        }
    }

    public View getTouchView() {
        return null;
    }

    public OpenHandler getOverseasAd() {
        return overseasAd;
    }

    public void handleTouch(View view, float touchX, float touchY, float rawX, float rawY,
            SparseArray<AdClickBase.TouchInfo> clickSpots, int clickType, int touchSource, int deviceInfo,
            RewardClickListener listener) {
        // With a handler, only the title, description, icon and button views send an event, with
        // null data, and the touch coordinates are dropped; touches on other views send nothing.
        // Without a handler, every touch is forwarded unchanged.
        if (overseasAd != null) {
            int viewId = view.getId();
            if (viewId == ViewIds.titleId) {
                listener.onEvent(StringDecoder.decode(""), null);
            } else if (viewId == ViewIds.descriptionId) {
                listener.onEvent(StringDecoder.decode(""), null);
            } else if (viewId == ViewIds.iconId) {
                listener.onEvent(StringDecoder.decode(""), null);
            } else if (viewId == ViewIds.buttonId) {
                listener.onEvent(StringDecoder.decode(""), null);
            }
        } else {
            listener.onTouchEvent(
                    view, touchX, touchY, rawX, rawY, clickSpots, clickType, touchSource, deviceInfo);
        }
    }

    /**
     * Receives onEvent for recognised views when a handler exists, and onTouchEvent with the raw
     * touch data otherwise.
     */
    public interface RewardClickListener {

        void onEvent(String eventName, JSONObject data);

        void onTouchEvent(View view, float touchX, float touchY, float rawX, float rawY,
                SparseArray<AdClickBase.TouchInfo> clickSpots, int clickType, int touchSource, int deviceInfo);
    }
}
