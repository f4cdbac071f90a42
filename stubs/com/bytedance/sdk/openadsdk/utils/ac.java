// Stand-in for the ad SDK's app/intent helper (obfuscated name): installed apps, launch intents, intent resolution.
package com.bytedance.sdk.openadsdk.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.bytedance.sdk.openadsdk.core.model.AdModel;

import java.util.List;

public final class ac {
    private ac() { }

    /** How an intent resolves: the activity chosen when only one answers (a), and how many answer (b). */
    public static final class b_2 {
        public ComponentName a;
        public int b;
    }

    public static b_2 a(Context context, Intent intent) {
        b_2 r = new b_2();
        if (context == null || intent == null) return r;
        List<ResolveInfo> list = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        r.b = list == null ? 0 : list.size();
        if (r.b == 1) r.a = new ComponentName(list.get(0).activityInfo.packageName, list.get(0).activityInfo.name);
        return r;
    }

    /** Whether the package is installed. */
    public static boolean b(Context context, String packageName) {
        if (context == null || packageName == null) return false;
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The package's launch intent, or null. */
    public static Intent a(Context context, String packageName) {
        return context == null || packageName == null ? null : context.getPackageManager().getLaunchIntentForPackage(packageName);
    }

    /** Whether deep links go through the resolving handler (API 30+ package visibility). */
    public static boolean h(Context context) {
        return context != null && context.getApplicationInfo().targetSdkVersion >= 30;
    }

    /** Whether the package is installed on this device. */
    public static boolean h(String packageName) {
        return b(com.bytedance.sdk.openadsdk.core.AppContextHolder.getContext(), packageName);
    }

    /** The report key of an ad's slot: its event tag. */
    public static String a(AdModel model) { return model == null ? null : model.getEventTag(); }

    /** The source code of a report tag (0 when none). */
    public static int a(String tag) { return tag == null ? 0 : tag.length(); }
}
