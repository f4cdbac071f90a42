// Stand-in for the SDK's hand-over of an ad to the video activity in one process.
package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdRequestInfo;

public final class TempAdHolder {
    private static final TempAdHolder INSTANCE = new TempAdHolder();
    private AdModel adModel;
    private AdRequestInfo adRequestInfo;

    public static TempAdHolder getInstance() { return INSTANCE; }

    public AdModel getAdModel() { return adModel; }
    public void setAdModel(AdModel model) { adModel = model; }
    public AdRequestInfo getAdRequestInfo() { return adRequestInfo; }
    public void setAdRequestInfo(AdRequestInfo info) { adRequestInfo = info; }

    public void clear() {
        adModel = null;
        adRequestInfo = null;
    }
}
