/*
 * Six shared counters record call outcomes. reportAll writes the JSON of each dirty counter into
 * multi-process preferences, and reportDefaults later reads those stored strings, hands them to
 * LogStatsReporter and clears their stores. The first three counters are serialized with toJson
 * and the last three with toSimpleJson.
 */
package com.bytedance.sdk.openadsdk.request;

import com.bytedance.sdk.openadsdk.multipro.prefs.MultiProcessPrefs;
import com.bytedance.sdk.openadsdk.stats.LogStatsReporter;

import overlay.StringDecoder;

public class StatReporter {

    /**
     * Type values repeat across the two groups of three, so a counter's type alone does not say
     * which JSON shape reportAll writes for it.
     */
    public static final StatCounter loadStat = new StatCounter(0);
    public static final StatCounter showStat = new StatCounter(1);
    public static final StatCounter clickStat = new StatCounter(2);
    public static final StatCounter cacheStat = new StatCounter(0);
    public static final StatCounter downloadStat = new StatCounter(1);
    public static final StatCounter playStat = new StatCounter(2);

    public static void recordStat(StatCounter counter, boolean success, int logCode, long cost) {
        try {
            // Marked dirty before the update, so reportAll writes this counter even if the update
            // below throws.
            counter.dirty.getAndSet(true);
            // On success the cost is added for the average; on failure the cost is ignored and
            // logCode is tallied instead.
            if (success) {
                counter.hitCount.incrementAndGet();
                counter.totalCost.addAndGet(cost);
            } else {
                counter.missCount.incrementAndGet();
                // The first failure with a given code stores 1 and later ones add 1, so failures
                // with codes 5, 5 and 7 give {5: 2, 7: 1}.
                if (counter.codeCounts.containsKey(logCode)) {
                    counter.codeCounts.put(logCode, counter.codeCounts.get(logCode) + 1);
                } else {
                    counter.codeCounts.put(logCode, 1);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Same hit and miss counting as recordStat, without a cost or failure code.
     */
    public static void recordCount(StatCounter counter, boolean success) {
        try {
            counter.dirty.getAndSet(true);
            if (success) {
                counter.hitCount.incrementAndGet();
            } else {
                counter.missCount.incrementAndGet();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Touches only eventCount, which appears only in toSimpleJson output.
     */
    public static void recordEvent(StatCounter counter) {
        try {
            counter.dirty.getAndSet(true);
            counter.eventCount.incrementAndGet();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Only dirty counters overwrite their stored value; dirty is not reset here, so once touched,
     * a counter is rewritten on every call with its running totals.
     */
    public static void reportAll() {
        try {
            StatCounter counter = loadStat;
            // If toJson returns null, toString throws; the catch then ends reportAll and skips the
            // remaining counters.
            if (counter.dirty.get()) {
                MultiProcessPrefs.putString(StringDecoder.decode(""), StringDecoder.decode(""), counter.toJson().toString());
            }
            counter = showStat;
            if (counter.dirty.get()) {
                MultiProcessPrefs.putString(StringDecoder.decode(""), StringDecoder.decode(""), counter.toJson().toString());
            }
            counter = clickStat;
            if (counter.dirty.get()) {
                MultiProcessPrefs.putString(StringDecoder.decode(""), StringDecoder.decode(""), counter.toJson().toString());
            }
            counter = cacheStat;
            if (counter.dirty.get()) {
                MultiProcessPrefs.putString(StringDecoder.decode(""), StringDecoder.decode(""), counter.toSimpleJson().toString());
            }
            counter = downloadStat;
            if (counter.dirty.get()) {
                MultiProcessPrefs.putString(StringDecoder.decode(""), StringDecoder.decode(""), counter.toSimpleJson().toString());
            }
            counter = playStat;
            if (counter.dirty.get()) {
                MultiProcessPrefs.putString(StringDecoder.decode(""), StringDecoder.decode(""), counter.toSimpleJson().toString());
            }
        } catch (Throwable ignored) {
        }
    }

    // Hands each stored stat to the reporter, then clears its store.
    public static void reportDefaults() {
        try {
            // Each value is read before its store is cleared; a missing value is passed as an
            // empty string, and a throw stops the sequence, leaving later stores unread and
            // uncleared.
            LogStatsReporter.reportKeyValue(StringDecoder.decode(""), MultiProcessPrefs.getString(StringDecoder.decode(""), StringDecoder.decode(""), ""));
            MultiProcessPrefs.clear(StringDecoder.decode(""));
            LogStatsReporter.reportKeyValue(StringDecoder.decode(""), MultiProcessPrefs.getString(StringDecoder.decode(""), StringDecoder.decode(""), ""));
            MultiProcessPrefs.clear(StringDecoder.decode(""));
            LogStatsReporter.reportKeyValue(StringDecoder.decode(""), MultiProcessPrefs.getString(StringDecoder.decode(""), StringDecoder.decode(""), ""));
            MultiProcessPrefs.clear(StringDecoder.decode(""));
            LogStatsReporter.reportKeyValue(StringDecoder.decode(""), MultiProcessPrefs.getString(StringDecoder.decode(""), StringDecoder.decode(""), ""));
            MultiProcessPrefs.clear(StringDecoder.decode(""));
            LogStatsReporter.reportKeyValue(StringDecoder.decode(""), MultiProcessPrefs.getString(StringDecoder.decode(""), StringDecoder.decode(""), ""));
            MultiProcessPrefs.clear(StringDecoder.decode(""));
            LogStatsReporter.reportKeyValue(StringDecoder.decode(""), MultiProcessPrefs.getString(StringDecoder.decode(""), StringDecoder.decode(""), ""));
            MultiProcessPrefs.clear(StringDecoder.decode(""));
        } catch (Throwable ignored) {
        }
    }

}
