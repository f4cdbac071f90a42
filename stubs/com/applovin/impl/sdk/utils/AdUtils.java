// Stand-in for the ad SDK's ad helpers: version compare, URI opening, raw resources.
package com.applovin.impl.sdk.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.applovin.impl.sdk.SdkContext;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.List;

public class AdUtils {
    /** -1, 0 or 1 as a is lower, equal or higher than b (dotted numeric versions). */
    public static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? StringUtils.parseInt(x[i].replaceAll("[^0-9].*", ""), 0) : 0;
            int q = i < y.length ? StringUtils.parseInt(y[i].replaceAll("[^0-9].*", ""), 0) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    /** Whether the named class is on the class path. */
    public static boolean isAvailable(String className) {
        if (className == null || className.isEmpty()) return false;
        try { Class.forName(className); return true; } catch (Throwable e) { return false; }
    }

    /** Whether any of the named classes is on the class path. */
    public static boolean isAnyAvailable(List<?> classNames) {
        if (classNames == null) return false;
        for (Object n : classNames) {
            try { Class.forName(String.valueOf(n)); return true; } catch (Throwable ignored) { }
        }
        return false;
    }

    public static boolean openUri(Uri uri, Activity activity, SdkContext sdk) {
        if (uri == null || activity == null) return false;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            return true;
        } catch (ActivityNotFoundException e) {
            sdk.getLogger().error("AdUtils", "Unable to open " + uri, e);
            return false;
        }
    }

    public static void showAlert(String title, String message, Activity activity) { w_2.a(title, message, activity); }

    public static String loadRawResource(int resId, Context context, SdkContext sdk) {
        try (InputStream in = context.getResources().openRawResource(resId)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        } catch (Throwable th) {
            sdk.getLogger().error("AdUtils", "Unable to read raw resource " + resId, th);
            return null;
        }
    }

    public static String getPlatformInfo() { return "Android " + android.os.Build.VERSION.RELEASE; }
    public static int getPlatformLevel() { return android.os.Build.VERSION.SDK_INT; }
    /** Whether this is the app's main process (its name is the package name). */
    public static boolean isPrimaryProcess(Context context, SdkContext sdk) {
        if (context == null) return true;
        String proc = android.os.Build.VERSION.SDK_INT >= 28 ? android.app.Application.getProcessName() : null;
        return proc == null || proc.equals(context.getPackageName());
    }
    /** The map's values as strings (nulls dropped). */
    public static java.util.Map<String, String> flatten(java.util.Map<String, Object> map) { return w_2.a(map); }
    /** A no-fill for the size and type (nothing is kept). */
    public static void handleNoFill(com.applovin.sdk.AppLovinAdSize size, com.applovin.sdk.AppLovinAdType type, org.json.JSONObject response, SdkContext sdk) { }
}
