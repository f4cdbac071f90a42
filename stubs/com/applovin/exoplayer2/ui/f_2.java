// Stand-in for the ExoPlayer copy's player control view (short name): only its visibility listener is used.
package com.applovin.exoplayer2.ui;

public class f_2 {
    public interface d {
        void a(int visibility);
    }
}
