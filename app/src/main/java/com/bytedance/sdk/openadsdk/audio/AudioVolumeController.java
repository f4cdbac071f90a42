/*
 * Mutes and restores the music stream through AudioManager, remembering the level from before
 * muting so that unmuting can put it back. updateMute stores the current level in savedVolume and
 * then sets the stream to zero; on unmute it picks a target from savedVolume and resets it to -1.
 * Each mute, and each unmute that reaches the stream, raises a one-shot flag that
 * consumeVolumeChanged reads and clears.
 */
package com.bytedance.sdk.openadsdk.audio;

import android.content.Context;
import android.media.AudioManager;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.utils.DeviceUtils;

public class AudioVolumeController {
    private final AudioManager audioManager;
    /**
     * -1 means no level is remembered. Muting never stores 0 here, so 0 can only come from
     * setSavedVolume.
     */
    private int savedVolume = -1;
    private boolean volumeChanged = false;

    public AudioVolumeController(final Context context) {
        // Looked up through the application context, so the controller holds no reference to the
        // caller's Context.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Lookup.StringDecoder.decode(""));
    }

    public int getSavedVolume() {
        return savedVolume;
    }

    /**
     * Returns true at most once for each volume change, because reading the flag also clears it.
     */
    public boolean consumeVolumeChanged() {
        if (volumeChanged) {
            volumeChanged = false;
            return true;
        }
        return false;
    }

    public void setSavedVolume(final int volume) {
        savedVolume = volume;
    }

    /**
     * Passing false means that an unmute with nothing remembered does nothing.
     */
    public void setMuted(final boolean isMuted) {
        updateMute(isMuted, false);
    }

    public void updateMute(final boolean isMuted, final boolean forceUnmuteToHalf) {
        if (audioManager == null) {
            return;
        }
        if (isMuted) {
            int currentVolume = DeviceUtils.getCurrentVolume();
            // A stream that is already silent keeps the level remembered earlier, so muting twice
            // does not lose the first saved volume.
            if (currentVolume != 0) {
                savedVolume = currentVolume;
            }
            Logger.log(Lookup.StringDecoder.decode(""), Lookup.StringDecoder.decode(""));
            setStreamVolumeSafe(AudioManager.STREAM_MUSIC, 0, 0);
            volumeChanged = true;
        } else {
            int targetVolume;
            int flags = 0;
            if (savedVolume == 0) {
                // Integer division; for example, a maximum of 30 gives 2 and a maximum below 15
                // gives 0.
                targetVolume = DeviceUtils.getMaxVolume() / 15;
                flags = AudioManager.FLAG_SHOW_UI;
            } else if (savedVolume == -1) {
                if (!forceUnmuteToHalf) {
                    return;
                }
                targetVolume = DeviceUtils.getMaxVolume() / 15;
                flags = AudioManager.FLAG_SHOW_UI;
            } else {
                targetVolume = savedVolume;
            }
            Logger.log(Lookup.StringDecoder.decode(""), Lookup.StringDecoder.decode("") + targetVolume + Lookup.StringDecoder.decode("") + savedVolume);
            // Cleared before the stream is set, so the next mute records a fresh level.
            savedVolume = -1;
            setStreamVolumeSafe(AudioManager.STREAM_MUSIC, targetVolume, flags);
            volumeChanged = true;
        }
    }

    /**
     * Any failure from setStreamVolume is swallowed, so callers never see an exception from this
     * class.
     */
    private void setStreamVolumeSafe(final int streamType, final int index, final int flags) {
        try {
            audioManager.setStreamVolume(streamType, index, flags);
        } catch (Throwable ignore) {
        }
    }
}
