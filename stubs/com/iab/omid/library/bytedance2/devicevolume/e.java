// Stand-in for the OM SDK volume-observer factory (Pangle namespace).
package com.iab.omid.library.bytedance2.devicevolume;

import android.content.Context;
import android.os.Handler;

public class e {
    public d a(Handler handler, Context context, a normalizer, c_2 listener) {
        return new d(handler, context, normalizer, listener);
    }
}
