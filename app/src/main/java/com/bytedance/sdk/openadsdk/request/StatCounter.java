/*
 * Mutable counters for one stat type, serialized in two shapes: a full form with an average cost
 * and per-code failure counts, and a simple form with an event count. The numeric counters are
 * atomics, but codeCounts is a plain HashMap. The fields are public and updated by StatReporter.
 */
package com.bytedance.sdk.openadsdk.request;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONObject;

import overlay.StringDecoder;

public class StatCounter {
    public int type;
    public AtomicInteger hitCount = new AtomicInteger(0);
    public AtomicInteger missCount = new AtomicInteger(0);
    public AtomicLong totalCost = new AtomicLong(0);
    public AtomicInteger eventCount = new AtomicInteger(0);
    /**
     * Failure tally keyed by log code; unlike the other counters, this is a plain HashMap.
     */
    public Map<Integer, Integer> codeCounts = new HashMap<>();
    public AtomicBoolean dirty = new AtomicBoolean(false);

    public StatCounter(int type) {
        this.type = type;
    }

    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), hitCount.get());
            json.put(StringDecoder.decode(""), missCount.get());
            json.put(StringDecoder.decode(""), type);
            // Integer average over successful calls only: a totalCost of 250 over 3 hits gives 83,
            // and zero hits gives 0 instead of dividing by zero.
            json.put(StringDecoder.decode(""), hitCount.get() == 0 ? 0 : totalCost.get() / hitCount.get());
            JSONObject errorJson = new JSONObject();
            if (codeCounts.size() > 0) {
                for (Map.Entry<Integer, Integer> entry : codeCounts.entrySet()) {
                    // Integer codes are turned into strings because JSON object names must be
                    // strings.
                    errorJson.put(String.valueOf(entry.getKey()), entry.getValue());
                }
            }
            json.put(StringDecoder.decode(""), errorJson);
            return json;
        } catch (Exception e) {
            // Returns null on failure; a caller that calls toString on the result then throws
            // NullPointerException.
            return null;
        }
    }

    public JSONObject toSimpleJson() {
        try {
            JSONObject json = new JSONObject();
            json.put(StringDecoder.decode(""), hitCount.get());
            json.put(StringDecoder.decode(""), missCount.get());
            json.put(StringDecoder.decode(""), type);
            json.put(StringDecoder.decode(""), this.eventCount.get());
            return json;
        } catch (Exception e) {
            return null;
        }
    }
}
