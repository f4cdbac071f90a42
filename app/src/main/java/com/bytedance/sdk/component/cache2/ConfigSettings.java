/*
 * Holds a set of public, mutable settings fields with fixed starting values and renders most of
 * them as one text line for logging. toString reports the two maps only by their entry counts.
 */
package com.bytedance.sdk.component.cache2;

import overlay.StringDecoder;

import java.util.Map;

public class ConfigSettings {
    public boolean enabled = false;
    public boolean autoRefresh = true;
    /**
     * Stays null until a caller assigns it; toString prints its size, or 0 while it is null.
     */
    public Map<String, Integer> hostWeights = null;
    public Map<String, String> extraParams = null;
    public int connectTimeout = 10;
    public int retryLimit = 1;
    public int batchSize = 1;
    public int maxFailures = 10;
    public int failureWindow = 1;
    public int sampleRate = 1;
    public int maxCacheAge = 900;
    public int minInterval = 120;
    public String host = null;
    /**
     * Neither version nor lastUpdated appears in the toString output.
     */
    public int version = 0;
    public long lastUpdated = 0;
    @Override
    public String toString() {
        // Joins each decoded label with a field value in declaration order. An empty map and a
        // null map both print 0, so the output cannot tell them apart.
        return StringDecoder.decode("")
                + enabled
                + StringDecoder.decode("")
                + autoRefresh
                + StringDecoder.decode("")
                + (hostWeights != null ? hostWeights.size() : 0)
                + StringDecoder.decode("")
                + (extraParams != null ? extraParams.size() : 0)
                + StringDecoder.decode("")
                + connectTimeout
                + StringDecoder.decode("")
                + retryLimit
                + StringDecoder.decode("")
                + batchSize
                + StringDecoder.decode("")
                + maxFailures
                + StringDecoder.decode("")
                + failureWindow
                + StringDecoder.decode("")
                + sampleRate
                + StringDecoder.decode("")
                + maxCacheAge
                + StringDecoder.decode("")
                + minInterval
                + StringDecoder.decode("")
                + host;
    }
}
