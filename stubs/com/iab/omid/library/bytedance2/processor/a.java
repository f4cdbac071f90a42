// Stand-in for the OM SDK view-processor contract (Pangle namespace).
package com.iab.omid.library.bytedance2.processor;

import android.view.View;

import org.json.JSONObject;

public interface a {
    interface a_2 {
        void a(View view, a processor, JSONObject state, boolean isRootVisible);
    }

    JSONObject a(View view);

    void a(View view, JSONObject state, a_2 visitor, boolean isRoot, boolean isVisible);
}
