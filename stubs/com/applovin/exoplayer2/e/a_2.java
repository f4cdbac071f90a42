/* Stand-in for the bundled ExoPlayer copy's class whose nested f_2 ExtractorConfigurator takes (type only). */
package com.applovin.exoplayer2.e;

public final class a_2 {
    public interface f_2 {
    }
}
