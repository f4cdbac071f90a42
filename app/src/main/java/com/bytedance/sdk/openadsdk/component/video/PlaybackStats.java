/*
 * Mutable holder of a playback position and a volume; both start at zero, and setVolume logs each
 * new value before storing it.
 */
package com.bytedance.sdk.openadsdk.component.video;

import com.bytedance.sdk.component.utils.Logger;
import overlay.StringDecoder;

public final class PlaybackStats {

    private long position;
    private float volume;

    public float getVolume() {
        return volume;
    }

    public long getPosition() {
        return position;
    }

    public void setVolume(float value) {
        Logger.logInfo(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
                + value
                + StringDecoder.decode(""));
        volume = value;
    }

    public void setPosition(long value) {
        position = value;
    }
}
