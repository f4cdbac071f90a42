/*
 * SoundPool wrapper that loads each raw resource once, caches its sample id, and tracks the last
 * stream it started so stop can end it.
 */
package common;

import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.Log;

import com.selvelix.workout.fitness.home.jian015lite.VApp;

import java.util.HashMap;
import java.util.Map;

/** The training screen's sound player (raw resources through a SoundPool); recordValue logs a named value. */
public class CrashConfig {
    /**
     * At most two sounds play at once.
     */
    private final SoundPool pool = new SoundPool.Builder().setMaxStreams(2)
            .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build()).build();
    private final Map<Integer, Integer> loaded = new HashMap<>();
    private int streamId;

    public void load(int rawRes) {
        // The map keeps each resource's sample id, so repeat plays skip loading.
        if (!loaded.containsKey(rawRes)) loaded.put(rawRes, pool.load(VApp.getAppContext(), rawRes, 1));
    }

    public void play(int rawRes) {
        load(rawRes);
        // Only the newest stream id is kept, so stop ends just the last sound played.
        streamId = pool.play(loaded.get(rawRes), 1f, 1f, 1, 0, 1f);
    }

    public void stop() {
        // 0 is the id SoundPool's play returns on failure, and stop resets streamId to it.
        if (streamId != 0) pool.stop(streamId);
        streamId = 0;
    }

    public void recordValue(String name, double value) {
        Log.d("CrashConfig", name + "=" + value);
    }
}
