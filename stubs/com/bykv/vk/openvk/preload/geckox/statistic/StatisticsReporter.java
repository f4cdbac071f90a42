// Stand-in for the ad SDK's Gecko check-statistics sink: posts the record as JSON to the statistics address when enabled.
package com.bykv.vk.openvk.preload.geckox.statistic;

import com.bykv.vk.openvk.preload.geckox.ExecutorProvider;
import com.bykv.vk.openvk.preload.geckox.json.GsonHolder;
import com.bykv.vk.openvk.preload.geckox.statistic.model.CheckStatistics;

public final class StatisticsReporter {
    public static void report(ExecutorProvider config, CheckStatistics statistics) {
        if (config == null || !config.statisticsEnabled || config.httpClient == null) {
            return;
        }
        try {
            config.httpClient.doPost(config.statisticsUrl, GsonHolder.getInstance().gson.toJson(statistics));
        } catch (Exception ignored) {
        }
    }
}
