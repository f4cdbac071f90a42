// Stand-in for the SDK's end-card click listener.
package com.bytedance.sdk.openadsdk.core.interaction;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.model.AdModel;

public class ClickListener extends InteractionListener {
    public ClickListener(Context context, AdModel ad, String tag, int sourceType) { super(context, ad, tag, sourceType); }
}
