/* Stand-in for the crash-report SDK's map sum (com.ralnevan.insight.util.MapStats). */
package com.ralnevan.insight.util;

import java.util.Map;

public final class MapStats {
    public static Float reduce(Map<String, Float> map) {
        float sum = 0;
        for (Float f : map.values()) {
            sum += f;
        }
        return sum;
    }
}
