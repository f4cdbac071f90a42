/*
 * Accumulates playback measurements for one ad view through mutators called as events happen. Time
 * methods add deltas to running totals, counters go up by one per call, and the finished flag can
 * only be set to true. Nothing is synchronized, so callers must confine an instance to one thread.
 */
package com.applovin.impl.sdk.tracking;

import overlay.StringDecoder;

public final class PlaybackStats {
    private long watchedMillis;

    private long elapsedMillis;

    private long pauseCount;

    private long clickCount;

    private Throwable error;
    private int errorCode;

    private boolean finished;

    public void addWatchedTime(long watchedMillis) {
        // Adds rather than replaces. For example, calls with 1500 and 2500 leave 4000. Negative
        // deltas are accepted and lower the total.
        this.watchedMillis += watchedMillis;
    }

    public void addElapsedTime(long elapsedMillis) {
        this.elapsedMillis += elapsedMillis;
    }

    public void incrementClicks() {
        clickCount++;
    }

    @Override
    public String toString() {
        // Reports watched and elapsed time, the finished flag, pauses and clicks, in that order.
        // The error and error code are not included.
        return StringDecoder.decode("") + watchedMillis +
               StringDecoder.decode("") + elapsedMillis +
               StringDecoder.decode("") + finished +
               StringDecoder.decode("") + pauseCount +
               StringDecoder.decode("") + clickCount + '}';
    }

    public void markFinished() {
        this.finished = true;
    }

    public void incrementPauses() {
        pauseCount++;
    }

    public void setError(Throwable e) {
        error = e;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
