// Stand-in for the ad SDK's view exposure tracker: half the view on screen, shown and opaque, for a second.
package com.bytedance.sdk.openadsdk.track.exposure;

import android.graphics.Rect;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.model.AdModel;

public class DefaultExposureTracker extends ExposureTracker {
    public DefaultExposureTracker(Integer key, View view, AdModel adModel, int reportCode) {
        super(key, view, adModel, 1000, reportCode);
    }

    @Override
    public boolean isViewValid() {
        View v = viewRef == null ? null : viewRef.get();
        if (v == null || !v.isShown() || v.getAlpha() <= 0f || v.getWidth() <= 0 || v.getHeight() <= 0) return false;
        Rect r = new Rect();
        if (!v.getGlobalVisibleRect(r)) return false;
        return (long) r.width() * r.height() * 2 >= (long) v.getWidth() * v.getHeight();
    }

    @Override
    public int getCheckIntervalMillis() { return 200; }

    @Override
    public void handleCustomEvent(int code) { }
}
