// Stand-in for the ExoPlayer copy's playback error (short name).
package com.applovin.exoplayer2;

public class ak extends Exception {
    public ak(String message) {
        super(message);
    }
}
