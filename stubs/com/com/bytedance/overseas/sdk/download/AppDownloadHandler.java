// Stand-in for the SDK's app-download handler: the in-tree app-open handler (opens the app, else its store page).
package com.com.bytedance.overseas.sdk.download;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.com.bytedance.overseas.sdk.launch.AppOpenHandler;

public class AppDownloadHandler extends AppOpenHandler implements DownloadHandler {
    public AppDownloadHandler(Context context, AdModel ad, String tag) { super(context, ad, tag); }
}
