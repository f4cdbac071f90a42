// Stand-in for the OM SDK volume listener (Pangle namespace).
package com.iab.omid.library.bytedance2.devicevolume;

public interface c_2 {
    void a(float volume);
}
