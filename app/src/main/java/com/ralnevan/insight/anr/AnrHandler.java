/*
 * Collects, caches and reports ANR data for the current process. markAnrStart flags a pending
 * request and, when the native library is loaded, writes a count to a marker file; tryReport, run
 * through checkTask or dumpNow, consumes that flag via dumpAnr. dumpAnr snapshots runtime stats,
 * has the native layer write thread traces to a file, and lets parseTrace split them into a
 * main-thread stack, other-thread entries and the busiest threads. tryReport then pairs that
 * snapshot with the system ANR message from AnrData. Without a message it saves a provisional
 * record and keeps the cached snapshot for up to 20 seconds; with one it builds a CrashEntity,
 * adds the CPU figures fillStackInfo parses from the message, and hands it to ReportManager and
 * the registered callbacks. The cached fields are shared by these methods and are cleared after a
 * full report or when they go stale.
 */
package com.ralnevan.insight.anr;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.CrashListener;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ICrashAwareCallback;
import com.ralnevan.insight.ICrashCallback;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.EntityBuilder;
import com.ralnevan.insight.entity.EntityUtils;
import com.ralnevan.insight.entity.Header;
import com.ralnevan.insight.nativecrash.NativeCrashCollector;
import com.ralnevan.insight.nativecrash.NativeCrashConfig;
import com.ralnevan.insight.nativecrash.NativeImpl;
import com.ralnevan.insight.runtime.CallbackRegistry;
import com.ralnevan.insight.runtime.NativeCheck;
import com.ralnevan.insight.runtime.RunState;
import com.ralnevan.insight.runtime.RuntimeStats;
import com.ralnevan.insight.runtime.ThreadInfo;
import com.ralnevan.insight.runtime.assembly.MemoryInfo;
import com.ralnevan.insight.runtime.assembly.ReporterManager;
import com.ralnevan.insight.stats.CrashTracker;
import com.ralnevan.insight.storage.StartupMarker;
import com.ralnevan.insight.upload.Environment2;
import com.ralnevan.insight.upload.ReportManager;
import com.ralnevan.insight.util.AppFiles;
import com.ralnevan.insight.util.CrashFileUtils;
import com.ralnevan.insight.util.DateFormatUtil;
import com.ralnevan.insight.util.DeviceInfoUtil;
import com.ralnevan.insight.util.JsonUtils2;
import com.ralnevan.insight.util.MapStats;
import com.ralnevan.insight.util.NativeFileUtil;
import com.ralnevan.insight.util.ProcessInfoUtil;
import com.ralnevan.insight.util.StackTraces;

import overlay.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnrHandler {
    /**
     * Passed to AnrData.getAnrInfo only on the fallback path in tryReport, when no cached dump
     * exists; public and volatile so another thread can switch it.
     */
    public static volatile boolean enabled = true;
    /**
     * dumpNow returns early while this is true, checking once without the lock and once under it.
     */
    private static volatile boolean dispatching;
    private final Context context;
    /**
     * Guards the saved flag in tryReport and the second dispatching check in dumpNow.
     */
    private final Object lock = new Object();
    /**
     * Holds the isBackground result taken at dump time; tryReport copies it into the report.
     */
    private boolean rootStatus;
    /**
     * Wall-clock time of the last trace dump, or the app start time after start(); tryReport
     * measures 20000 and 2000 ms windows from it to decide whether the cached anrInfo is still
     * fresh.
     */
    private long lastAnrTime = -1;
    /**
     * Main-thread stack object built by parseTrace or fetched from AnrData; null means no dump is
     * cached.
     */
    private JSONObject anrInfo;
    private JSONObject deviceInfo;
    private JSONObject runInfo;
    /**
     * Count and array of the non-main thread entries from parseTrace; stays null when no such
     * entry was found.
     */
    private JSONObject nativeSummary;
    private JSONArray eventLog;
    /**
     * Starts as every line of the trace file; parseTrace replaces it with only the lines outside
     * thread blocks when thread entries were found.
     */
    private JSONArray nativeLines;
    private JSONArray threadArray;
    /**
     * Provisional record written when a dump exists but the system message is still empty; deleted
     * once the full report is sent or the cache goes stale.
     */
    private File anrFile = null;
    private volatile boolean started;
    /**
     * Refreshed in dumpAnr from Npth.hasCrash; exposed through isEnabled and passed to
     * saveAnrReport.
     */
    private boolean noPreviousCrash = true;
    /**
     * Set together with pendingTime by markAnrStart and cleared before dumpAnr runs; volatile
     * because it is set and read from different call sites.
     */
    private volatile boolean pendingDump;
    private long pendingTime = -1;
    /**
     * The pendingTime value consumed by the last dumpAnr, or -2 when that call had no recorded
     * start, so dumpAnr can tell a request it has already handled.
     */
    private long lastHandledTime = 0;
    /**
     * The three topStack fields hold the names of the threads with the largest first count, second
     * count and summed count from parseCounts; parseTrace resets them for every parse.
     */
    private String topStackFirst = StringDecoder.decode("");
    private String topStackSecond = StringDecoder.decode("");
    private String topStackThird = StringDecoder.decode("");
    /**
     * First element of the remote stack-filter list, copied unchanged into the report extras; it
     * keeps its initial value while no such list exists.
     */
    private String headerLine = StringDecoder.decode("");
    /**
     * Number of stacks shortened by trimJsonArray in the current parse; written into the report
     * only when it is positive.
     */
    private int truncatedCount = 0;
    /**
     * Wall-clock time at which dumpAnr started collecting; tryReport uses it as the report
     * timestamp.
     */
    private long dumpTime = -1;
    /**
     * Wraps tryReport with fixed arguments and routes any Throwable to CrashListener, so nothing
     * escapes to the thread that runs it.
     */
    private final Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            try {
                tryReport(200, 25);
            } catch (Throwable e) {
                CrashListener.getInstance().onError(StringDecoder.decode(""), e);
            }
        }
    };
    /**
     * Watcher created by start and released by stop; resume forwards to it while it exists.
     */
    private AnrWatcher monitor;
    /**
     * Value read from the marker file by loadDumpCount; markAnrStart writes dumpCount + 1 without
     * changing this field, so repeated calls in one process write the same number.
     */
    private int dumpCount = 0;
    /**
     * Built lazily by the first isIgnoredFrame call and kept afterwards.
     */
    private List<Pattern> filterPatterns = null;
    /**
     * Compiled lazily by parseCounts on first use.
     */
    public Pattern splitter = null;
    /**
     * Cached by getMarkerFile so the process name is resolved once.
     */
    private File markerFile = null;

    public AnrHandler(Context context) {
        this.context = context;
    }

    /**
     * Maps a fraction to one of six labels: at most 0, up to 0.1, up to 0.3, up to 0.6, up to 0.9,
     * and above 0.9; NaN fails every comparison and lands in the last one. For example, 0.45 falls
     * in the up-to-0.6 bucket.
     */
    private static String levelOf(float value) {
        return StringDecoder.decode(value <= 0f ? ""
            : value <= 0.1f ? ""
            : value <= 0.3f ? ""
            : value <= 0.6f ? ""
            : value <= 0.9f ? "" : ""
        );
    }

    /**
     * With a positive total it labels part/total, so part 3 of total 10 gives 0.3 and the
     * up-to-0.3 bucket; with a total of zero or less it only tells a positive part from a
     * non-positive one.
     */
    private static String ratioLevel(float part, float total) {
        if (total > 0) {
            return levelOf(part / total);
        }
        return StringDecoder.decode(part > 0 ? ""
            : "");
    }

    /**
     * Pairs a thread name with its frames, trimmed through trimJsonArray with limits 256 and 128,
     * and counts a truncation whenever trimming changed the length; returns null if the JSON
     * cannot be built.
     */
    private JSONObject buildStackEntry(String name, JSONArray frames) {
        JSONObject nodeObj = new JSONObject();
        JSONArray trimmed = JsonUtils2.trimJsonArray(256, 128, frames);
        if (trimmed.length() != frames.length()) {
            truncatedCount++;
        }
        try {
            nodeObj.put(StringDecoder.decode(""), name);
            nodeObj.put(StringDecoder.decode(""), trimmed);
        } catch (JSONException e) {
            return null;
        }
        return nodeObj;
    }

    /**
     * Treats the value as a percentage and labels it through levelOf, so 45 becomes 0.45 and the
     * up-to-0.6 bucket; it returns a bucket label, never a number.
     */
    private static String formatPercent(float value) {
        return levelOf(value / 100f);
    }

    /**
     * Sums one metric map into five groups by key suffix and writes labelled results under keys
     * prefixed with the category: a label for the total and shares of the second and third groups.
     */
    private static void fillCategoryStats(HashMap<String, Float> metrics, JSONObject report, String category) throws JSONException {
        String prefix = StringDecoder.decode("") + category;
        // An empty map yields one fixed entry and none of the derived keys.
        if (metrics.isEmpty()) {
            report.put(prefix + StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }
        float u = 0f;
        float s = 0f;
        float i = 0f;
        float n = 0f;
        float sIO = 0f;
        float total;
        // Keys are built as a package prefix plus a tag, so matching on the suffix groups them
        // whatever the prefix. Keys with no matching suffix are ignored, and -1 values stored
        // after failed parses still enter the sums.
        for (Map.Entry<String, Float> pair : metrics.entrySet()) {
            String key = pair.getKey();
            if (key.endsWith(StringDecoder.decode(""))) {
                u += pair.getValue();
            } else if (key.endsWith(StringDecoder.decode(""))) {
                s += pair.getValue();
            } else if (key.endsWith(StringDecoder.decode(""))) {
                i += pair.getValue();
            } else if (key.endsWith(StringDecoder.decode(""))) {
                n += pair.getValue();
            } else if (key.endsWith(StringDecoder.decode(""))) {
                sIO += pair.getValue();
            }
        }
        // The total is passed to formatPercent as a percentage, while the second and third groups
        // are labelled as shares of it. For example, with s=20, i=5 and total 50, the total gets
        // the 0.5 bucket, s gets 0.4 and i gets 0.1.
        total = u + s + i + n + sIO;
        report.put(prefix + StringDecoder.decode(""), formatPercent(total));
        report.put(prefix + StringDecoder.decode(""), ratioLevel(s, total));
        report.put(prefix + StringDecoder.decode(""), ratioLevel(i, total));
    }

    /**
     * Parses the system ANR message line by line with a small state machine: it finds the thread
     * line, then the header, then the load line, then the per-process CPU lines, and writes
     * thread, state, barrier and CPU labels into result. Any exception escapes to the caller.
     */
    private void fillStackInfo(String rawContent, JSONObject result) throws JSONException {
        SystemClock.uptimeMillis();
        String[] lines = rawContent.split("\n");
        String currentThread = StringDecoder.decode("");
        String stateLabel = StringDecoder.decode("");
        boolean barrier = false;
        float[] loadAvg = new float[] {-1, -1, -1};
        // States: 0 looks for the thread line, 1 the header, 2 the load line, 3 CPU rows; 4 and
        // above end the loop, and 10 is one such end state.
        int parseState = 0;
        HashMap<String, Float> cpuUsage = new HashMap<>();
        HashMap<String, Float> usrTimes = new HashMap<>();
        HashMap<String, Float> sysTimes = new HashMap<>();
        HashMap<String, Float> ioTimes = new HashMap<>();
        HashMap<String, Float> cpuShares = new HashMap<>();
        for (String line : lines) {
            if (TextUtils.isEmpty(line)) {
                continue;
            }
            switch (parseState) {
                case 0: {
                    String stripped = line.trim();
                    // Only a line with the expected prefix leaves state 0; everything before it is
                    // skipped.
                    if (stripped.startsWith(StringDecoder.decode(""))) {
                        currentThread = stripped.replace(StringDecoder.decode(""), "").trim();
                        parseState = 1;
                    }
                    break;
                }
                case 1: {
                    String cleanLine = line.trim();
                    String normalized = cleanLine.toLowerCase();
                    boolean secondHeader;
                    // There are two header variants: the first falls through so the same line is
                    // also tried as a load line, while the second moves to state 2 and waits for
                    // the next line.
                    if (normalized.startsWith(StringDecoder.decode(""))) {
                        cleanLine.substring(cleanLine.indexOf(':'));
                        secondHeader = false;
                    } else if (normalized.startsWith(StringDecoder.decode(""))) {
                        cleanLine.substring(cleanLine.indexOf(':'));
                        secondHeader = true;
                    } else {
                        // Any other line is skipped unless it carries a marker that sets a label
                        // and state 10, which ends parsing at the check after the switch.
                        if (normalized.contains(StringDecoder.decode(""))) {
                            stateLabel = StringDecoder.decode("");
                            parseState = 10;
                        }
                        break;
                    }
                    if (normalized.contains(StringDecoder.decode(""))) {
                        stateLabel = StringDecoder.decode("");
                    } else if (normalized.contains(StringDecoder.decode(""))) {
                        stateLabel = StringDecoder.decode("");
                    } else if (normalized.contains(StringDecoder.decode(""))) {
                        stateLabel = StringDecoder.decode("");
                        // For one label, a thread name that equals a fixed value is replaced by
                        // the text following a marker in the header line.
                        if (StringDecoder.decode("").equalsIgnoreCase(currentThread)) {
                            currentThread = cleanLine.substring(
                                cleanLine.indexOf(StringDecoder.decode(""))
                                    + StringDecoder.decode("").length()
                            ).trim();
                        }
                    } else if (!normalized.contains(StringDecoder.decode(""))) {
                        stateLabel = StringDecoder.decode("");
                    } else {
                        stateLabel = StringDecoder.decode("");
                    }
                    if (secondHeader) {
                        parseState = 2;
                        break;
                    }
                    // the first header line is also checked as a load line
                }
                // State 2 waits for the load line and ignores every line before it.
                case 2: {
                    String cleanLine = line.trim();
                    if (cleanLine.startsWith(StringDecoder.decode(""))) {
                        String replaced = cleanLine.replace(StringDecoder.decode(""), "").trim();
                        String[] parts = replaced.split(StringDecoder.decode(""));
                        // The split must give exactly three parts or the values stay -1; a
                        // non-numeric part throws NumberFormatException out of this method.
                        if (3 == parts.length) {
                            for (int i = 0; i < parts.length; i++) {
                                loadAvg[i] = Float.valueOf(parts[i]);
                            }
                        }
                        // Parsing moves on to CPU rows whether or not the three values were read.
                        parseState = 3;
                    }
                    break;
                }
                case 3: {
                    // State 3 tokenizes each CPU row; rows with fewer than two tokens are skipped.
                    String[] tokens = line.split(StringDecoder.decode(""));
                    int tokenCount = tokens.length;
                    if (tokenCount < 2) {
                        break;
                    }
                    // A row whose first two tokens match a fixed pair ends the CPU section only if
                    // some map already has data; before that it is skipped, though it can still
                    // set barrier.
                    if (StringDecoder.decode("")
                        .equalsIgnoreCase(tokens[0]) && StringDecoder.decode("")
                        .equalsIgnoreCase(tokens[1])) {
                        if (line.contains(StringDecoder.decode(""))) {
                            barrier = true;
                        }
                        if (!cpuUsage.isEmpty() || !usrTimes.isEmpty() || !sysTimes.isEmpty() || !cpuShares.isEmpty() || !ioTimes
                            .isEmpty()) {
                            parseState = 4;
                        }
                        break;
                    } else if (!cpuUsage.isEmpty() && !usrTimes.isEmpty() && !sysTimes.isEmpty() && !cpuShares.isEmpty() && !ioTimes
                        .isEmpty()) {
                        parseState = 4;
                    } else {
                        String pkgName = "";
                        HashMap<String, Float> metricTarget = null;
                        // Target choice runs in order, and four of the maps accept only their
                        // first matching row. Rows naming the app package always go to cpuShares,
                        // each under its own package prefix, so a repeated prefix overwrites the
                        // earlier value.
                        if (cpuUsage.isEmpty() && tokens[1].equalsIgnoreCase(StringDecoder.decode(""))) {
                            metricTarget = cpuUsage;
                        } else if (line.contains(context.getPackageName())) {
                            pkgName = "";
                            for (int idx = 0; idx < tokens.length; idx++) {
                                if (tokens[idx].contains(context.getPackageName())) {
                                    // The prefix is the token text after its first '/' with the
                                    // last character dropped; for a token like 1234/com.app: this
                                    // gives com.app: minus its final colon, com.app. When several
                                    // tokens contain the package, the last one wins.
                                    pkgName = tokens[idx].substring(tokens[idx].indexOf('/') + 1, tokens[idx].length() - 1) + "";
                                }
                            }
                            metricTarget = cpuShares;
                        } else if (usrTimes.isEmpty() && line.contains(StringDecoder.decode(""))) {
                            metricTarget = usrTimes;
                        } else if (ioTimes.isEmpty() && line.contains(StringDecoder.decode(""))) {
                            metricTarget = ioTimes;
                        } else if (sysTimes.isEmpty() && line.contains(StringDecoder.decode(""))) {
                            metricTarget = sysTimes;
                        }
                        if (metricTarget != null) {
                            int tokenIdx = 0;
                            // Finds the first token carrying the marker; if none does, tokenIdx
                            // equals tokens.length and the read below throws, which stores -1.
                            while (tokenIdx < tokens.length) {
                                if (tokens[tokenIdx].contains(StringDecoder.decode(""))) {
                                    break;
                                }
                                tokenIdx++;
                            }
                            try {
                                // cpuUsage keeps the raw value, while every other map divides by
                                // the CPU count; for example, 80 on an 8-core device is stored as
                                // 10.
                                float floatValue = Float.valueOf(tokens[tokenIdx].replace(StringDecoder.decode(""), ""));
                                metricTarget
                                    .put(
                                        pkgName + StringDecoder.decode(""),
                                        metricTarget == cpuUsage
                                            ? floatValue
                                            : floatValue / (float) DeviceInfoUtil.getCpuCount()
                                    );
                            } catch (Throwable tx) {
                                metricTarget.put(pkgName + StringDecoder.decode(""), -1.0f);
                            }
                            // Sub-fields are taken to lie three tokens apart, with each value one
                            // token before its tag.
                            tokenIdx += 3;
                            int subState = 0;
                            while (tokenIdx < tokens.length) {
                                String tag = null;
                                // a token that does not match the current tag is checked against the following ones
                                switch (subState) {
                                    case 0:
                                        if (StringDecoder.decode("")
                                            .equalsIgnoreCase(tokens[tokenIdx])) {
                                            tag = StringDecoder.decode("");
                                            subState = 1;
                                            break;
                                        }
                                    case 1:
                                        if (StringDecoder.decode("")
                                            .equalsIgnoreCase(tokens[tokenIdx])) {
                                            tag = StringDecoder.decode("");
                                            subState = 2;
                                            break;
                                        }
                                    case 2:
                                        if (StringDecoder.decode("").equalsIgnoreCase(tokens[tokenIdx])) {
                                            tag = StringDecoder.decode("");
                                            subState = 3;
                                            break;
                                        }
                                    case 3:
                                        if (StringDecoder.decode("").equalsIgnoreCase(tokens[tokenIdx])) {
                                            tag = StringDecoder.decode("");
                                            subState = 4;
                                            break;
                                        }
                                    case 4:
                                        if (StringDecoder.decode("")
                                            .equalsIgnoreCase(tokens[tokenIdx])) {
                                            tag = StringDecoder.decode("");
                                            subState = 5;
                                            break;
                                        }
                                    case 5:
                                        if (StringDecoder.decode("")
                                            .equalsIgnoreCase(tokens[tokenIdx])) {
                                            tag = StringDecoder.decode("");
                                            subState = 6;
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                if (tag != null) {
                                    try {
                                        // The value is read from the token just before the matched
                                        // tag; if it fails to parse, the tag is stored as -1.
                                        float floatValue = Float.valueOf(tokens[tokenIdx - 1].replace(StringDecoder.decode(""), ""));
                                        metricTarget
                                            .put(
                                                pkgName + tag,
                                                metricTarget == cpuUsage
                                                    ? floatValue
                                                    : floatValue / (float) DeviceInfoUtil.getCpuCount()
                                            );
                                    } catch (Throwable tx) {
                                        metricTarget.put(pkgName + tag, -1.0f);
                                    }
                                }
                                // The scan ends after the sixth tag or when the tokens run out.
                                if (subState >= 6) {
                                    break;
                                }
                                tokenIdx += 3;
                            }
                        }
                    }
                    break;
                }
            }
            // Reaching state 4 or more stops the loop, so later lines are never read.
            if (parseState >= 4) {
                break;
            }
        }
        // Barrier is stored as the string form of the boolean; thread and state keep whatever the
        // parse reached, including their initial values.
        result.put(StringDecoder.decode(""), currentThread);
        result.put(StringDecoder.decode(""), String.valueOf(barrier));
        result.put(StringDecoder.decode(""), stateLabel);
        fillCategoryStats(cpuShares, result, StringDecoder.decode(""));
        fillCategoryStats(cpuUsage, result, StringDecoder.decode(""));
        // For each of the three remaining maps, both the key and the value depend on whether the
        // map is empty; a filled map is reduced by MapStats and labelled as a percentage.
        String ioKey = usrTimes.isEmpty()
            ? StringDecoder.decode("")
            : StringDecoder.decode("");
        String ioVal = usrTimes.isEmpty()
            ? StringDecoder.decode("")
            : formatPercent(MapStats.reduce(usrTimes).floatValue());
        result.put(ioKey, ioVal);
        String pinKey = ioTimes.isEmpty()
            ? StringDecoder.decode("")
            : StringDecoder.decode("");
        String pinVal = ioTimes.isEmpty()
            ? StringDecoder.decode("")
            : formatPercent(MapStats.reduce(ioTimes).floatValue());
        result.put(pinKey, pinVal);
        String schedKey = sysTimes.isEmpty()
            ? StringDecoder.decode("")
            : StringDecoder.decode("");
        String schedVal = sysTimes.isEmpty()
            ? StringDecoder.decode("")
            : formatPercent(MapStats.reduce(sysTimes).floatValue());
        result.put(schedKey, schedVal);
    }

    /**
     * Clears the flag before dumping, so a markAnrStart that arrives during the dump sets it again
     * and is picked up later; returns whether a dump ran.
     */
    private boolean checkPendingDump(long now) {
        if (pendingDump) {
            pendingDump = false;
            dumpAnr(now);
            return true;
        }
        return false;
    }

    /**
     * Reports the crash-free flag sampled by the last dumpAnr, not whether ANR handling is
     * switched on.
     */
    public static boolean isEnabled(AnrHandler handler) {
        return handler.noPreviousCrash;
    }

    /**
     * Returns true when any filter pattern fully matches the thread name; parseTrace uses it to
     * keep such threads out of the top-stack ranking.
     */
    private boolean isIgnoredFrame(String text) {
        if (filterPatterns == null) {
            JSONArray listData = NativeCheck.getStackFilters();
            if (listData != null) {
                filterPatterns = new LinkedList<>();
                // Element 0 of the remote list is a header value, not a pattern; patterns start at
                // index 1.
                headerLine = listData.optString(0);
                for (int i = 1; i < listData.length(); i++) {
                    try {
                        // Patterns that fail to compile are skipped. If every remote pattern
                        // fails, the list stays empty and nothing is filtered, because the
                        // defaults below are added only when there is no remote list.
                        filterPatterns.add(Pattern.compile(listData.optString(i)));
                    } catch (Throwable ignored) {
                    }
                }
            }
            // Four built-in patterns are used when NativeCheck returns no list.
            if (filterPatterns == null) {
                filterPatterns = new LinkedList<>();
                filterPatterns.add(Pattern.compile(StringDecoder.decode("")));
                filterPatterns.add(Pattern.compile(StringDecoder.decode("")));
                filterPatterns.add(Pattern.compile(StringDecoder.decode("")));
                filterPatterns.add(Pattern.compile(StringDecoder.decode("")));
            }
        }
        for (Pattern pat : filterPatterns) {
            if (pat.matcher(text).matches()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Splits trace lines into thread blocks. Lines before the first section prefix go to
     * stackLines; after it, a quoted header line starts a block, and a blank line or the next
     * header ends one. Each finished block becomes anrInfo (the first block with a fixed tag) or
     * an entry in othersArr, and its counts compete for the three top-stack names.
     */
    private void parseTrace(JSONArray root) {
        if (root == null) {
            return;
        }
        // Results from any earlier parse are cleared so a failed or partial parse does not mix
        // with older data.
        anrInfo = null;
        nativeSummary = null;
        truncatedCount = 0;
        JSONArray othersArr = new JSONArray();
        JSONArray stackLines = new JSONArray();
        JSONArray stackData = new JSONArray();
        topStackFirst = StringDecoder.decode("");
        topStackSecond = StringDecoder.decode("");
        topStackThird = StringDecoder.decode("");
        // Maxima start at 0, so a thread needs a positive count to be named, and on ties the
        // earlier thread keeps the slot.
        int[] maxValues = new int[] {0, 0, 0};
        String threadTag = null;
        int section = 0;
        for (int i = 0; i < root.length(); i++) {
            String line = root.optString(i);
            // A blank line finishes the current block if it has frames and a tag, then starts a
            // new one.
            if (TextUtils.isEmpty(line)) {
                if (stackData.length() > 0 && !TextUtils.isEmpty(threadTag)) {
                    // Only the first block with the fixed tag becomes anrInfo; later ones with
                    // that tag are added to othersArr like any other thread.
                    if (anrInfo == null && StringDecoder.decode("").equals(threadTag)) {
                        anrInfo = buildStackText(stackData);
                    } else {
                        JSONObject item = buildStackEntry(threadTag, stackData);
                        othersArr.put(item);
                    }
                    try {
                        // Cuts the tag back to the name before '('; a tag with no '(' makes
                        // substring throw, which is caught, and the full tag is kept.
                        if (!StringDecoder.decode("").equals(threadTag)) {
                            threadTag = threadTag.substring(
                                0,
                                threadTag.indexOf('(')
                            ).trim();
                        }
                    } catch (Throwable tx) {
                    }
                    // Filtered threads still appear in anrInfo or othersArr; they are only left
                    // out of the top-stack ranking.
                    if (!isIgnoredFrame(threadTag)) {
                        int[] values = null;
                        // Malformed counts are reported through CrashListener and the block is not
                        // ranked; other failures are dropped silently.
                        try {
                            values = parseCounts(stackData);
                        } catch (IllegalArgumentException e) {
                            CrashListener.getInstance().onError(StringDecoder.decode(""), e);
                        } catch (Throwable ignored) {
                        }
                        if (values != null) {
                            if (values[0] > maxValues[0]) {
                                maxValues[0] = values[0];
                                topStackFirst = threadTag;
                            }
                            if (values[1] > maxValues[1]) {
                                maxValues[1] = values[1];
                                topStackSecond = threadTag;
                            }
                            if (values[2] > maxValues[2]) {
                                maxValues[2] = values[2];
                                topStackThird = threadTag;
                            }
                        }
                    }
                }
                if (stackData.length() > 0) {
                    stackData = new JSONArray();
                }
                threadTag = null;
                continue;
            }
            // Section 0 collects preamble lines; section 1 splits thread blocks. No other value is
            // set here, so the skip below does not occur with the values shown.
            if (section != 0) {
                if (section != 1) {
                    continue;
                }
                // A header line inside section 1 finishes the previous block in the same way as a
                // blank line.
                if (line.contains(StringDecoder.decode(""))) {
                    if (stackData.length() > 0 && !TextUtils.isEmpty(threadTag)) {
                        if (anrInfo == null && StringDecoder.decode("")
                            .equals(threadTag)) {
                            anrInfo = buildStackText(stackData);
                        } else {
                            JSONObject itemData = buildStackEntry(threadTag, stackData);
                            othersArr.put(itemData);
                        }
                        try {
                            if (!StringDecoder.decode("").equals(threadTag)) {
                                threadTag = threadTag.substring(
                                    0,
                                    threadTag.indexOf('(')
                                ).trim();
                            }
                        } catch (Throwable tx) {
                        }
                        if (!isIgnoredFrame(threadTag)) {
                            int[] values = null;
                            try {
                                values = parseCounts(stackData);
                            } catch (IllegalArgumentException e) {
                                CrashListener.getInstance().onError(StringDecoder.decode(""), e);
                            } catch (Throwable ignored) {
                            }
                            if (values != null) {
                                if (values[0] > maxValues[0]) {
                                    maxValues[0] = values[0];
                                    topStackFirst = threadTag;
                                }
                                if (values[1] > maxValues[1]) {
                                    maxValues[1] = values[1];
                                    topStackSecond = threadTag;
                                }
                                if (values[2] > maxValues[2]) {
                                    maxValues[2] = values[2];
                                    topStackThird = threadTag;
                                }
                            }
                        }
                    }
                    // The name is taken between the first quote, assumed at index 0, and the next
                    // quote. For a line like "worker-1" rest, the base tag is worker-1; for tags
                    // other than the fixed one, fixed text and the rest of the line are appended,
                    // to be cut at '(' later.
                    threadTag = line.substring(1, line.indexOf('\"', 1));
                    if (!StringDecoder.decode("").equals(threadTag)) {
                        threadTag = threadTag
                            + StringDecoder.decode("")
                            + line.substring(line.indexOf('\"', 2) + 1)
                            + StringDecoder.decode("");
                    }
                    if (stackData.length() > 0) {
                        stackData = new JSONArray();
                    }
                    stackData.put(line);
                    continue;
                }
                // Lines in section 1 before any header belong to no block and fall through into
                // stackLines.
                if (!TextUtils.isEmpty(threadTag)) {
                    stackData.put(line);
                    continue;
                }
            } else if (line.startsWith(StringDecoder.decode("")) || line
                .startsWith(StringDecoder.decode("")) || line
                .startsWith(StringDecoder.decode(""))) {
                section = 1;
            }
            stackLines.put(line);
        }
        // When thread entries exist, nativeLines is narrowed to the lines outside thread blocks,
        // and the summary records the entry count and the entries.
        if (othersArr.length() > 0) {
            nativeLines = stackLines;
            try {
                nativeSummary = new JSONObject();
                nativeSummary.put(StringDecoder.decode(""), othersArr.length());
                nativeSummary.put(StringDecoder.decode(""), othersArr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Collects runtime state and, on Lollipop and later, has the native layer dump thread traces
     * into a per-process file that parseTrace then reads. A request whose pendingTime equals the
     * last handled one skips the stats collection and native state dump but still redoes the trace
     * dump.
     */
    private void dumpAnr(long now) {
        if (lastHandledTime != pendingTime) {
            try {
                dumpTime = System.currentTimeMillis();
                threadArray = StatsCollector.getInstance().getHistory();
                eventLog = MessageQueueHelper.collectMessages(100, now);
                runInfo = StatsCollector.getInstance().snapshot(now).toJson();
                deviceInfo = new JSONObject();
                ProcessInfoUtil.collectMemoryInfo(context, deviceInfo);
                // The background flag and the crash-free flag are sampled here, so the report
                // reflects the state at dump time rather than at send time.
                rootStatus = isBackground();
                noPreviousCrash = !Npth.hasCrash();
            } catch (Throwable ignored) {
            }
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    lastAnrTime = dumpTime;
                    String filePath = AppFiles.getProcessNameTag();
                    File markedFile = new File(
                        AppFiles.getStoreDir(context),
                        filePath
                    );
                    // The trace file sits under the store directory in a process-tag folder and is
                    // named from the process name with ':' replaced by '_'.
                    markedFile = new File(markedFile, StringDecoder.decode("") + ProcessInfoUtil
                        .getProcessName(context)
                        .replace(':', '_') + StringDecoder.decode(""));
                    markedFile.getParentFile().mkdirs();
                    // The file is rewritten (append false) with a timestamp line before the native
                    // dump, so each dump starts fresh.
                    CrashFileUtils.writeText(
                        markedFile,
                        DateFormatUtil.getDateFormat().format(new Date(System.currentTimeMillis()))
                            + "\n",
                        false
                    );
                    // Records the process tag in RunState under a fixed key before the native dump
                    // runs.
                    RunState.put(StringDecoder.decode(""), filePath);
                    NativeImpl.dumpTraces(markedFile.getAbsolutePath());
                    try {
                        // An unreadable trace file is ignored; anrInfo then comes from the AnrData
                        // fallback below.
                        nativeLines = CrashFileUtils.readJsonLines(markedFile.getAbsolutePath());
                        parseTrace(nativeLines);
                    } catch (IOException ignored) {
                    } catch (Throwable e) {
                        CrashListener.getInstance().onError(StringDecoder.decode(""), e);
                    }
                }
                // Falls back to AnrData when there is no trace or no main-thread block was found.
                if (anrInfo == null) {
                    anrInfo = AnrData.getAnrInfo(true);
                }
            } catch (Throwable e) {
                CrashListener.getInstance().onError(StringDecoder.decode(""), e);
            }
            NativeFileUtil.dumpNativeState();
        } else {
            try {
                lastAnrTime = dumpTime;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    String filePath = AppFiles.getProcessNameTag();
                    File markedFile = new File(
                        AppFiles.getStoreDir(context),
                        filePath
                    );
                    markedFile = new File(markedFile, StringDecoder.decode("") + ProcessInfoUtil
                        .getProcessName(context)
                        .replace(':', '_') + StringDecoder.decode(""));
                    markedFile.getParentFile().mkdirs();
                    CrashFileUtils.writeText(
                        markedFile,
                        DateFormatUtil.getDateFormat().format(new Date(System.currentTimeMillis()))
                            + "\n",
                        false
                    );
                    RunState.put(StringDecoder.decode(""), filePath);
                    NativeImpl.dumpTraces(markedFile.getAbsolutePath());
                    try {
                        nativeLines = CrashFileUtils.readJsonLines(markedFile.getAbsolutePath());
                        parseTrace(nativeLines);
                    } catch (IOException ignored) {
                    } catch (Throwable e) {
                        CrashListener.getInstance().onError(StringDecoder.decode(""), e);
                    }
                }
                if (anrInfo == null) {
                    anrInfo = AnrData.getAnrInfo(true);
                }
            } catch (Throwable e) {
                CrashListener.getInstance().onError(StringDecoder.decode(""), e);
            }
        }
        // Marks this pendingTime as handled and clears it. When no start was recorded (-1), -2 is
        // stored so that a later -1 never equals lastHandledTime and always gets a full
        // collection.
        long tmp = pendingTime;
        pendingTime = -1;
        if (tmp == -1) {
            tmp = -2;
        }
        lastHandledTime = tmp;
    }

    /**
     * Each callback is isolated: a throwing callback is reported and the rest still run. Callbacks
     * that know about threads also get the parsed thread array.
     */
    private static void notifyAnrCallbacks(String text, JSONArray array) {
        for (ICrashCallback cb : CallbackRegistry.getInstance().getCrashCallbacks()) {
            try {
                if (cb instanceof ICrashAwareCallback) {
                    ((ICrashAwareCallback) cb).onCrashWithThreads(CrashType.ANR, text, null, array);
                } else {
                    cb.onCrash(CrashType.ANR, text, null);
                }
            } catch (Throwable e) {
                CrashListener.getInstance().onError(StringDecoder.decode(""), e);
            }
        }
    }

    /**
     * Reads counts from the first frame that contains the marker after index 0. The text from the
     * marker is split by splitter, and parts 1 and 2 are decoded as integers. For example, parts
     * x, 12, 30 give {12, 30, 42}. It returns null when no frame has the marker or the split gives
     * fewer than two parts.
     */
    @Nullable
    private int[] parseCounts(@NonNull JSONArray frames) {
        for (int idx = 0; idx < frames.length(); idx++) {
            String line = frames.optString(idx);
            int start = line == null || line.isEmpty() ? -1 : line
                .indexOf(StringDecoder.decode(""));
            // A marker at index 0 is skipped like a missing one.
            if (start <= 0) {
                continue;
            }
            if (splitter == null) {
                splitter = Pattern.compile(StringDecoder.decode(""));
            }
            String[] parts = splitter.split(line.substring(start));
            if (parts == null || parts.length < 2) {
                break;
            }
            try {
                // Integer.decode also accepts hex and octal forms. Any failure, including a split
                // with only two parts that lacks parts[2], becomes an IllegalArgumentException
                // that carries the line.
                int valA = Integer.decode(parts[1]);
                int valB = Integer.decode(parts[2]);
                return new int[] {valA, valB, valA + valB};
            } catch (Throwable e) {
                throw new IllegalArgumentException(StringDecoder.decode("") + line);
            }
        }
        return null;
    }

    /**
     * Labels the time since app start in eight ranges: under 30 s, 1 min, 2 min, 5 min, 10 min, 30
     * min, 1 h, and longer. For example, 90000 ms falls in the under-2-minutes range.
     */
    private String describeDelay(long time) {
        long delta = time - AppContext.getStartTime();
        return StringDecoder.decode(delta < 30000
            ? "" : delta < 60000
            ? "" : delta < 120000
            ? "" : delta < 300000
            ? "" : delta < 600000
            ? "" : delta < 1800000
            ? "" : delta < 3600000
            ? "" : ""
        );
    }

    /**
     * Builds the main-thread object from the trimmed frames, joined with a newline after each one,
     * and counts a truncation when trimming shortened them; returns null on a JSON failure.
     */
    private JSONObject buildStackText(@NonNull JSONArray frames) {
        JSONObject jsonObject = new JSONObject();
        JSONArray trimmed = JsonUtils2.trimJsonArray(256, 128, frames);
        if (trimmed.length() != frames.length()) {
            truncatedCount++;
        }
        try {
            jsonObject.put(StringDecoder.decode(""), 1);
            StringBuilder textBuilder = new StringBuilder();
            for (int idx = 0; idx < trimmed.length(); idx++) {
                textBuilder.append(trimmed.getString(idx));
                textBuilder.append('\n');
            }
            jsonObject.put(StringDecoder.decode(""), textBuilder.toString());
        } catch (JSONException e) {
            return null;
        }
        return jsonObject;
    }

    /**
     * Background means neither debug nor foreground, but it is forced to false while MemoryInfo
     * reports 2000 ms or less of elapsed time.
     */
    private boolean isBackground() {
        boolean status = !ProcessInfoUtil.isDebugOrForeground(context);
        if (status && MemoryInfo.getInstance().getElapsedTime() <= 2000) {
            status = false;
        }
        return status;
    }

    /**
     * The file lives in the app files directory; its name is a fixed prefix plus the process name
     * after a regex replacement.
     */
    private File getMarkerFile() {
        if (markerFile == null) {
            markerFile = new File(
                context.getFilesDir(),
                StringDecoder.decode("") + ProcessInfoUtil
                    .getProcessName(context)
                    .replaceAll(StringDecoder.decode(""), StringDecoder.decode(""))
            );
        }
        return markerFile;
    }

    private boolean isAnrEnabled() {
        return NativeCheck.isAnrEnabled();
    }

    /**
     * Idempotent while started. It creates the watcher and sets lastAnrTime to the app start time,
     * which is the baseline for the freshness windows in tryReport.
     */
    public void start() {
        if (started) {
            return;
        }
        monitor = new AnrWatcher(this);
        lastAnrTime = AppContext.getStartTime();
        started = true;
    }

    /**
     * Reports one ANR if there is anything to report, and returns true only when a non-empty
     * system ANR message was read. A local dump without a message produces only a provisional
     * record and keeps the cached data for a later call.
     */
    public boolean tryReport(int perLine, int lineCount) {
        boolean result = AnrStatus.check();
        boolean saved = false;
        long now = SystemClock.uptimeMillis();
        // Consumes any pending markAnrStart by dumping right away.
        boolean dumped = checkPendingDump(now);
        String dumpPath = AnrData.readAnrMessage(context, 1);
        long ts = System.currentTimeMillis();
        String cause = StringDecoder.decode("");
        // noDump means a local dump ran in this call but the system has not yet produced a
        // message.
        boolean noDump = TextUtils.isEmpty(dumpPath) && dumped;
        String topStack1 = StringDecoder.decode("");
        String topStack2 = StringDecoder.decode("");
        String topStack3 = StringDecoder.decode("");
        JSONArray threadArrv = null;
        JSONArray nativeLinesv = null;
        JSONObject deviceInfov = null;
        JSONObject runInfov = null;
        JSONObject threadsInfo = null;
        JSONArray logsInfo = null;
        boolean rootStatusv = false;
        // Entered when there is a fresh dump, a message, or both; cached data is then copied into
        // locals.
        if (dumped || !TextUtils.isEmpty(dumpPath)) {
            synchronized (lock) {
                if (!noDump) {
                    saved = true;
                }
            }
            // The cached dump is reused if it is under 20000 ms old. Otherwise a new dump runs,
            // and a flag set again since checkPendingDump is consumed here because that dump
            // covers it.
            if (anrInfo == null || System.currentTimeMillis() - lastAnrTime > 20000) {
                if (pendingDump) {
                    pendingDump = false;
                    cause = StringDecoder.decode("");
                }
                dumpAnr(now);
            } else {
                cause = StringDecoder.decode(noDump ? ""
                    : "");
            }
            // Copying into locals lets the fields be cleared below while the report still uses the
            // values captured here.
            threadsInfo = anrInfo;
            topStack1 = topStackFirst;
            topStack2 = topStackSecond;
            topStack3 = topStackThird;
            nativeLinesv = nativeLines;
            threadArrv = threadArray;
            logsInfo = eventLog;
            deviceInfov = deviceInfo;
            runInfov = runInfo;
            rootStatusv = rootStatus;
            ts = dumpTime;
            // On a full report the cache is cleared. With noDump it is kept so that a later call
            // with the message can reuse the same dump inside the 20 s window.
            if (!noDump) {
                anrInfo = null;
                nativeLines = null;
                eventLog = null;
                runInfo = null;
                threadArray = null;
                topStackFirst = StringDecoder.decode("");
                topStackSecond = StringDecoder.decode("");
                topStackThird = StringDecoder.decode("");
                truncatedCount = 0;
            }
        }
        // Reached only when no dump ran and no message was read, so nothing is reported in any
        // branch.
        if (!noDump && TextUtils.isEmpty(dumpPath)) {
            // A cache older than 20000 ms is dropped together with its provisional file.
            if (anrInfo != null
                && System.currentTimeMillis() - lastAnrTime > 20000) {
                anrInfo = null;
                nativeLines = null;
                eventLog = null;
                runInfo = null;
                threadArray = null;
                topStackFirst = StringDecoder.decode("");
                topStackSecond = StringDecoder.decode("");
                topStackThird = StringDecoder.decode("");
                truncatedCount = 0;
                File f = anrFile;
                if (f != null) {
                    CrashFileUtils.deleteRecursively(f);
                }
                anrFile = null;
                return false;
            }
            // Between 2000 and 20000 ms, with the native library loaded, the marker file is
            // deleted; the next loadDumpCount then finds no file and enables native ANR dumps.
            if (anrInfo != null
                && System.currentTimeMillis() - lastAnrTime > 2000) {
                if (NativeImpl.isLoaded()) {
                    CrashFileUtils.deleteRecursively(getMarkerFile());
                }
                return false;
            }
            return false;
        }
        // With nothing cached, stats are collected now, unless logs were already snapshotted, and
        // the info comes from AnrData using the enabled flag.
        if (threadsInfo == null) {
            try {
                if (logsInfo == null) {
                    threadArrv = StatsCollector.getInstance().getHistory();
                    logsInfo = MessageQueueHelper.collectMessages(100, now);
                    runInfov = StatsCollector.getInstance().snapshot(now).toJson();
                    deviceInfov = new JSONObject();
                    ProcessInfoUtil.collectMemoryInfo(context, deviceInfov);
                }
                threadsInfo = AnrData.getAnrInfo(enabled);
            } catch (Throwable ignored) {
            }
        }
        // An empty or missing info object means no report, and saved is returned as it stands.
        if (threadsInfo != null && threadsInfo.length() > 0) {
            try {
                threadsInfo.put(StringDecoder.decode(""), android.os.Process.myPid());
                threadsInfo.put(StringDecoder.decode(""), context.getPackageName());
                threadsInfo.put(StringDecoder.decode(""), 0);
                threadsInfo.put(StringDecoder.decode(""), 10);
                CrashEntity crashEntity = new CrashEntity(new JSONObject());
                crashEntity.put(StringDecoder.decode(""), threadsInfo.toString());
                crashEntity.put(StringDecoder.decode(""), 1);
                crashEntity.put(StringDecoder.decode(""), cause);
                crashEntity.put(StringDecoder.decode(""), threadArrv);
                crashEntity.put(StringDecoder.decode(""), runInfov);
                crashEntity.put(StringDecoder.decode(""), logsInfo);
                crashEntity.put(StringDecoder.decode(""), System.currentTimeMillis());
                crashEntity.put(StringDecoder.decode(""), ts);
                StartupMarker.createMarker();
                crashEntity.setDeviceInfo(deviceInfov);
                crashEntity.put(StringDecoder.decode(""),
                    noDump ? StringDecoder.decode("") : dumpPath);
                if (nativeLinesv != null) {
                    crashEntity.put(StringDecoder.decode(""), nativeLinesv);
                }
                // For a full report with no native summary, the current Java threads from
                // StackTraces are used instead; for noDump, the native summary is used as is.
                crashEntity.put(StringDecoder.decode(""), !noDump && (nativeSummary == null || nativeSummary.length() == 0)
                    ? StackTraces.getThreadsJson(null)
                    : nativeSummary);
                // ReporterManager may return a different entity, so every later put targets the
                // returned one.
                crashEntity = ReporterManager.getInstance().report(CrashType.ANR, crashEntity);
                crashEntity.put(StringDecoder.decode(""), rootStatusv);
                crashEntity.put(StringDecoder.decode(""), ThreadInfo.collect(AppContext.getContext()));
                crashEntity.put(StringDecoder.decode(""), StringDecoder.decode(""));
                crashEntity.put(StringDecoder.decode(""), AppContext.buildCrashFileName(ts, CrashType.ANR, false, false));
                crashEntity.put(StringDecoder.decode(""), RuntimeStats.counter.get());
                // The extras object is read before normalize and created and attached if it is
                // missing; every diagnostic below goes into it.
                JSONObject extendObj = crashEntity.getJson().optJSONObject(StringDecoder.decode(""));
                EntityUtils.normalize(crashEntity.getJson());
                try {
                    if (extendObj == null) {
                        extendObj = new JSONObject();
                        crashEntity.put(StringDecoder.decode(""), extendObj);
                    }
                    extendObj.put(StringDecoder.decode(""), cause);
                    extendObj.put(StringDecoder.decode(""), topStack1);
                    extendObj.put(StringDecoder.decode(""), topStack2);
                    extendObj.put(StringDecoder.decode(""), topStack3);
                    extendObj.put(StringDecoder.decode(""), headerLine);
                    extendObj.put(StringDecoder.decode(""), describeDelay(ts));
                    extendObj.put(StringDecoder.decode(""), String.valueOf(NativeCheck.getState()));
                    extendObj.put(StringDecoder.decode(""), String.valueOf(StartupMarker.createMarker()));
                    extendObj.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    extendObj.put(StringDecoder.decode(""), String.valueOf(crashEntity.isComplete()));
                    extendObj.put(StringDecoder.decode(""), String.valueOf(crashEntity.hasFilters()));
                    extendObj.put(StringDecoder.decode(""), String.valueOf(crashEntity.hasDeviceInfo()));
                    extendObj.put(StringDecoder.decode(""), String.valueOf(crashEntity.hasExtraInfo()));
                    extendObj.put(StringDecoder.decode(""), String.valueOf(Header.isReady()));
                    extendObj.put(StringDecoder.decode(""), String.valueOf(NativeImpl.getStatus()));
                    extendObj.put(StringDecoder.decode(""), String.valueOf(Header.isFilled()));
                    extendObj.put(StringDecoder.decode(""), String.valueOf(crashEntity.hasCustomData()));
                    extendObj.put(StringDecoder.decode(""), StringDecoder.decode(
                        NativeCrashConfig.isEnabled()
                            ? ""
                            : ""
                    ));
                    extendObj.put(StringDecoder.decode(""), String.valueOf(!pendingDump));
                    extendObj.put(StringDecoder.decode(""), String.valueOf(result));
                    extendObj.put(StringDecoder.decode(""), StringDecoder.decode(
                        Npth.hasCrash()
                            ? ""
                            : ""
                    ));
                    extendObj.put(StringDecoder.decode(""), String.valueOf(AnrData.getStatus()));
                    extendObj.put(StringDecoder.decode(""), StringDecoder.decode(""));
                    extendObj.put(StringDecoder.decode(""), String.valueOf(noDump));
                    extendObj.put(StringDecoder.decode(""), MemoryInfo.getInstance().getSummary());
                    // The truncation count is written only when at least one stack was trimmed.
                    if (truncatedCount > 0) {
                        extendObj.put(StringDecoder.decode(""), String.valueOf(truncatedCount));
                    }
                    // For noDump without native ANR support, the old header value is saved in the
                    // extras and the header field is overwritten with 2010. For a full report, the
                    // message is parsed into the extras, and a parse failure is reported without
                    // stopping the report.
                    if (noDump) {
                        if (!isAnrEnabled()) {
                            extendObj.put(StringDecoder.decode(""), String.valueOf(crashEntity
                                .getHeader()
                                .getJson()
                                .opt(StringDecoder.decode(""))));
                            crashEntity
                                .getHeader()
                                .getJson()
                                .put(StringDecoder.decode(""), 2010);
                        }
                    } else {
                        try {
                            fillStackInfo(dumpPath, extendObj);
                        } catch (Throwable e) {
                            CrashListener.getInstance().onError(StringDecoder.decode(""), e);
                        }
                    }
                } catch (Throwable ignored) {
                }
                // The provisional record is written to a named file in the root directory and kept
                // in anrFile, so a later full report or the staleness check can delete it.
                if (noDump) {
                    String text = Environment2.getSessionInfo();
                    File anrFileToSave = new File(
                        AppFiles.getRootDir(context),
                        AppContext.buildCrashFileName(ts, CrashType.ANR, false, false)
                    );
                    anrFile = anrFileToSave;
                    CrashFileUtils.saveJsonRecord(
                        anrFileToSave,
                        anrFileToSave.getName(),
                        text,
                        crashEntity.getJson(),
                        Environment2.getConfig()
                    );
                } else {
                    // A full report replaces the provisional file and is counted in CrashTracker;
                    // if that fails, the report stops here and saved (true) is returned.
                    try {
                        if (anrFile != null) {
                            CrashFileUtils.deleteRecursively(anrFile);
                            anrFile = null;
                        }
                        CrashTracker.getInstance().record(CrashType.ANR, ts, AppContext.getProcessTag());
                    } catch (Throwable e) {
                        CrashListener.getInstance().onError(StringDecoder.decode(""), e);
                        return saved;
                    }
                    try {
                        // A native log file over 1024 bytes adds a fixed flag to the entity.
                        if (NativeFileUtil.getNativeLogFile().length() > 1024) {
                            crashEntity.putString(
                                StringDecoder.decode(""),
                                StringDecoder.decode("")
                            );
                        }
                    } catch (Throwable ignored) {
                    }
                    try {
                        // Collected native crashes are counted in the extras and, when there are
                        // any, written to the named upload directory.
                        JSONArray nativeCrashes = NativeCrashCollector.collect(
                            AppFiles.getStringDir(AppContext.getLogName()),
                            AppFiles.getStoreDir(AppContext.getContext())
                        );
                        extendObj.put(
                            StringDecoder.decode(""),
                            String.valueOf(nativeCrashes.length())
                        );
                        if (nativeCrashes.length() > 0) {
                            CrashFileUtils.writeJsonArray(
                                AppFiles.getNamedUploadDir(AppContext.getLogName()),
                                nativeCrashes,
                                false
                            );
                        }
                    } catch (Throwable ignored) {
                    }
                    // The reason text is parsed into threads once and used both for saving,
                    // through the dispatch callback with the dump timestamp and the crash-free
                    // flag, and for the registered crash callbacks.
                    try {
                        String reason = threadsInfo.optString(StringDecoder.decode(""));
                        JSONArray parsedArray = EntityBuilder.parseThreads(reason);
                        JSONObject entityObj = crashEntity.getJson();
                        final long reportTime = ts;
                        EntityBuilder.dispatch(
                            entityObj,
                            parsedArray,
                            new EntityBuilder.Callback() {
                                @Override
                                public void onParsed(JSONObject jsonObj) {
                                    ReportManager.getInstance()
                                        .saveAnrReport(
                                            jsonObj,
                                            reportTime,
                                            isEnabled(
                                                AnrHandler.this
                                            )
                                        );
                                }
                            }
                        );
                        notifyAnrCallbacks(reason, parsedArray);
                    } catch (Throwable e) {
                        CrashListener.getInstance().onError(StringDecoder.decode(""), e);
                    }
                }
            } catch (Throwable e) {
                CrashListener.getInstance().onError(StringDecoder.decode(""), e);
            }
        }
        return saved;
    }

    /**
     * Only acts while started; the watcher is stopped and dropped, and a later start creates a new
     * one.
     */
    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        AnrWatcher observer = monitor;
        if (observer != null) {
            observer.stop();
        }
        monitor = null;
    }

    /**
     * Does nothing before start or after stop, when there is no watcher.
     */
    public void resume() {
        AnrWatcher observer = monitor;
        if (observer != null) {
            observer.resume();
        }
    }

    /**
     * Runs checkTask on the calling thread unless dispatching is set, checking once without the
     * lock and once under it.
     */
    public void dumpNow() {
        if (dispatching) {
            return;
        }
        synchronized (lock) {
            if (dispatching) {
                return;
            }
        }
        checkTask.run();
    }

    /**
     * When the native library is loaded, writes dumpCount + 1 to the marker file before flagging
     * the dump, so the number is on disk while the native dump runs. Write failures are reported
     * and the flag is still set.
     */
    public void markAnrStart() {
        if (NativeImpl.isLoaded()) {
            try {
                CrashFileUtils.writeText(getMarkerFile(), String.valueOf(dumpCount + 1), false);
            } catch (Throwable e) {
                CrashListener.getInstance()
                    .onError(
                        StringDecoder.decode(""),
                        e
                    );
            }
        }
        // pendingTime uses uptime millis; dumpAnr compares it with lastHandledTime to tell whether
        // this request was already handled.
        pendingTime = SystemClock.uptimeMillis();
        pendingDump = true;
    }

    /**
     * Reads the marker count and disables native ANR dumps from 2 on. For example, 1 keeps them
     * on, and 2 turns them off. A missing file re-enables them and leaves dumpCount unchanged, and
     * unparsable content deletes the marker without changing the native setting.
     */
    public void loadDumpCount() {
        File markerFile = getMarkerFile();
        try {
            dumpCount = Integer.decode(CrashFileUtils.readFileText(markerFile.getAbsolutePath()));
            if (dumpCount >= 2) {
                NativeImpl.setAnrEnabled(false);
            } else {
                NativeImpl.setAnrEnabled(true);
            }
        } catch (IOException e) {
            NativeImpl.setAnrEnabled(true);
        } catch (Throwable e) {
            CrashFileUtils.deleteRecursively(markerFile);
        }
    }
}
