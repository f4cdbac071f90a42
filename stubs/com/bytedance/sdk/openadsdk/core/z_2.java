// Stand-in for the ad SDK's landing-page opener (obfuscated name): the ad's page is opened in the browser.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.sdk.openadsdk.core.model.AdModel;

public final class z_2 {
    private z_2() { }

    public static boolean a(Context context, String url, AdModel ad, int source, String tag, boolean newTask) {
        if (context == null || url == null) return false;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
