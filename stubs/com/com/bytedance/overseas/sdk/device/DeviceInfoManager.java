// Stand-in for the SDK's device-info store: an id for this install, made once.
package com.com.bytedance.overseas.sdk.device;

import java.util.UUID;

public final class DeviceInfoManager {
    private static final DeviceInfoManager INSTANCE = new DeviceInfoManager();
    private final String id = UUID.randomUUID().toString();

    public static DeviceInfoManager getInstance() { return INSTANCE; }

    public String getId() { return id; }
}
