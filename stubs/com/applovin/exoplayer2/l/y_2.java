/* Stand-in for the bundled ExoPlayer copy's ParsableByteArray type (type only). */
package com.applovin.exoplayer2.l;

public class y_2 {
}
