/*
 * Counts events reported by a sensor listener into 10-minute buckets and totals the buckets that
 * fall inside a sliding window. initTracking starts tracking through startTracking. On a
 * background thread, that replaces any listener with an AdSensorListener and, if it fails to
 * register, with a ShakeDetector, both wired to the shared callback. The callback receives a
 * running count and adds only the difference from the previous reading; recordCount then calls
 * countWindow, which prunes expired buckets. All state is static, and the bucket map is guarded by
 * synchronizing on itself.
 */
package ads.mediation;

import android.content.Context;

import app.ads3.AdSensorListener;

import ads.banner.PermissionChecker;
import ads.banner.SessionTracker;

import ads2.MainThread2;

import ads6.ShakeDetector;

import app.lifecycle.StartupConfig;

import app.text.AppInitializer;

import app.util3.SensorListenerBase;

import strings.StringDecoder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ImpressionCounter {
    public static int currentCount;
    public static int mode;
    public static Context contextA;
    public static SensorListenerBase listener;
    public static Context contextB;
    public static boolean flagA;
    public static boolean flagB;
    public static boolean flagC;
    public static boolean flagD;
    public static HashMap<Long, Integer> buckets = new HashMap<>();
    public static long threshold;
    public static int windowTotal;
    public static Long bucketKey;
    public static Integer bucketValue;
    public static long windowStart;
    public static Map.Entry<Long, Integer> windowEntry;
    public static int pendingIncrement;
    public static long lastBucket;
    public static Iterator<Map.Entry<Long, Integer>> windowIterator;
    public static long nowTime;
    public static long lastEventTime;
    public static SensorListenerBase.SensorCallback callback = new SensorListenerBase.SensorCallback() {
        @Override
        public void onSensorChanged(int newCount) {
            setCurrentCount(newCount);
            // Only a change since the last reading is passed on. Mode 0 means there is no earlier
            // reading, so the first value only primes the baseline. Example: readings 100 then 107
            // add 7, while a drop from 107 to 3 passes a negative delta that recordCount ignores.
            if (getMode() != 0 && getCurrentCount() != 0 && getMode() != getCurrentCount()) {
                // When the session tracker reports zero elapsed time, startup config is
                // initialised before the session end is marked.
                if (SessionTracker.initInstance(AppInitializer.getApplication()).getElapsedSinceStart() == 0L) {
                    StartupConfig.init(AppInitializer.getApplication(), StringDecoder.decode(""));
                }
                SessionTracker.initInstance(AppInitializer.getApplication()).markSessionEnd();
                addCount(getCurrentCount() - getMode());
            }
            // The baseline is updated on every reading, including the first one and any that added
            // nothing.
            setMode(getCurrentCount());
        }
    };

    public static int getCurrentCount() {
        return currentCount;
    }

    public static int setCurrentCount(int count) {
        currentCount = count;
        return currentCount;
    }

    public static int getMode() {
        return mode;
    }

    public static int setMode(int mod) {
        mode = mod;
        return mode;
    }

    public static void addCount(int count) {
        recordCount(count);
    }

    // Uses the stored threshold; the argument is not read.
    public static long windowStartFor(long windowMillis) {
        // The window starts at the current bucket start minus getMaxAdAge seconds. Example:
        // threshold 1,000,900,000 gives bucket 1,000,800,000, and with a max age of 3600 the
        // window starts at 997,200,000.
        return bucketOf(threshold) - (AdConfig.getMaxAdAge() * 1000L);
    }

    public static SensorListenerBase getListener() {
        return listener;
    }

    public static SensorListenerBase setListener(SensorListenerBase listen) {
        listener = listen;
        return listener;
    }

    public static Context getContext() {
        return contextB;
    }

    public static SensorListenerBase.SensorCallback getCallback() {
        return callback;
    }

    public static boolean isEnabled() {
        return flagB;
    }

    public static boolean setEnabled(boolean enabled) {
        flagB = enabled;
        return flagB;
    }

    public static long computeWindow(long ms) {
        threshold = ms;
        return windowStartFor(threshold);
    }

    // Drops buckets older than the window and sums the rest.
    public static int countWindow() {
        nowTime = System.currentTimeMillis();
        windowStart = computeWindow(nowTime);
        windowTotal = 0;
        synchronized (buckets) {
            windowIterator = buckets.entrySet().iterator();
            while (windowIterator.hasNext()) {
                windowEntry = windowIterator.next();
                // Buckets keyed before the window start are removed through the iterator, which
                // avoids a concurrent modification error while looping; the rest are summed.
                if (windowEntry.getKey() < windowStart) {
                    windowIterator.remove();
                } else {
                    windowTotal += windowEntry.getValue();
                }
            }
            return windowTotal;
        }
    }

    // Rounds a time down to the start of its 10-minute bucket.
    public static long bucketOf(long time) {
        lastBucket = time;
        // Example: 1,234,567 minus (1,234,567 % 600,000 = 34,567) gives 1,200,000.
        return time - (time % 600000L);
    }

    public static void recordCount(int count) {
        pendingIncrement = count;
        // Zero or negative increments are ignored, so no bucket is created and no pruning happens.
        if (pendingIncrement > 0) {
            lastEventTime = System.currentTimeMillis();
            bucketKey = bucketOf(lastEventTime);
            synchronized (buckets) {
                bucketValue = buckets.get(bucketKey);
                if (bucketValue == null) bucketValue = 0;
                bucketValue += pendingIncrement;
                buckets.put(bucketKey, bucketValue);
            }
            // Called for its pruning of old buckets; the returned total is discarded here.
            countWindow();
        }
    }

    public static void startTracking(Context context) {
        contextB = context;
        MainThread2.INSTANCE.runOnBackground(new Runnable() {
            @Override
            public void run() {
                if (getListener() != null) {
                    getListener().onSensorStop();
                }
                setListener(new AdSensorListener(getContext(), getCallback()));
                setEnabled(false);
                // registerSensor's result decides the fallback: if the first listener cannot
                // register, it is stopped and a ShakeDetector replaces it, and that registration
                // result is not checked.
                if (getListener() != null) {
                    setEnabled(getListener().registerSensor());
                }
                if (!isEnabled()) {
                    if (getListener() != null) {
                        getListener().onSensorStop();
                    }
                    setListener(new ShakeDetector(getContext(), getCallback()));
                    if (getListener() != null) {
                        getListener().registerSensor();
                    }
                }
            }
        });
    }

    public static void initTracking(Context context) {
        contextA = context;
        // flagC is set once permission was granted and tracking started, making later calls
        // no-ops. Without permission, tracking still starts once, guarded by flagD; later calls
        // re-check the permission, so a later grant starts tracking again and sets flagC.
        if (!flagC) {
            flagA = PermissionChecker.checkPermission(context);
            if (flagA) {
                startTracking(contextA);
                flagC = true;
                return;
            }
            if (!flagD) {
                startTracking(contextA);
                flagD = true;
            }
        }
    }
}
