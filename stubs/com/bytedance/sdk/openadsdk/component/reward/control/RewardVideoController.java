// Stand-in for the SDK's rewarded-video player control: position, mute and completion.
package com.bytedance.sdk.openadsdk.component.reward.control;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoController {
    private final RewardContext context;
    private boolean muted;
    private long position;

    public RewardVideoController(RewardContext context) { this.context = context; }

    private boolean loaded;
    public final java.util.List<String> events = new java.util.ArrayList<>();

    public boolean isLoaded() { return loaded; }
    public void setLoaded(boolean loaded) { this.loaded = loaded; }
    /** An event to the page's player (play, pause, ...). */
    public void sendEvent(String event) { events.add(event); }
    public void playFrom(long position) { this.position = position; }

    public void setMuted(boolean muted) { this.muted = muted; }

    private boolean paused, completed;
    public boolean isCompleted() { return completed; }
    public boolean isPaused() { return paused; }
    /** The page controller's names: pause (p) and stop for good (x). */
    public void p() { paused = true; }
    public void x() { paused = true; completed = true; }
    public boolean isMuted() { return muted; }
    public long getCurrentPosition() { return position; }
    public void setCurrentPosition(long position) { this.position = position; }
    /** The video's length: nothing tells the controller one, so 0. */
    public long getVideoLength() { return 0L; }
    /** Whole seconds played. */
    public int getPlayDuration() { return (int) (position / 1000L); }

    public Map<String, Object> getPlayInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("duration", 0L);
        info.put("position", position);
        return info;
    }

    /** The video played to its end. */
    public void onComplete() {
        position = 0L;
        completed = true;
        context.playCompleted.set(true);
    }
}
