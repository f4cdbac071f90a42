/* Stand-in for the SDK's per-SDK-type registry of the host-failover parts: one FailoverManager and one RemoteConfigManager per type, plus the device info and listener the embedding SDK registers. */
package com.bytedance.sdk.component.cache2;

import android.content.Context;
import android.location.Address;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class ConfigManager {
    public interface DeviceInfo {
        String[] getHosts();

        Address getLastLocation(Context context);

        int getVersionCode();

        String getRegion();

        String getLanguage();

        int getDpi();

        String getNetworkType();
    }

    public interface ConfigListener {
        void onConfigUpdated(JSONObject data);

        void onRefresh();

        void onLoad();
    }

    public static final class SdkEntry {
        private volatile DeviceInfo deviceInfo;
        private volatile ConfigListener listener;

        public DeviceInfo getDeviceInfo() { return deviceInfo; }
        public void setDeviceInfo(DeviceInfo deviceInfo) { this.deviceInfo = deviceInfo; }
        public ConfigListener getListener() { return listener; }
        public void setListener(ConfigListener listener) { this.listener = listener; }
    }

    private static final ConfigManager INSTANCE = new ConfigManager();
    private final Map<Integer, SdkEntry> entries = new HashMap<>();
    private final Map<Integer, FailoverManager> failover = new HashMap<>();
    private final Map<Integer, RemoteConfigManager> remote = new HashMap<>();

    public static ConfigManager getInstance() { return INSTANCE; }

    public synchronized SdkEntry get(int sdkType) {
        SdkEntry e = entries.get(sdkType);
        if (e == null) entries.put(sdkType, e = new SdkEntry());
        return e;
    }

    public synchronized FailoverManager getFailoverManager(int sdkType) {
        FailoverManager m = failover.get(sdkType);
        if (m == null) failover.put(sdkType, m = new FailoverManager(sdkType));
        return m;
    }

    public FailoverManager getHostCache(int sdkType) { return getFailoverManager(sdkType); }
    public FailoverManager getSettings(int sdkType) { return getFailoverManager(sdkType); }
    public FailoverManager getConfig(int sdkType) { return getFailoverManager(sdkType); }

    public synchronized RemoteConfigManager getRemoteConfigManager(int sdkType, Context context) {
        RemoteConfigManager m = remote.get(sdkType);
        if (m == null) remote.put(sdkType, m = new RemoteConfigManager(context.getApplicationContext(), sdkType));
        return m;
    }

    public RemoteConfigManager get(int sdkType, Context context) { return getRemoteConfigManager(sdkType, context); }
    public RemoteConfigManager getFetcher(int sdkType, Context context) { return getRemoteConfigManager(sdkType, context); }
}
