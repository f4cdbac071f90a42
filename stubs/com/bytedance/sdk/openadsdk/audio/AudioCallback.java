/* Stand-in for the SDK's callback of a bridge ad request. */
package com.bytedance.sdk.openadsdk.audio;

import org.json.JSONObject;

public interface AudioCallback {
    default void onResult(JSONObject result) {
    }

    /** The playable page's audio state. */
    default void onAudioMuted() {
    }

    default void onAudioVolumeChanged(int volume) {
    }

    default void onAudioUnmuted() {
    }
}
