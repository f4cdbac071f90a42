// Stand-in for the ad SDK's Gecko update-check statistics record.
package com.bykv.vk.openvk.preload.geckox.statistic.model;

public class CheckStatistics {
    public String deviceId;
    public int statusCode;
    public String message;
    public String logId;
    public String localJson;
    public String deploymentsJson;
    public String customJson;
}
