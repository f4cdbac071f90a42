/* Stand-in for the SDK's system-value lookup: a value from the system settings by name. */
package com.bytedance.sdk.component.utils;

import android.content.Context;

public final class ResourceUtils {
    private ResourceUtils() { }

    public static String query(Context context, String name) {
        if (context == null || name == null || name.isEmpty()) return null;
        return android.provider.Settings.System.getString(context.getContentResolver(), name);
    }
}
