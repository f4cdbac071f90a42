// Stand-in for the SDK's landing-page activity: opening it starts an ACTION_VIEW of the ad's landing page.
package com.bytedance.sdk.openadsdk.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.sdk.openadsdk.core.model.AdModel;

public class TTWebsiteActivity {
    public static void open(Context context, AdModel ad, String tag) {
        String url = ad == null ? null : ad.getLandingPageUrl();
        if (url == null) return;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
