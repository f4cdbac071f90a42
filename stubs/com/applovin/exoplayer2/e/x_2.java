/* Stand-in for the bundled ExoPlayer copy's TrackOutput: receives sample data from a reader or a byte array. */
package com.applovin.exoplayer2.e;

import com.applovin.exoplayer2.k.g;
import com.applovin.exoplayer2.l.y_2;

import java.io.IOException;

public interface x_2 {
    int a(g input, int length, boolean allowEndOfInput, int sampleDataPart) throws IOException;

    void a(y_2 data, int length, int sampleDataPart);
}
