/*
 * Top-level walker: collects the root views of the active ad sessions and passes each one to the
 * visitor, together with the wrapped processor for the levels below. Roots come from
 * com.iab.omid.library.bytedance2.internal.c_2.c(), are deduplicated by identity and are kept
 * sorted by h_2.c. The state JSON is a zero rect plus the output-device status from e.a().
 */
package com.iab.omid.library.bytedance2.processor;

import android.view.View;

import androidx.annotation.NonNull;

import com.iab.omid.library.bytedance2.utils.e;
import com.iab.omid.library.bytedance2.utils.h_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;

import org.json.JSONObject;

public class c_2 implements a
{
    private final a a;

    public c_2(final a viewHierarchyProcessor) {
        this.a = viewHierarchyProcessor;
    }

    @NonNull
    public ArrayList<View> a() {
        final ArrayList<View> rootViews = new ArrayList<>();
        final com.iab.omid.library.bytedance2.internal.c_2 sessionManager = com.iab.omid.library.bytedance2.internal.c_2.c();
        if (sessionManager != null) {
            final Collection<com.iab.omid.library.bytedance2.adsession.a> activeSessions = sessionManager.a();
            // An identity map is used because several sessions can share one window root, and that
            // root is visited only once however many sessions point at it.
            final IdentityHashMap<View, View> rootViewSet = new IdentityHashMap<>(activeSessions.size() * 2 + 3);
            for (final com.iab.omid.library.bytedance2.adsession.a adSession : activeSessions) {
                final View adView = adSession.c();
                if (adView != null && h_2.e(adView)) {
                    View rootView = adView.getRootView();
                    if (rootView != null && !rootViewSet.containsKey(rootView)) {
                        rootViewSet.put(rootView, rootView);
                        final float zIndex = h_2.c(rootView);
                        // keep the list ordered by ascending z
                        int j;
                        // Walks back from the end past roots with a larger h_2.c value, so equal
                        // values keep their arrival order. With values [0, 2], a new root at 1
                        // stops at j = 1, giving [0, 1, 2].
                        for (j = rootViews.size(); j > 0 && h_2.c(rootViews.get(j - 1)) > zIndex; --j) {}
                        rootViews.add(j, rootView);
                    }
                }
            }
        }
        return rootViews;
    }

    @Override
    public JSONObject a(final View view) {
        JSONObject object = com.iab.omid.library.bytedance2.utils.c_2.a(0, 0, 0, 0);
        com.iab.omid.library.bytedance2.utils.c_2.a(object, e.a());
        return object;
    }

    @Override
    public void a(final View view, final JSONObject jsonObject, final a.a_2 rootViewVisitor, final boolean b, boolean b2) {
        // The view argument and flag b are not used here; b2 is handed to the visitor for every
        // root.
        final ArrayList<View> rootViews = this.a();
        final int size = rootViews.size();
        for (int i = 0; i < size; ++i) {
            rootViewVisitor.a(rootViews.get(i), this.a, jsonObject, b2);
        }
    }
}
