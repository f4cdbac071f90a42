// Stand-in for the SDK's ad web view client under its obfuscated name: the in-tree AdWebViewClient, with the ad, tag and click data its callers hand it.
package com.bytedance.sdk.openadsdk.core.widget.a;

import android.content.Context;

import com.bytedance.sdk.openadsdk.b.j_2;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.widget.webview.AdWebViewClient;
import com.bytedance.sdk.openadsdk.core.x_2;

import org.json.JSONObject;

public class e extends AdWebViewClient {
    public AdModel ad;
    public String tag;
    public JSONObject clickInfo;
    public int pageEvents;

    public e(Context context, x_2 bridge, String logExtra, j_2 tracker, boolean preload) { super(context, bridge, logExtra, tracker, preload); }

    public void a(AdModel model) { ad = model; }
    public void a(String tag) { this.tag = tag; }
    public void a(JSONObject info) { clickInfo = info; }
    /** The bridge's page callback. */
    public void a() { pageEvents++; }
}
