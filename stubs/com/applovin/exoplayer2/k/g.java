/* Stand-in for the bundled ExoPlayer copy's DataReader type (type only). */
package com.applovin.exoplayer2.k;

public interface g {
}
