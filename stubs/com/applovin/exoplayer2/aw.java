// Stand-in for the ExoPlayer copy's player (short name): a plain player without decoding; it takes a source, becomes ready, plays by the clock and reports its states.
package com.applovin.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.applovin.exoplayer2.h.u_2;

import java.util.ArrayList;
import java.util.List;

public class aw implements an {
    public static final int STATE_IDLE = 1, STATE_BUFFERING = 2, STATE_READY = 3, STATE_ENDED = 4;

    public static class a {
        private final Context context;

        public a(Context context) {
            this.context = context;
        }

        public aw a() {
            return new aw();
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<an.b_2> listeners = new ArrayList<>();
    private u_2 source;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private float volume = 1f;
    private int repeatMode;
    private long positionMs, resumedAt = -1L;
    private boolean released;

    public void a(an.b_2 listener) { listeners.add(listener); }

    /** Repeat mode. */
    public void c(int mode) { repeatMode = mode; }

    /**
     * Volume and repeat mode are only stored here, whereas ExoPlayer applies both to playback.
     */
    public void a(float volume) { this.volume = volume; }

    public void a(u_2 source) { this.source = source; }

    /** Prepare: ready when there is a source, else an error. */
    public void w() {
        if (source == null || source.item == null || source.item.uri == null) {
            final ak error = new ak("no source");
            handler.post(() -> { for (an.b_2 l : new ArrayList<>(listeners)) l.a(error); });
            return;
        }
        // The player goes straight to ready, whereas ExoPlayer passes through buffering after
        // prepare.
        setState(STATE_READY);
    }

    private void setState(final int s) {
        state = s;
        handler.post(() -> { if (!released) for (an.b_2 l : new ArrayList<>(listeners)) l.b(s); });
    }

    /** Whether it plays when ready. */
    public boolean a() { return playWhenReady; }

    public void a(boolean play) {
        if (play == playWhenReady) return;
        if (play) resumedAt = SystemClock.elapsedRealtime();
        else positionMs = I();
        playWhenReady = play;
    }

    /** Playback state. */
    public int x() { return state; }

    /** Position in ms. */
    public long I() {
        return playWhenReady && state == STATE_READY && resumedAt >= 0 ? positionMs + SystemClock.elapsedRealtime() - resumedAt : positionMs;
    }

    /** Duration in ms: unknown without decoding (0). */
    public long H() { return 0L; }

    /** Release. */
    public void E() {
        released = true;
        positionMs = I();
        playWhenReady = false;
        state = STATE_IDLE;
        handler.removeCallbacksAndMessages(null);
    }
}
