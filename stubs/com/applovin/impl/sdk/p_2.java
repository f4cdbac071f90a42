// Stand-in for the ad SDK's core data service under its short name; the one collector is DataCollector (d: device data, h: extra device data).
package com.applovin.impl.sdk;

import java.util.Map;

public class p_2 extends DataCollector {
    public Map<String, Object> d() { return getDeviceData(); }
    public Map<String, Object> h() { return getExtraDeviceInfo(); }
}
