/*
 * Single entry point that hands a crash entity to the reporter for its CrashType and returns the
 * assembled result. The instance is created lazily from InsightEnv's application context and gives
 * every reporter it creates the same CrashConfig and BatteryMonitor. Reporters are built on first
 * use of each type and cached. It can also wrap several already built entities into one report
 * with a fresh header.
 */
package com.ralnevan.insight.runtime.assembly;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.Header;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import overlay.StringDecoder;

public class ReporterManager {

    @SuppressLint("StaticFieldLeak")
    private static volatile ReporterManager instance;
    private Context context;
    private Map<CrashType, CrashReporter> reporters = new HashMap<>();
    private CrashConfig config;
    private BatteryMonitor batteryMonitor;

    /**
     * If CrashConfig.getInstance throws, both config and batteryMonitor stay null. If only the
     * BatteryMonitor constructor throws, just batteryMonitor stays null, and addBatteryStatus then
     * writes 0.
     */
    private ReporterManager(@NonNull Context context) {
        this.context = context;
        try {
            config = CrashConfig.getInstance();
            batteryMonitor = new BatteryMonitor(context);
        } catch (Throwable e) {
            com.ralnevan.insight.ErrorReporter.getInstance().reportError(StringDecoder.decode(""), e);
        }
    }

    /**
     * Throws IllegalArgumentException when InsightEnv has no application context, and retries on
     * each later call until one is available.
     */
    public static ReporterManager getInstance() {
        if (instance == null) {
            Context c = com.ralnevan.insight.InsightEnv.getApplicationContext();
            if (c == null) {
                throw new IllegalArgumentException(StringDecoder.decode(""));
            }
            instance = new ReporterManager(c);
        }

        return instance;
    }

    @Nullable
    private CrashReporter getReporter(CrashType type) {
        // Cached reporters keep the config and monitor they were given at creation. A type without
        // a case yields null and is not cached, so each call for it runs the switch again.
        CrashReporter result = reporters.get(type);
        if (result != null) {
            return result;
        }

        switch (type) {
            case JAVA:
                result = new JavaReporter(context, config, batteryMonitor);
                break;
            case DART:
                result = new DartReporter(context, config, batteryMonitor);
                break;
            case LAUNCH:
                result = new LaunchReporter(context, config, batteryMonitor);
                break;
            case NATIVE:
                result = new NativeReporter(context, config, batteryMonitor);
                break;
            case ANR:
                result = new AnrReporter(context, config, batteryMonitor);
                break;
            case CUSTOM_JAVA:
                result = new CustomJavaReporter(context, config, batteryMonitor);
                break;
            case BLOCK:
                result = new BlockReporter(context, config, batteryMonitor);
                break;
            case ENSURE:
                result = new EnsureReporter(context, config, batteryMonitor);
                break;
            default:
                result = null;

        }

        if (result != null) {
            reporters.put(type, result);
        }

        return result;
    }

    /**
     * Runs all steps without a callback or breakUp. A null type, or a type with no reporter,
     * returns input unchanged.
     */
    public CrashEntity report(CrashType type, CrashEntity input) {

        if (type == null) {
            return input;
        }

        CrashReporter reporter = getReporter(type);
        if (reporter != null) {
            return reporter.runSteps(input, null, false);
        }
        return input;
    }

    /**
     * Same as report, but passes the callback and breakUp flag through to runSteps.
     */
    public CrashEntity reportWithCallback(CrashType type, CrashEntity input, @Nullable CrashReporter.Callback2 callback, boolean breakUp) {

        if (type == null) {
            return input;
        }

        CrashReporter reporter = getReporter(type);
        if (reporter != null) {
            return reporter.runSteps(input, callback, breakUp);
        }

        return input;
    }

    /**
     * Returns null for a null or empty list. Otherwise each entity's JSON goes into one array
     * stored under a key from StringDecoder, infoArray is stored under another key, and a new
     * header with device, common, runtime, process and extra info is attached. The listed entities
     * are not run through any reporter.
     */
    public CrashEntity buildMultiReport(List<? extends CrashEntity> crashList, JSONArray infoArray) {
        if (crashList == null || crashList.isEmpty()) {
            return null;
        }
        CrashEntity output = new CrashEntity();
        JSONArray logJson = new JSONArray();
        for (CrashEntity crashEntity : crashList) {
            logJson.put(crashEntity.getJson());
        }

        output.put(StringDecoder.decode(""), (Object) logJson);
        output.put(StringDecoder.decode(""), (Object) infoArray);

        Header header = Header.create(context);
        Header.addDeviceInfo(header);
        header.addCommonInfo();
        header.addRuntimeInfo();
        header.addProcessInfo();
        Header.addExtraInfo(header);

        output.setHeader(header);

        return output;
    }

}
