/*
 * Keeps named long counters in a map guarded by its own monitor. Each change schedules a write of
 * the whole map, as JSON, to an SDK setting on the SDK executor. loadCounters reads that setting
 * back and merges it into the map, so it belongs at startup, before counters are read. Reads go
 * straight to memory and never touch storage.
 */
package com.applovin.impl.sdk.tracking;

import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.cache.SettingKey2;
import com.applovin.impl.sdk.utils.JsonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import overlay.StringDecoder;

/**
 * Counters keyed by metric name, saved as JSON after each change.
 */
public class StatsManager {
    /**
     * Static accessor that the anonymous Runnable in saveCounters uses to reach the context.
     */
    public static SdkContext getSdk(StatsManager statsManager) {
        return statsManager.sdk;
    }

    private final SdkContext sdk;
    private final Map<String, Long> counters = new HashMap<>();

    public StatsManager(SdkContext sdk) {
        if (sdk == null) throw new IllegalArgumentException(StringDecoder.decode(""));

        this.sdk = sdk;
    }

    private void saveCounters() {
        // Runs off the calling thread. The JSON snapshot is taken when the task runs, not when it
        // is scheduled, so several queued saves each write the state current at that moment. Any
        // failure is caught and only logged.
        sdk.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    getSdk(StatsManager.this).put(SettingKey2.stringSetting15, StatsManager.this.toJson().toString());
                } catch (Throwable th) {
                    getSdk(StatsManager.this).getLogger();
                    if (Logger.isEnabled()) {
                        getSdk(StatsManager.this).getLogger().error(StringDecoder.decode(""),
                                StringDecoder.decode(""), th);
                    }
                }
            }
        });
    }

    public long getCount(TrackedMetric metric) {
        synchronized (counters) {
            Long count = counters.get(metric.getName());
            // An absent name reads as 0, so a metric never set and one reset both report 0.
            return count != null ? count : 0;
        }
    }

    public void resetCount(TrackedMetric metric) {
        synchronized (counters) {
            counters.remove(metric.getName());
        }
        saveCounters();
    }

    public void loadCounters() {
        // The stored JSON is parsed, and each numeric entry overwrites the in-memory value of the
        // same name. Names present only in memory are kept. A parse failure of the whole string is
        // caught below, and the map is left untouched.
        final String countersJson = sdk.get(SettingKey2.stringSetting15, StringDecoder.decode(""));

        try {
            final JSONObject json = new JSONObject(countersJson);

            synchronized (counters) {
                for (final Iterator<String> keyIter = json.keys(); keyIter.hasNext(); ) {
                    try {
                        final String metricName = keyIter.next();
                        // Skipping per entry keeps one bad value from discarding the rest of the
                        // object.
                        long count = json.getLong(metricName);
                        counters.put(metricName, count);
                    } catch (JSONException e) {
                        // Entries that are not numbers are skipped.
                    }
                }
            }
        } catch (Throwable e) {
            sdk.getLogger();
            if (Logger.isEnabled()) {
                sdk.getLogger().error(StringDecoder.decode(""),
                        StringDecoder.decode(""), e);
            }
        }
    }

    public long increment(TrackedMetric metric) {
        return add(metric, 1);
    }

    /**
     * Read, sum and write happen under one lock, so concurrent adds are not lost. For example, a
     * counter at 4 with amount 3 stores and returns 7, and an absent counter returns the amount
     * itself. The sum wraps on long overflow.
     */
    public long add(TrackedMetric metric, long amount) {
        long total;
        synchronized (counters) {
            Long count = counters.get(metric.getName());
            total = (count != null ? count : 0) + amount;

            counters.put(metric.getName(), total);
        }
        // Called after the lock is released. The scheduled task takes the lock again inside
        // toJson.
        saveCounters();

        return total;
    }

    public void setCount(TrackedMetric metric, long value) {
        synchronized (counters) {
            counters.put(metric.getName(), value);
        }
        saveCounters();
    }

    public JSONObject toJson() {
        synchronized (counters) {
            // Built under the lock, so the object is a consistent snapshot even while other
            // threads update counters.
            JSONObject json = new JSONObject();
            for (Map.Entry<String, Long> metric : counters.entrySet()) {
                JsonUtils.putLong(json, metric.getKey(), metric.getValue());
            }

            return json;
        }
    }

    public void clearCounters() {
        synchronized (counters) {
            counters.clear();
        }
        saveCounters();
    }

    /**
     * Removes only the metrics created with the tracked flag, leaving all other counters in place.
     * The save is scheduled while the lock is held, but the write waits for the lock in toJson.
     */
    public void resetTrackedCounters() {
        synchronized (counters) {
            for (TrackedMetric trackedMetric : TrackedMetric.getTrackedMetrics()) {
                counters.remove(trackedMetric.getName());
            }
            saveCounters();
        }
    }
}
