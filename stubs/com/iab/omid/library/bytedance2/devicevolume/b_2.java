// Stand-in for the OM SDK volume settings (Pangle namespace): hands out the normaliser.
package com.iab.omid.library.bytedance2.devicevolume;

public class b_2 {
    public a a() { return new a(); }
}
