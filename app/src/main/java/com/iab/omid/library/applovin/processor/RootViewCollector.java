/*
 * Gathers the distinct root views behind every visible ad view in the registered ad sessions,
 * ordered by ascending z-index, and hands each one to a visitor. getRootViews builds that list.
 * process calls it and passes each root to the visitor together with the delegate processor given
 * at construction, so the visitor descends with that delegate. getRootInfo supplies a zero-sized
 * rect plus the current output device status as the root's info object.
 */
package com.iab.omid.library.applovin.processor;

import android.view.View;

import androidx.annotation.NonNull;

import com.iab.omid.library.applovin.adsession.AdSession2;
import com.iab.omid.library.applovin.internal.AdSessionRegistry;
import com.iab.omid.library.applovin.utils.JsonUtils2;
import com.iab.omid.library.applovin.utils.OutputDeviceMonitor;
import com.iab.omid.library.applovin.utils.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class RootViewCollector implements ViewProcessor {

    /**
     * Processor handed to the visitor for each collected root view; this class passes it on and
     * does not call it itself.
     */
    private final ViewProcessor delegate;

    public RootViewCollector(ViewProcessor delegate) {
        this.delegate = delegate;
    }

    @NonNull
    public ArrayList<View> getRootViews() {
        ArrayList<View> rootViews = new ArrayList<>();
        AdSessionRegistry adSessionRegistry = AdSessionRegistry.getInstance();
        if (adSessionRegistry != null) {
            Collection<AdSession2> adSessions = adSessionRegistry.getAdSessions();
            // Initial capacity grows with the session count; for example, 5 sessions give 13.
            int rootViewMapSize = (adSessions.size() * 2) + 3;
            // The identity map compares by reference, so a root view reached through several ad
            // views is added only once.
            Map<View, View> rootViewMap = new IdentityHashMap<>(rootViewMapSize);

            for (AdSession2 adSession : adSessions) {
                View trackedAdView = adSession.getAdView();
                // A session with no ad view, or whose ad view is not visible, contributes no root.
                if (trackedAdView != null && ViewUtils.isVisible(trackedAdView)) {
                    View rootView = trackedAdView.getRootView();
                    if (rootView != null && !rootViewMap.containsKey(rootView)) {
                        rootViewMap.put(rootView, rootView);
                        // Keep the list ordered by ascending z-index
                        float rootViewZIndex = ViewUtils.getZIndex(rootView);

                        int count = rootViews.size();
                        // Walks back from the end past siblings with a strictly higher z-index, so
                        // roots with an equal z-index keep their arrival order. Example: for list
                        // z values [1, 3, 5] and a new root with z 3, count stops at 2, giving [1,
                        // 3, new, 5].
                        while (count > 0) {
                            View sibling = rootViews.get(count - 1);
                            float siblingZIndex = ViewUtils.getZIndex(sibling);
                            // Insert before siblings with a higher z-index
                            if (siblingZIndex > rootViewZIndex) {
                                count--;
                            } else {
                                break;
                            }
                        }
                        rootViews.add(count, rootView);
                    }
                }
            }
        }
        // The list is empty when the registry is null or no session has a visible ad view.
        return rootViews;
    }


    @Override
    public JSONObject getRootInfo(View rootView) {
        // Every rect field is 0, and it stays 0 after the pixel-to-dp conversion.
        JSONObject rootInfo = JsonUtils2.createRectJson(0, 0, 0, 0);
        JsonUtils2.putOutputDeviceStatus(rootInfo, OutputDeviceMonitor.getOutputDeviceStatus());
        return rootInfo;
    }

    @Override
    public void process(
            View rootView, JSONObject rootInfo, ViewProcessor.ViewVisitor viewVisitor, boolean isRootObstruction, boolean isRootVisible) {
        // The list is rebuilt from the registry on every call, so sessions added or hidden since
        // the last pass are reflected.
        List<View> rootViews = getRootViews();

        for (View v : rootViews) {
            // Every root receives the same rootInfo and isRootVisible values that were passed in.
            viewVisitor.visit(v, delegate, rootInfo, isRootVisible);
        }
    }
}
