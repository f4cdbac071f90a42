// Stand-in for the SDK's click listener under its obfuscated name: the SDK's click handling, with extra report fields,
// an open handler and a result callback; the click arrives as a(...).
package com.bytedance.sdk.openadsdk.core.b;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.click.AdClickBase;
import com.bytedance.sdk.openadsdk.core.click.BaseClickHandler;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.com.bytedance.overseas.sdk.launch.OpenHandler;

import java.util.Map;

public class a extends BaseClickHandler {
    public b_2.a resultCallback;

    public a(Context context, AdModel ad, String tag, int slotType) { super(context, ad, tag, slotType); }

    public void a(Map<String, Object> extra) { mergeExtraParams(extra); }

    public void a(OpenHandler handler) { setListener(handler); }

    public void a(b_2.a callback) { resultCallback = callback; }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void onClick(View view, float downX, float downY, float upX, float upY, SparseArray<AdClickBase.TouchInfo> touchInfos, boolean isCustom) {
        a(view, downX, downY, upX, upY, (SparseArray) touchInfos, isCustom);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void a(View view, float downX, float downY, float upX, float upY, SparseArray<c_2.a> touchInfos, boolean isCustom) {
        super.onClick(view, downX, downY, upX, upY, (SparseArray) touchInfos, isCustom);
        if (resultCallback != null) resultCallback.a(view, 1);
    }
}
