// Stand-in for the ad SDK's preload hooks: what the host tells a preload manager.
package com.bytedance.sdk.openadsdk.preload2;

import android.content.Context;

import org.json.JSONObject;

public interface PreloadListener {
    void onResume();

    void onPause();

    void clear();

    void onConfigChanged(JSONObject config);

    void preload(Context context, JSONObject data, String realId, int scene, boolean debug);

    void launchAd(Context context, JSONObject data, String realId);

    void discardAd(JSONObject data);
}
