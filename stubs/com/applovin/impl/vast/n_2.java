// Stand-in for the ad SDK's VAST video settings (short name): click and playback modes.
package com.applovin.impl.vast;

public class n_2 {
    /** Close/skip behaviour of a VAST video. */
    public enum a { a, b, c, d }

    /** Video length in seconds from the VAST; 0 when not given (then the player length is used). */
    public int b() { return 0; }
}
