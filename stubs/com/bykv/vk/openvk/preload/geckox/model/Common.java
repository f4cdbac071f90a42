// Stand-in for the ad SDK's Gecko request "common" block: app and device identity.
package com.bykv.vk.openvk.preload.geckox.model;

public class Common {
    public long appId;
    public String appVersion;
    public String deviceId;
    public String osVersion;
    public String deviceModel;
    public String appName;
    public String channel;

    public Common(long appId, String appVersion, String deviceId, String osVersion, String deviceModel, String appName,
                  String channel) {
        this.appId = appId;
        this.appVersion = appVersion;
        this.deviceId = deviceId;
        this.osVersion = osVersion;
        this.deviceModel = deviceModel;
        this.appName = appName;
        this.channel = channel;
    }
}
