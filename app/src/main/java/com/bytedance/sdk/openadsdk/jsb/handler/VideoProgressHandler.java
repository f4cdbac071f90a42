/*
 * Lets the page set playback progress through a synchronous bridge call. It reads a validity flag
 * and a requested progress from the argument, then limits the progress by the host ad model's
 * maximum. It applies the progress to the host only when the flag is 1, and returns a code (0
 * applied, -1 not applied) together with the progress it settled on.
 */
package com.bytedance.sdk.openadsdk.jsb.handler;

import com.bytedance.sdk.component.bridge.BridgeManager;
import com.bytedance.sdk.component.bridge.InvokeContext;
import com.bytedance.sdk.component.bridge.SyncMethod;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.JsBridge;
import com.bytedance.sdk.openadsdk.core.model.AdModel;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

import overlay.StringDecoder;

public class VideoProgressHandler extends SyncMethod<JSONObject, JSONObject> {

    private final WeakReference<JsBridge> hostRef;

    public VideoProgressHandler(JsBridge host) {
        this.hostRef = new WeakReference<>(host);
    }

    public static void registerVideoProgress(BridgeManager manager, JsBridge host) {
        manager.registerMethod(StringDecoder.decode(""), new VideoProgressHandler(host));
    }

    @Override
    public JSONObject invoke(JSONObject arg, InvokeContext context) throws Exception {
        JSONObject result = new JSONObject();
        // When the host is gone, the result is an empty JSON object with neither a code nor a
        // progress.
        if (this.hostRef == null || this.hostRef.get() == null) {
            return result;
        }
        JsBridge host = this.hostRef.get();
        AdModel recipeInfo = host.getAdModel();
        try {
            int set = 1;
            // An absent flag counts as 1; any other value skips setVideoProgress, but the progress
            // is still computed and returned.
            int valid = arg.optInt(StringDecoder.decode(""), 1);
            int code = 0;
            if (valid == 1) {
                set = 1;
            } else {
                set = 0;
            }
            int progress = arg.optInt(StringDecoder.decode(""), -1);
            int maxProgress = 0;
            if (recipeInfo != null) {
                maxProgress = recipeInfo.getMaxProgress();
            }
            // Example: a request of 80 with a maximum of 60 gives 60. A missing or negative
            // request takes the maximum, or 0 when the maximum is negative. A non-negative request
            // with a negative maximum passes through unchanged. With no ad model the maximum is 0,
            // so every request becomes 0.
            if (progress >= 0 && maxProgress >= 0) {
                progress = Math.min(progress, maxProgress);
            } else if (progress < 0) {
                progress = maxProgress >= 0 ? maxProgress : 0;
            }
            if (set == 1) {
                host.setVideoProgress(progress);
            } else {
                code = -1;
            }
            result.put(StringDecoder.decode(""), code);
            result.put(StringDecoder.decode(""), progress);
        } catch (JSONException e) {
            Logger.e(StringDecoder.decode(""), e.getMessage());
        }
        return result;
    }
}
