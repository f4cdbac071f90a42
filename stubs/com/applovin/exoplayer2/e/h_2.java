/* Stand-in for the bundled ExoPlayer copy's Extractor type (renamed h_2 by the decompiler; AppLovin's jar names it h). */
package com.applovin.exoplayer2.e;

public interface h_2 {
}
