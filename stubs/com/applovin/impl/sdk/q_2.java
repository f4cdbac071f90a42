// Stand-in for the ad SDK's mediation data service under its short name; the one collector is DataCollector (b: device data, e: extra device data).
package com.applovin.impl.sdk;

import java.util.Map;

public class q_2 extends p_2 {
    public Map<String, Object> b() { return getDeviceData(); }
    public Map<String, Object> e() { return getExtraDeviceInfo(); }
}
