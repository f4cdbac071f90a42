// Stand-in for the ad SDK's link opener (short name): opens a URI from any context.
package com.applovin.impl.sdk.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.applovin.impl.sdk.SdkContext;

public class u_2 {
    public static boolean a(Uri uri, Context context, SdkContext sdk) {
        if (uri == null || context == null) return false;
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, uri);
            if (!(context instanceof android.app.Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            return true;
        } catch (ActivityNotFoundException e) {
            sdk.getLogger().error("LinkOpener", "Unable to open " + uri, e);
            return false;
        }
    }

    /** Opens the target in the context of the controller's ad view. */
    public static boolean a(Uri uri, com.applovin.impl.adview.AdViewController controller, SdkContext sdk) {
        return a(uri, controller.getView().getContext(), sdk);
    }
}
