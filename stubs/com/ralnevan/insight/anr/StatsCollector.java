/* Stand-in for the crash-report SDK's activity/event history (com.ralnevan.insight.anr.StatsCollector). */
package com.ralnevan.insight.anr;

import android.content.Context;
import android.os.SystemClock;

import org.json.JSONArray;
import org.json.JSONObject;

public final class StatsCollector {
    private static final StatsCollector INSTANCE = new StatsCollector();
    private final JSONArray history = new JSONArray();
    private long lastUpdate;

    public static StatsCollector getInstance() {
        return INSTANCE;
    }

    public static StatsCollector getInstance(Context context) {
        return INSTANCE;
    }

    public StatsCollector getStats() {
        return this;
    }

    public synchronized void update() {
        lastUpdate = SystemClock.uptimeMillis();
        history.put(lastUpdate);
    }

    public synchronized JSONArray getHistory() {
        return history;
    }

    public JSONArray getEventsArray() {
        return getHistory();
    }

    public StatsCollector snapshot(long now) {
        return this;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("last_update", lastUpdate);
        } catch (Exception ignored) {
        }
        return json;
    }
}
