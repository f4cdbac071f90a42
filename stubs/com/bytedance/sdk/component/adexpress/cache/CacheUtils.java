/* Stand-in for the express-ad module's template-cache checks: a context to cache under, and non-empty ad JSON. */
package com.bytedance.sdk.component.adexpress.cache;

import com.bytedance.sdk.component.adexpress.AdContext;

import org.json.JSONObject;

public final class CacheUtils {
    private CacheUtils() { }

    public static boolean isAvailable() { return AdContext.getContext() != null; }

    public static boolean isValid(JSONObject json) { return json != null && json.length() > 0; }
}
