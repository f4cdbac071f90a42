// Stand-in for the ad SDK's error-report kinds (short name); a holds the kinds.
package com.applovin.impl.sdk;

public class s_2 {
    public enum a { a, b, c, d, e, f }
}
