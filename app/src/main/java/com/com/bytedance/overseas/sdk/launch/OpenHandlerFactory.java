/*
 * Returns BaseOpenHandler when ac.h(context) is true and AppOpenHandler otherwise, passing both
 * the same context, ad and tag.
 */
package com.com.bytedance.overseas.sdk.launch;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.utils.ac;

public class OpenHandlerFactory {

    public static OpenHandler create(Context context, AdModel ad, String tag) {
        if (ac.h(context)) {
            return new BaseOpenHandler(context, ad, tag);
        } else {
            return new AppOpenHandler(context, ad, tag);
        }
    }
}
