// Stand-in for the ad SDK's Gecko statistics callback.
package com.bykv.vk.openvk.preload.geckox.statistic;

import org.json.JSONObject;

public interface IStatisticMonitor {
    void upload(String event, JSONObject data);
}
