// Stand-in for the ad SDK's click-through opener: deep link first, else the landing page, by intent.
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.api.PangleAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.com.bytedance.overseas.sdk.launch.BaseOpenHandler;
import com.com.bytedance.overseas.sdk.launch.OpenCallback;

public final class AdShowHelper {
    private static boolean clickFlag;

    public static void setClickFlag(boolean flag) { clickFlag = flag; }

    public static boolean showAd(Context context, AdModel ad, int slotType, PAGNativeAd nativeAd, PangleAd pangleAd,
                                 String tag, OpenCallback listener, boolean timer, int progress) {
        if (context == null || ad == null) return false;
        if (!TextUtils.isEmpty(ad.getDeepLinkUrl())
                && BaseOpenHandler.launchDeepLink(context, ad.getDeepLinkUrl(), ad.getAppPackage(), tag, ad)) {
            return true;
        }
        if (TextUtils.isEmpty(ad.getClickUrl())) return false;
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getClickUrl())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
