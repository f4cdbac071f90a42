/* Stand-in for the SDK's resource helper: a string resource looked up by its name in the app's package, and a value
   from the system settings by name. */
package com.bytedance.sdk.component.utils;

import android.content.Context;

public class ResourceUtils {
    public static String getString(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    public static String query(Context context, String name) {
        if (context == null || name == null || name.isEmpty()) return null;
        return android.provider.Settings.System.getString(context.getContentResolver(), name);
    }

    public static android.graphics.drawable.Drawable getDrawable(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : context.getDrawable(id);
    }

    public static int getId(Context context, String name) {
        return context == null ? 0 : context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
