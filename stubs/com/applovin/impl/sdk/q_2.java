// Stand-in for the ad SDK's mediation data service under its short name; the one collector is DataCollector (b: device data, e: extra device data).
package com.applovin.impl.sdk;

import java.util.Map;

public class q_2 extends p_2 {
    public Map<String, Object> b() { return getDeviceData(); }
    public Map<String, Object> e() { return getExtraDeviceInfo(); }

    /** A video click: opens its target. */
    public void trackAndLaunchVideoClick(com.applovin.impl.sdk.ad.e ad, android.net.Uri target, android.graphics.PointF point, boolean cta,
                                         com.applovin.impl.adview.activity.b.a presenter, android.content.Context context) {
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, target);
        if (!(context instanceof android.app.Activity)) intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
