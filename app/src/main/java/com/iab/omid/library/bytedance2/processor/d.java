/*
 * Child-level processor: reports a view's screen rect in density-independent units and hands each
 * direct child of a ViewGroup to the visitor, passing this processor along. Children go in index
 * order, or grouped by ascending getZ() when the caller asks for it and API 21 is available. Every
 * a(View) call reuses one int[2] buffer.
 */
package com.iab.omid.library.bytedance2.processor;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class d implements a
{
    /**
     * Scratch buffer filled by getLocationOnScreen. Its contents are read at once because the next
     * call overwrites them.
     */
    private final int[] a;

    public d() {
        a = new int[2];
    }

    private void a(final ViewGroup viewGroup, final JSONObject jsonObject, final a.a_2 visitor, final boolean b) {
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            visitor.a(viewGroup.getChildAt(i), this, jsonObject, b);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void b(final ViewGroup viewGroup, final JSONObject jsonObject, final a.a_2 visitor, final boolean b) {
        // Children that share a z value land in one list in index order. With z values 4, 0, 4 for
        // children 0 to 2, the visit order is child 1, child 0, child 2.
        final HashMap<Float, ArrayList<View>> viewMap = new HashMap<>();
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            final View child = viewGroup.getChildAt(i);
            ArrayList list = viewMap.get(child.getZ());
            if (list == null) {
                list = new ArrayList<View>();
                viewMap.put(child.getZ(), list);
            }
            list.add(child);
        }
        final ArrayList<Float> keys = new ArrayList<Float>(viewMap.keySet());
        Collections.sort(keys);
        final Iterator<Float> iterator = keys.iterator();
        while (iterator.hasNext()) {
            for (final View view : viewMap.get(iterator.next())) {
                visitor.a(view, this, jsonObject, b);
            }
        }
    }

    @Override
    public JSONObject a(final View view) {
        // A null view gives an all-zero rect instead of an exception.
        if (view == null) {
            return com.iab.omid.library.bytedance2.utils.c_2.a(0, 0, 0, 0);
        }
        final int width = view.getWidth();
        final int height = view.getHeight();
        view.getLocationOnScreen(a);
        final int[] screenLocation = this.a;
        // The raw pixel values are divided by density inside utils.c_2.a.
        return com.iab.omid.library.bytedance2.utils.c_2.a(screenLocation[0], screenLocation[1], width, height);
    }

    @Override
    public void a(final View view, final JSONObject jsonObject, final a.a_2 visitor, final boolean b, boolean b2) {
        // A view that is not a ViewGroup has no children, so nothing is visited.
        if (!(view instanceof ViewGroup)) {
            return;
        }
        final ViewGroup viewGroup = (ViewGroup)view;
        // Flag b selects z ordering; b2 is passed to the visitor unchanged.
        if (b && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.b(viewGroup, jsonObject, visitor, b2);
        }
        else {
            this.a(viewGroup, jsonObject, visitor, b2);
        }
    }
}
