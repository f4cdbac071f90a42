// Stand-in for the ad SDK's adapter status table (returned by the core's al()): status by adapter class (b) and how many adapters it holds (c).
package com.applovin.impl.mediation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdapterStatuses {
    private final Map<String, String> statuses = new ConcurrentHashMap<>();

    public void put(String adapterClass, String status) { statuses.put(adapterClass, status); }
    public Map<String, String> b() { return statuses; }
    public int c() { return statuses.size(); }
}
