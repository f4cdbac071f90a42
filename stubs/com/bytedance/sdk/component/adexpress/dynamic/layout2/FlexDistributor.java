/* Stand-in for the SDK's flex sharer: fixed items keep their size, the others share what is left by weight (evenly when no weights). */
package com.bytedance.sdk.component.adexpress.dynamic.layout2;

import java.util.ArrayList;
import java.util.List;

public class FlexDistributor {
    public static List<LayoutMeasurer.FlexItem> distribute(float total, List<LayoutMeasurer.FlexItem> items) {
        List<LayoutMeasurer.FlexItem> out = new ArrayList<>();
        float left = total;
        float weights = 0;
        int flexible = 0;
        for (LayoutMeasurer.FlexItem item : items) {
            out.add((LayoutMeasurer.FlexItem) item.clone());
            if (item.fixed) {
                left -= item.size;
            } else {
                weights += item.weight;
                flexible++;
            }
        }
        left = Math.max(0, left);
        for (LayoutMeasurer.FlexItem item : out) {
            if (!item.fixed) {
                item.size = weights > 0 ? left * item.weight / weights : left / flexible;
            }
        }
        return out;
    }
}
