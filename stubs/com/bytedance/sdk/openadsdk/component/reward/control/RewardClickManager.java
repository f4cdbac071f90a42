// Stand-in for the SDK's rewarded-video click registry: the click listeners and their report data.
package com.bytedance.sdk.openadsdk.component.reward.control;

import com.bytedance.sdk.openadsdk.core.click.ClickEventListener;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class RewardClickManager {
    public final List<ClickEventListener> listeners = new ArrayList<>();
    public ClickEventListener clickListener;

    public void addClickListener(ClickEventListener listener) { listeners.add(listener); }

    public void setClickListener(ClickEventListener listener) { clickListener = listener; }

    public void fillReportData(JSONObject data) { }
}
