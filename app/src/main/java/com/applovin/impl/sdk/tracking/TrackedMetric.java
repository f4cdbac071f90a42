/*
 * Defines the counter names used by StatsManager, registering each name once while the class
 * initializes. An empty or repeated name throws IllegalArgumentException and fails class loading.
 * Nine of the 22 metrics are created with the flag set, and those are also added to the set that
 * StatsManager.resetTrackedCounters iterates to decide which counters to clear.
 */
package com.applovin.impl.sdk.tracking;

import android.text.TextUtils;

import java.util.HashSet;
import java.util.Set;

import overlay.StringDecoder;

/**
 * Counter names for {@link StatsManager}; each name may be registered only once.
 */
public class TrackedMetric {
    /**
     * Both sets are declared before the constants because static initializers run in textual
     * order. createMetric needs them to exist already.
     */
    private static final Set<String> registeredNames = new HashSet<>(32);
    private static final Set<TrackedMetric> trackedMetrics = new HashSet<>(16);

    public static final TrackedMetric metricA = createMetric(StringDecoder.decode(""));
    public static final TrackedMetric metricB = createMetric(StringDecoder.decode(""));
    public static final TrackedMetric metricC = createMetric(StringDecoder.decode(""));
    public static final TrackedMetric metricD = createMetric(StringDecoder.decode(""));

    public static final TrackedMetric metricE = createMetric(StringDecoder.decode(""));

    public static final TrackedMetric metricF = createMetric(StringDecoder.decode(""));

    public static final TrackedMetric metricG = createMetric(StringDecoder.decode(""));

    public static final TrackedMetric metricH = createMetric(StringDecoder.decode(""));

    /**
     * The true argument puts this metric in the set cleared by resetTrackedCounters.
     */
    public static final TrackedMetric metricI = createMetric(StringDecoder.decode(""), true);

    public static final TrackedMetric metricJ = createMetric(StringDecoder.decode(""), true);

    public static final TrackedMetric metricK = createMetric(StringDecoder.decode(""), true);

    public static final TrackedMetric metricL = createMetric(StringDecoder.decode(""), true);
    public static final TrackedMetric metricM = createMetric(StringDecoder.decode(""));

    public static final TrackedMetric metricN = createMetric(StringDecoder.decode(""), true);

    public static final TrackedMetric metricO = createMetric(StringDecoder.decode(""));

    public static final TrackedMetric metricP = createMetric(StringDecoder.decode(""));

    public static final TrackedMetric metricQ = createMetric(StringDecoder.decode(""), true);

    public static final TrackedMetric metricR = createMetric(StringDecoder.decode(""), true);

    public static final TrackedMetric metricS = createMetric(StringDecoder.decode(""), true);

    public static final TrackedMetric metricT = createMetric(StringDecoder.decode(""), true);

    // Names reserved without a public constant.
    public static final TrackedMetric sessionMetric = createMetric(StringDecoder.decode(""));
    public static final TrackedMetric launchMetric = createMetric(StringDecoder.decode(""));

    /**
     * Returns the live set, not a copy, so any change a caller makes alters which counters
     * resetTrackedCounters removes.
     */
    public static Set<TrackedMetric> getTrackedMetrics() {
        return trackedMetrics;
    }

    private final String name;

    private TrackedMetric(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    private static TrackedMetric createMetric(String name) {
        return createMetric(name, false);
    }

    /**
     * The name is recorded before the instance is built, and recorded only if both checks pass.
     * Membership in trackedMetrics depends only on the flag. The class has no equals override, so
     * that set holds instances by identity, and uniqueness comes from the name check.
     */
    private static TrackedMetric createMetric(String name, boolean trackedForAdapters) {
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (registeredNames.contains(name)) {
            throw new IllegalArgumentException(StringDecoder.decode("") + name);
        }
        registeredNames.add(name);

        TrackedMetric trackedMetric = new TrackedMetric(name);
        if (trackedForAdapters) {
            trackedMetrics.add(trackedMetric);
        }

        return trackedMetric;
    }
}
