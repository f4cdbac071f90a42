// Stand-in for the SDK's tag-to-source mapping: the source type registered for a slot tag (5, a plain ad, when none is).
package com.bytedance.sdk.openadsdk.utils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TagUtils {
    public static final Map<String, Integer> SOURCE_TYPES = new ConcurrentHashMap<>();

    public static int toSourceType(String tag) {
        Integer type = tag == null ? null : SOURCE_TYPES.get(tag);
        return type == null ? 5 : type;
    }
}
