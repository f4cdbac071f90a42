// Stand-in for the OM SDK volume normaliser (Pangle namespace).
package com.iab.omid.library.bytedance2.devicevolume;

public class a {
    public float a(int volume, int maxVolume) {
        if (maxVolume <= 0 || volume <= 0) return 0f;
        float v = ((float) volume) / maxVolume;
        return v > 1f ? 1f : v;
    }
}
