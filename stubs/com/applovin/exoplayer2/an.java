// Stand-in for the ExoPlayer copy's player interface (short name): only its listener is used.
package com.applovin.exoplayer2;

public interface an {
    /** Player events: an error, a new playback state (1 idle, 2 buffering, 3 ready, 4 ended). */
    interface b_2 {
        void a(ak error);

        void b(int state);
    }
}
