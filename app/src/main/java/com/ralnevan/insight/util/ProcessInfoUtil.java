/*
 * Gathers process-level diagnostics through ActivityManager, Debug, Runtime, file reads and
 * reflection. collectMemoryInfo fills a caller-supplied JSONObject with nested objects from three
 * put helpers, while getAnrErrorState polls the system for this process's not-responding entry.
 * The process name, the reflected class and its two Field objects are cached in static fields, so
 * once a value is found later calls skip the system queries and reflection. Most failures are
 * swallowed and mapped to null, "", -1 or false.
 */
package com.ralnevan.insight.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.ralnevan.insight.anr.StyleProps;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.runtime.assembly.MemoryInfo;

import overlay.StringDecoder;

public final class ProcessInfoUtil {

    /**
     * Loaded by loadProcessClass; classLoadAttempted stops a missing class from being looked up
     * again.
     */
    private static Class<?> cachedClass;
    private static boolean classLoadAttempted;
    /**
     * Reflected fields are cached once found; a lookup that fails is tried again on the next call.
     */
    private static Field staticStringField;
    private static Field staticIntField;

    /**
     * Filled by setProcessName or by the first successful getProcessName lookup.
     */
    private static String cachedProcessName;

    /**
     * Memory stats arrive in kB. Multiplying by 1024L in long avoids int overflow: 3,000,000 kB
     * gives 3,072,000,000 bytes, above the int maximum. Negative inputs become 0.
     */
    private static long toBytes(int kB) {
        if (kB < 0) {
            return 0;
        }
        return kB * 1024L;
    }

    // Polls every 200 ms for a "not responding" error state of this process.
    public static ActivityManager.ProcessErrorStateInfo getAnrErrorState(Context context, int retryCount) {
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(""));

        if (am == null) {
            return null;
        }

        int myPid = android.os.Process.myPid();
        // A retryCount of zero or less skips the loop and returns null. The last attempt does not
        // sleep, so the longest wait is (retryCount - 1) times 200 ms; for example, 10 tries take
        // 1.8 s. StyleProps.shouldStop() ends polling early.
        for (int i = 0; i < retryCount; i++) {
            List<ActivityManager.ProcessErrorStateInfo> errs = am.getProcessesInErrorState();
            if (errs != null) {
                for (ActivityManager.ProcessErrorStateInfo errInfo : errs) {
                    if (errInfo.pid == myPid && errInfo.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING) {
                        return errInfo;
                    }
                }
            }
            if (i + 1 == retryCount || StyleProps.shouldStop()) {
                break;
            }
            SystemClock.sleep(200);
        }
        return null;
    }

    private static String readProcessCmdline() {
        BufferedReader br = null;
        try {
            br = new BufferedReader(
                    new InputStreamReader(new FileInputStream(StringDecoder.decode("") + android.os.Process.myPid() + (StringDecoder.decode("")))
                    , StringDecoder.decode("")));
            StringBuilder sb = new StringBuilder();

            int c;
            // Reading stops at the first zero character or at end of stream (-1), so only text
            // before the first zero character is kept.
            while ((c = br.read()) > 0) {
                sb.append((char) c);
            }
            return sb.toString();
        } catch (Throwable ignore) {
        } finally {
            AppExitUtils.closeQuietly(br);
        }
        // null comes back only on a read failure; an empty file gives "".
        return null;
    }

    /**
     * Sections are added in order: Debug memory, then system memory when the ActivityManager
     * exists, then heap figures, which accept a null manager. A Throwable in one section skips the
     * rest and leaves oomInfo partly filled.
     */
    public static void collectMemoryInfo(Context context, JSONObject oomInfo) {
        try {
            putDebugMemoryInfo(oomInfo);

            ActivityManager am =
                    (ActivityManager) context.getSystemService(StringDecoder.decode(""));
            if (am != null) {
                putSystemMemoryInfo(oomInfo, am);
            }

            putNativeHeapInfo(oomInfo, am);
        } catch (Throwable ignore) {
        }
    }

    /**
     * A null or empty name is stored but ignored by getProcessName, which then looks the name up
     * again.
     */
    public static void setProcessName(String processName) {
        cachedProcessName = processName;
    }

    private static void putDebugMemoryInfo(JSONObject oomInfo) throws JSONException {
        Debug.MemoryInfo memInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(memInfo);

        JSONObject javaHeap = new JSONObject();
        javaHeap.put(StringDecoder.decode(""), toBytes(memInfo.dalvikPrivateDirty));
        javaHeap.put(StringDecoder.decode(""), toBytes(memInfo.dalvikPss));
        javaHeap.put(StringDecoder.decode(""), toBytes(memInfo.dalvikSharedDirty));

        javaHeap.put(StringDecoder.decode(""), toBytes(memInfo.nativePrivateDirty));
        javaHeap.put(StringDecoder.decode(""), toBytes(memInfo.nativePss));
        javaHeap.put(StringDecoder.decode(""), toBytes(memInfo.nativeSharedDirty));


        javaHeap.put(StringDecoder.decode(""), toBytes(memInfo.otherPrivateDirty));
        javaHeap.put(StringDecoder.decode(""), toBytes(memInfo.otherPss));
        javaHeap.put(StringDecoder.decode(""), toBytes(memInfo.otherSharedDirty));

        // getMemoryStat needs API 23. Its value is parsed as kB, and a missing or non-numeric stat
        // is skipped without affecting other entries.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                String permRss = memInfo.getMemoryStat(StringDecoder.decode(""));
                if (!TextUtils.isEmpty(permRss)) {
                    javaHeap.put(StringDecoder.decode(""), toBytes(Integer.parseInt(permRss)));
                }
            } catch (Throwable ignore) {
            }
        }

        // The totals read through DebugMemoryUtil go through toBytes too, so every entry in this
        // object is in bytes.
        javaHeap.put(StringDecoder.decode(""), toBytes(DebugMemoryUtil.readPrivateCleanTotal(memInfo)));
        javaHeap.put(StringDecoder.decode(""), toBytes(memInfo.getTotalPrivateDirty()));
        javaHeap.put(StringDecoder.decode(""), toBytes(memInfo.getTotalPss()));
        javaHeap.put(StringDecoder.decode(""), toBytes(DebugMemoryUtil.readSwapTotal(memInfo)));
        javaHeap.put(StringDecoder.decode(""), toBytes(memInfo.getTotalSharedDirty()));
        javaHeap.put(StringDecoder.decode(""), toBytes(DebugMemoryUtil.readSwapPssTotal(memInfo)));

        oomInfo.put(StringDecoder.decode(""), javaHeap);
    }

    private static void putNativeHeapInfo(JSONObject oomInfo, ActivityManager am) throws JSONException {
        JSONObject nativeHeap = new JSONObject();

        long da = Debug.getNativeHeapAllocatedSize();
        // The flag is true when native allocations exceed 200 * 1024 * 1024 = 209,715,200 bytes.
        // The allocated size stored below comes from a separate call and can differ slightly.
        CrashEntity.putField(oomInfo, StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf(da > 200 * 1024 * 1024));
        nativeHeap.put(StringDecoder.decode(""), Debug.getNativeHeapSize());
        nativeHeap.put(StringDecoder.decode(""), Debug.getNativeHeapAllocatedSize());
        nativeHeap.put(StringDecoder.decode(""), Debug.getNativeHeapFreeSize());
        Runtime runtime = Runtime.getRuntime();
        long mm = runtime.maxMemory();
        long fm = runtime.freeMemory();
        long tm = runtime.totalMemory();
        nativeHeap.put(StringDecoder.decode(""), mm);
        nativeHeap.put(StringDecoder.decode(""), fm);
        nativeHeap.put(StringDecoder.decode(""), tm);
        // True when used Java heap (total minus free) exceeds 95% of the max; with a 256 MB max,
        // the threshold is about 243.2 MB.
        CrashEntity.putField(oomInfo, StringDecoder.decode(""), StringDecoder.decode(""), String.valueOf((tm - fm) > 0.95F * mm));
        if (am != null) {
            nativeHeap.put(StringDecoder.decode(""), am.getMemoryClass());
            nativeHeap.put(StringDecoder.decode(""), am.getLargeMemoryClass());
        }

        oomInfo.put(StringDecoder.decode(""), nativeHeap);
    }

    public static boolean isDebugOrForeground(Context context) {
        if (context == null) {
            // Without a context only the debug flag decides, since the foreground check needs a
            // context.
            return MemoryInfo.getInstance().isDebug();
        }
        boolean isDebug = MemoryInfo.getInstance().isDebug();
        return isDebug || isForegroundProcess(context);
    }

    private static void putSystemMemoryInfo(JSONObject oomInfo, ActivityManager am) throws JSONException {
        JSONObject outMemInfo = new JSONObject();

        final ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memInfo);
        outMemInfo.put(StringDecoder.decode(""), memInfo.availMem);
        outMemInfo.put(StringDecoder.decode(""), memInfo.lowMemory);
        outMemInfo.put(StringDecoder.decode(""), memInfo.threshold);
        // The whole MemoryInfo is also stored as converted JSON beside the three picked fields.
        outMemInfo.put(StringDecoder.decode(""), MemoryInfoConverter.toJson(memInfo));

        oomInfo.put(StringDecoder.decode(""), outMemInfo);
    }

    public static boolean isMainProcess(Context ctx) {
        String currProcessName = getProcessName(ctx);

        // A name containing the decoded marker is never main, and this check runs before the
        // equality tests; a null name also returns false.
        if (currProcessName != null && currProcessName.contains(StringDecoder.decode(""))) {
            return false;
        }

        // Main means the name equals either the package name or the processName from
        // ApplicationInfo.
        if (currProcessName != null && currProcessName.equals(ctx.getPackageName())) {
            return true;
        }

        if (currProcessName != null && currProcessName.equals(ctx.getApplicationInfo().processName)) {
            return true;
        }
        return false;
    }

    public static String getProcessName(Context context) {
        if (!TextUtils.isEmpty(cachedProcessName)) {
            return cachedProcessName;
        }
        try {
            int pid = android.os.Process.myPid();
            ActivityManager mActivityManager =
                    (ActivityManager) context.getSystemService(StringDecoder.decode(""));
            if (mActivityManager != null) {
                List<ActivityManager.RunningAppProcessInfo>
                        mActivityInfo = mActivityManager.getRunningAppProcesses();

                for (ActivityManager.RunningAppProcessInfo proInfo : mActivityInfo) {
                    if (proInfo.pid == pid) {
                        cachedProcessName = proInfo.processName;
                        return cachedProcessName;
                    }
                }
            }
        } catch (Throwable ignore) {
        }

        // The file result is cached even when null or empty. Since only a non-empty cache
        // short-circuits, those cases repeat the lookup next call, and null is returned as "".
        cachedProcessName = readProcessCmdline();
        return cachedProcessName == null ? "" : cachedProcessName;
    }

    public static String getStaticStringField(Context context) {
        Class<?> c = loadProcessClass(context);

        // The class name is the package name plus a decoded suffix, and the field is searched only
        // among that class's own declared fields.
        if (staticStringField == null && c != null) {
            try {
                staticStringField = c.getDeclaredField(StringDecoder.decode(""));
            } catch (NoSuchFieldException e) {
            }
        }
        if (staticStringField != null) {
            try {
                // get(null) reads a static field. A null value becomes the text "null", and an
                // access or other failure gives "".
                return String.valueOf(staticStringField.get(null));
            } catch (Throwable ignore) {
            }
        }

        return "";
    }

    public static int getStaticIntField(Context context) {
        Class<?> c = loadProcessClass(context);

        if (staticIntField == null && c != null) {
            try {
                staticIntField = c.getDeclaredField(StringDecoder.decode(""));
            } catch (NoSuchFieldException ignored) {
            }
        }

        if (staticIntField != null) {
            try {
                // The cast unboxes an Integer; any other value type throws ClassCastException,
                // which is caught and gives -1.
                return (int) staticIntField.get(null);
            } catch (Throwable ignore) {
            }
        }
        return -1;
    }

    private static boolean isForegroundProcess(Context context) {
        String packageName = context.getPackageName();
        try {
            final ActivityManager activityManager =
                    (ActivityManager) context.getSystemService(StringDecoder.decode(""));
            if (activityManager == null) {
                return false;
            }
            // Before Lollipop, the package of the top task's activity decides.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                List<ActivityManager.RunningTaskInfo> runningTaskInfos = activityManager.getRunningTasks(1);
                if (runningTaskInfos != null && !runningTaskInfos.isEmpty()) {
                    ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
                    ComponentName componentName = runningTaskInfo.topActivity;
                    if (componentName != null && packageName.equals(componentName.getPackageName())) {
                        return true;
                    }
                }
            } else {
                List<ActivityManager.RunningAppProcessInfo> pids = activityManager.getRunningAppProcesses();
                for (ActivityManager.RunningAppProcessInfo appProcess : pids) {
                    // Only the first process reported at foreground importance is examined, and
                    // the answer rests on the first package in its pkgList.
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return packageName.equals(appProcess.pkgList[0]);
                    }
                }
            }
        } catch (Throwable ignore) {
        }
        return false;
    }

    private static Class<?> loadProcessClass(Context context) {
        // classLoadAttempted is also set after a ClassNotFoundException, so a missing class
        // returns null from then on without another lookup.
        if (cachedClass == null && !classLoadAttempted) {
            try {
                cachedClass = Class.forName(context.getPackageName() + StringDecoder.decode(""));
            } catch (ClassNotFoundException e) {
            }
            classLoadAttempted = true;
        }
        return cachedClass;
    }
}
