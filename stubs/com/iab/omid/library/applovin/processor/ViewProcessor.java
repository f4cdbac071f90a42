// Stand-in for the OM SDK view-processor contract (AppLovin namespace).
package com.iab.omid.library.applovin.processor;

import android.view.View;

import org.json.JSONObject;

public interface ViewProcessor {
    interface ViewVisitor {
        void visit(View view, ViewProcessor processor, JSONObject state, boolean isRootVisible);
    }

    JSONObject getRootInfo(View rootView);

    void process(View rootView, JSONObject rootInfo, ViewVisitor visitor, boolean isRootObstruction, boolean isRootVisible);
}
