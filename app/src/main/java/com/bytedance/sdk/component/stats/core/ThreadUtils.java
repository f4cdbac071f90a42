/*
 * Suggests a thread count from the heap memory the runtime reports, capped by a caller's maximum,
 * and checks whether each of six values in the runtime AppConfig is present. The count is logged
 * before it is returned.
 */
package com.bytedance.sdk.component.stats.core;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.net.RuntimeConfig;
import com.bytedance.sdk.component.cache.AppConfig;
import com.bytedance.sdk.component.logging.LogHelper;
import overlay.Lookup;

public class ThreadUtils {
    public static long optimalThreadCount(final int fallback, final Context context) {
        long count = calcThreadCount(fallback, context);
        LogHelper.traceInfo(Lookup.decode("") + count);
        return count;
    }

    /**
     * All memory figures are whole MiB. Without heap headroom (total at or above max), free memory
     * alone decides: 2 or less gives 1, 10 or less gives min(max, 10), else min(free/2*10, max),
     * so 30 free gives 150 before the cap. With headroom, half of free plus headroom minus 10 is
     * used the same way: 20 free and 100 left give 55, so min(550, max).
     */
    private static long calcThreadCount(int max, final Context context) {
        //context 为空时，按照默认max运行
        if (context == null) {
            return max;
        } else {
            Runtime runtime = Runtime.getRuntime();
            final long freeMemory = runtime.freeMemory() / 1048576L;
            final long totalMemory = runtime.totalMemory() / 1048576L;
            final long maxMemory = runtime.maxMemory() / 1048576L;
            long leftMemory = maxMemory - totalMemory;
            if (leftMemory <= 0) {
                if (freeMemory <= 2) {
                    return 1;
                }
                if (freeMemory <= 10) {
                    return Math.min(max, 10);
                }
                return Math.min((freeMemory / 2) * 10, max);
            } else {
                long realLeftMomery = (freeMemory + leftMemory - 10) / 2;
                if (realLeftMomery <= 2) {
                    return 1;
                }
                if (realLeftMomery <= 10) {
                    return Math.min(max, 10);
                }
                return Math.min((realLeftMomery) * 10, max);
            }
        }
    }

    /**
     * False when there are no settings or the first value is null or empty.
     */
    public static boolean hasFirstValue() {
        final AppConfig config = RuntimeConfig.getInstance().getSettings();
        return config != null && !TextUtils.isEmpty(config.getFirstValue());
    }

    /**
     * Same test as hasFirstValue, on the second value.
     */
    public static boolean hasSecondValue() {
        final AppConfig config = RuntimeConfig.getInstance().getSettings();
        return config != null && !TextUtils.isEmpty(config.getSecondValue());
    }

    /**
     * Same test, on the third value.
     */
    public static boolean hasThirdValue() {
        final AppConfig config = RuntimeConfig.getInstance().getSettings();
        return config != null && !TextUtils.isEmpty(config.getThirdValue());
    }

    /**
     * Same test, on the fourth value.
     */
    public static boolean hasFourthValue() {
        final AppConfig config = RuntimeConfig.getInstance().getSettings();
        return config != null && !TextUtils.isEmpty(config.getFourthValue());
    }

    /**
     * Same test, on the fifth value.
     */
    public static boolean hasFifthValue() {
        final AppConfig config = RuntimeConfig.getInstance().getSettings();
        return config != null && !TextUtils.isEmpty(config.getFifthValue());
    }

    /**
     * Same test, on the sixth value.
     */
    public static boolean hasSixthValue() {
        final AppConfig config = RuntimeConfig.getInstance().getSettings();
        return config != null && !TextUtils.isEmpty(config.getSixthValue());
    }

}
