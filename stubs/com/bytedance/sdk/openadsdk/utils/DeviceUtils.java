// Stand-in for the ad SDK's device helper: the music stream's volume.
package com.bytedance.sdk.openadsdk.utils;

import android.content.Context;
import android.media.AudioManager;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;

public final class DeviceUtils {
    private DeviceUtils() { }

    private static AudioManager audio() {
        Context c = AppContextHolder.getContext();
        return c == null ? null : (AudioManager) c.getSystemService(Context.AUDIO_SERVICE);
    }

    public static int getCurrentVolume() {
        AudioManager a = audio();
        return a == null ? -1 : a.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getMaxVolume() {
        AudioManager a = audio();
        return a == null ? -1 : a.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /** Device facts for reports: model, OS and screen. */
    public static org.json.JSONObject d(Context context) {
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("model", android.os.Build.MODEL);
            json.put("os", android.os.Build.VERSION.RELEASE);
            if (context != null) json.put("dpi", context.getResources().getDisplayMetrics().densityDpi);
        } catch (Exception ignored) {
        }
        return json;
    }
}
