// Stand-in for the ExoPlayer copy's progressive media source (short name): a media item and the data source factory it reads through.
package com.applovin.exoplayer2.h;

import com.applovin.exoplayer2.ab;
import com.applovin.exoplayer2.k.p_2;

public class u_2 {
    public final p_2 factory;
    public final ab item;

    private u_2(p_2 factory, ab item) {
        this.factory = factory;
        this.item = item;
    }

    public static class a {
        private final p_2 factory;

        public a(p_2 factory) {
            this.factory = factory;
        }

        public u_2 a(ab item) {
            return new u_2(factory, item);
        }
    }
}
