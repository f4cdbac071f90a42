// Stand-in for the ad SDK's exposure tracker of interactive ads: as the default one, and only while its window has focus.
package com.bytedance.sdk.openadsdk.track.exposure;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.model.AdModel;

public class InteractiveExposureTracker extends DefaultExposureTracker {
    public InteractiveExposureTracker(Integer key, View view, AdModel adModel, int reportCode) {
        super(key, view, adModel, reportCode);
    }

    @Override
    public boolean isViewValid() {
        View v = viewRef == null ? null : viewRef.get();
        return v != null && v.hasWindowFocus() && super.isViewValid();
    }
}
