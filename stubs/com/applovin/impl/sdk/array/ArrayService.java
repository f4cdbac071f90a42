// Stand-in for the ad SDK's app-hub (preinstalled store) service: what it learned about the app hub on this device, none when absent.
package com.applovin.impl.sdk.array;

public class ArrayService {
    private volatile boolean collected;
    private Boolean directDownloadEnabled;
    private int appHubVersionCode = -1;
    private String randomUserToken, appHubPackageName;

    public void collectAppHubData() { collected = true; }
    public boolean isCollected() { return collected; }
    public Boolean getIsDirectDownloadEnabled() { return directDownloadEnabled; }
    public int getAppHubVersionCode() { return appHubVersionCode; }
    public String getRandomUserToken() { return randomUserToken; }
    public String getAppHubPackageName() { return appHubPackageName; }
}
