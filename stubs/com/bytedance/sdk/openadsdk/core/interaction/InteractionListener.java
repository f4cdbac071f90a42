// Stand-in for the SDK's end-card click listener base: the SDK's click handling with a download handler and extra report fields.
package com.bytedance.sdk.openadsdk.core.interaction;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.click.BaseClickHandler;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.com.bytedance.overseas.sdk.download.DownloadHandler;

import java.util.Map;

public abstract class InteractionListener extends BaseClickHandler {
    protected InteractionListener(Context context, AdModel ad, String tag, int sourceType) { super(context, ad, tag, sourceType); }

    public void setDownloadHandler(DownloadHandler handler) { setListener(handler); }

    public void setExtraInfo(Map<String, Object> extra) { mergeExtraParams(extra); }
}
