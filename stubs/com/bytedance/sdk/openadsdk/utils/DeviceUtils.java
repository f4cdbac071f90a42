// Stand-in for the ad SDK's device helper: the music stream's volume, device kind, brightness, font scale and lock state.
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

    public static boolean isTv(Context context) {
        android.app.UiModeManager m = context == null ? null : (android.app.UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return m != null && m.getCurrentModeType() == android.content.res.Configuration.UI_MODE_TYPE_TELEVISION;
    }

    public static boolean isTablet(Context context) {
        return context != null && (context.getResources().getConfiguration().screenLayout
                & android.content.res.Configuration.SCREENLAYOUT_SIZE_MASK) >= android.content.res.Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getScreenBrightness() {
        Context c = AppContextHolder.getContext();
        return c == null ? -1 : android.provider.Settings.System.getInt(c.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, -1);
    }

    public static float getFontScale() {
        Context c = AppContextHolder.getContext();
        return c == null ? 1f : c.getResources().getConfiguration().fontScale;
    }

    public static boolean isScreenLocked() {
        Context c = AppContextHolder.getContext();
        android.app.KeyguardManager k = c == null ? null : (android.app.KeyguardManager) c.getSystemService(Context.KEYGUARD_SERVICE);
        return k != null && k.isKeyguardLocked();
    }

    public static int getCurrentVolume() {
        AudioManager a = audio();
        return a == null ? -1 : a.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public static int getMusicVolume() { return getCurrentVolume(); }

    /** The music volume (the obfuscated callers' name). */
    public static int f() { return getCurrentVolume(); }

    /** Tells its listeners the music volume when the system's volume changes. */
    public static final class AudioInfoReceiver extends android.content.BroadcastReceiver {
        private static final java.util.Set<com.bytedance.sdk.openadsdk.audio.AudioVolumeListener> LISTENERS =
                new java.util.concurrent.CopyOnWriteArraySet<>();
        private static AudioInfoReceiver receiver;

        public static synchronized void register(com.bytedance.sdk.openadsdk.audio.AudioVolumeListener listener) {
            LISTENERS.add(listener);
            Context c = AppContextHolder.getContext();
            if (receiver == null && c != null) {
                receiver = new AudioInfoReceiver();
                c.registerReceiver(receiver, new android.content.IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
            }
        }

        public static synchronized void unregister(com.bytedance.sdk.openadsdk.audio.AudioVolumeListener listener) {
            LISTENERS.remove(listener);
            Context c = AppContextHolder.getContext();
            if (LISTENERS.isEmpty() && receiver != null && c != null) {
                c.unregisterReceiver(receiver);
                receiver = null;
            }
        }

        public static void a(com.bytedance.sdk.openadsdk.audio.AudioVolumeListener listener) { register(listener); }

        public static void b(com.bytedance.sdk.openadsdk.audio.AudioVolumeListener listener) { unregister(listener); }

        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            int volume = getCurrentVolume();
            for (com.bytedance.sdk.openadsdk.audio.AudioVolumeListener l : LISTENERS) l.onVolumeChanged(volume);
        }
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
