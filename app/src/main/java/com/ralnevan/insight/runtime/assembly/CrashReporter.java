/*
 * Builds a crash report entity by running numbered steps over it, each adding one group of data:
 * common and plugin info, runtime info with user-data callbacks, battery level with custom data, a
 * header hook, and battery info. runSteps drives the loop, wraps each step in an optional
 * Callback2, records how long each step took, and ends with finishReport. Subclasses reshape the
 * result by overriding processStep, getStepCount and finishReport, and through the switches
 * shouldAddConfig, shouldAddHeader and isBatteryEnabled.
 */
package com.ralnevan.insight.runtime.assembly;

import android.content.Context;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.ralnevan.insight.AttachUserData;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ICommonParams;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.util.ContextUtils;
import com.ralnevan.insight.util.FileDescriptorUtil;
import com.ralnevan.insight.util.ProcessInfoUtil;
import com.ralnevan.insight.util.StackTraces;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import overlay.StringDecoder;

public abstract class CrashReporter {
    public Context context;

    public CrashConfig config;

    public BatteryMonitor batteryMonitor;

    public CrashType crashType;

    public ICommonParams commonParams;

    public CrashReporter(CrashType type, Context context, CrashConfig config, BatteryMonitor monitor) {
        this.crashType = type;
        this.context = context;
        this.config = config;
        this.batteryMonitor = monitor;
        this.commonParams = com.ralnevan.insight.InsightEnv.getConfigManager().getCommonParams();
    }

    /**
     * Runs the start callbacks for this crash type and then the end callbacks. Each writes into a
     * JSON object that is taken from the entity, or created and stored on it when absent. A
     * callback that throws has its error stored in place of its value and gets no timing entry,
     * because the timing is recorded only after putValue returns.
     */
    private void attachUserData(CrashEntity entity) {
        List attachUserDataStart = com.ralnevan.insight.InsightEnv.getCallbackCenter().getAttachUserDataStart(crashType);

        // 记录各 userData 回调的耗时
        Map<String, Object> extras = new HashMap<>();

        JSONObject output = entity.getJson().optJSONObject(StringDecoder.decode(""));
        if (output == null) {
            output = new JSONObject();
            entity.put(StringDecoder.decode(""), output);
        }

        if (attachUserDataStart != null) {
            for (int i = 0; i < attachUserDataStart.size(); i++) {
                try {
                    AttachUserData userData = (AttachUserData) attachUserDataStart.get(i);

                    long startTime = SystemClock.uptimeMillis();
                    CrashEntity.putValue(output, userData.getUserData(crashType));

                    // The extras.size() suffix keeps the keys unique: a class registered twice
                    // gets suffixes 0 and 1. Start and end entries share this one counter.
                    extras.put(StringDecoder.decode("") + userData.getClass().getName() + StringDecoder.decode("") + extras.size(), SystemClock.uptimeMillis() - startTime);
                } catch (Throwable e) {
                    CrashEntity.putError(output, e);
                }
            }
        }

        try {
            output.put(StringDecoder.decode(""), FileDescriptorUtil.countOpenFds());
        } catch (Throwable ig) {
        }

        List attachUserDataEnd = com.ralnevan.insight.InsightEnv.getCallbackCenter().getAttachUserDataEnd(crashType);
        if (attachUserDataEnd != null) {
            JSONObject endOutput = entity.getJson().optJSONObject(StringDecoder.decode(""));
            if (endOutput == null) {
                endOutput = new JSONObject();
                entity.put(StringDecoder.decode(""), endOutput);
            }

            for (int i = 0; i < attachUserDataEnd.size(); i++) {
                try {
                    AttachUserData userData = (AttachUserData) attachUserDataEnd.get(i);

                    long startTime = SystemClock.uptimeMillis();
                    CrashEntity.putValue(endOutput, userData.getUserData(crashType));

                    extras.put(StringDecoder.decode("") + userData.getClass().getName() + StringDecoder.decode("") + extras.size(), SystemClock.uptimeMillis() - startTime);

                } catch (Throwable e) {
                    CrashEntity.putError(endOutput, e);
                }
            }
        }

        // 写入 extra
        for (Map.Entry<String, Object> entry : extras.entrySet()) {
            // Timings from both callback lists, end callbacks included, are written into the
            // start-callback object.
            try {
                output.put(entry.getKey(), entry.getValue());
            } catch (Throwable ignore) {
            }
        }
    }

    /**
     * Hooks that runSteps calls around each step: processStep runs before the reporter's own step
     * and processLastStep after it, and each returns the entity to continue with. The boolean
     * passed to processLastStep is true only for the last index. onError receives any throwable
     * from either hook or from the step itself.
     */
    public interface Callback2 {

        public CrashEntity processStep(int step, CrashEntity output);
        public CrashEntity processLastStep(int step, CrashEntity output, boolean times);
        public void onError(Throwable t);
    }

    /**
     * A null input becomes an empty entity. Each call is caught on its own, so a failing step does
     * not stop the later ones. The throwable goes to tick.onError, or is dropped when there is no
     * callback.
     */
    public CrashEntity runSteps(@Nullable CrashEntity input, @Nullable CrashReporter.Callback2 tick, boolean breakUp) {

        if (input == null) {
            input = new CrashEntity();
        }

        // Without breakUp, out stays the object that input refers to as long as each step and hook
        // returns the entity it received, which is what the base steps do.
        CrashEntity out = input;
        for (int i = 0; i < getStepCount(); i++) {
            long ss = SystemClock.uptimeMillis();

            try {
                if (tick != null) {
                    out = tick.processStep(i, out);
                }
            } catch (Throwable e) {
                if (tick != null) {
                    tick.onError(e);
                }
            }

            try {
                out = processStep(i, out);
            } catch (Throwable e) {
                if (tick != null) {
                    tick.onError(e);
                }
            }

            try {
                if (tick != null) {
                    boolean lastStep = (i == getStepCount() - 1);
                    out = tick.processLastStep(i, out, lastStep);
                }
            } catch (Throwable e) {
                if (tick != null) {
                    tick.onError(e);
                }
            }

            // 分段模式下，每步结果合并回 input 后重新开始
            if (tick != null && breakUp) {
                // In breakUp mode, step 0's result becomes the accumulator. Each later step starts
                // on a fresh empty entity whose JSON is then merged into it, so at i = 3 only the
                // additions made in step 3 are merged.
                if (i != 0) {
                    input.mergeItems(out.getJson());
                } else {
                    input = out;
                }
                out = new CrashEntity();
            }
            // Elapsed milliseconds are stored as a string under a prefix from StringDecoder plus
            // the index. For example, a step 2 lasting 15 ms stores "15" under the key ending in
            // 2.
            input.putString(StringDecoder.decode("") + i, String.valueOf(SystemClock.uptimeMillis() - ss));
        }

        return finishReport(input);
    }

    /**
     * Iteration count for runSteps, covering indices 0 to 5 by default. Index 3 has no case in
     * processStep.
     */
    public int getStepCount() {
        return 6;
    }

    /**
     * Sends one index to its data group, and an index without a case returns the entity untouched.
     * The subclasses that override this method call it first and then extend the same entity.
     */
    public CrashEntity processStep(int step, CrashEntity input) {

        if (input == null) {
            input = new CrashEntity();
        }

        switch (step) {
            case 0:
                addCommonInfo(input);
                break;
            case 1:
                addRuntimeInfo(input);
                attachUserData(input);
                break;
            case 2:
                addBatteryStatus(input);
                break;
            case 4:
                addHeaderIfNeeded(input);
                break;
            case 5:
                addBatteryInfo(input);
                break;

        }

        return input;
    }

    public CrashEntity finishReport(CrashEntity input) {

        return input;
    }

    /**
     * If getPluginInfo throws, the stack trace is stored as a map key, after a prefix from
     * StringDecoder, with the value 0, so the failure still shows up in the report.
     */
    public CrashEntity addCommonInfo(CrashEntity input) {

        input.put(com.ralnevan.insight.InsightEnv.getExtraKey(), com.ralnevan.insight.InsightEnv.getExtraValue());

        if (com.ralnevan.insight.InsightEnv.isFlagSet()) {
            input.put(StringDecoder.decode(""), 1);
        }

        try {
            Map<String, Object> pluginInfo = commonParams.getPluginInfo();
            input.putAll(pluginInfo);
        } catch (Throwable e) {
            try {
                Map<String, Object> map = new HashMap<>();
                map.put(StringDecoder.decode("") + StackTraces.getStackTraceString(e), 0);
                input.putAll(map);
            } catch (Throwable ignore) {
            }
        }

        input.mergeJson(com.ralnevan.insight.InsightEnv.getCommonInfo());

        input.put(StringDecoder.decode(""), (Object) ProcessInfoUtil.getProcessName(com.ralnevan.insight.InsightEnv.getApplicationContext()));

        return input;
    }

    /**
     * The first key is set to 1 only outside the main process. Config is attached only when
     * shouldAddConfig() is true and config is non-null.
     */
    public CrashEntity addRuntimeInfo(CrashEntity input) {

        if (!ProcessInfoUtil.isMainProcess(com.ralnevan.insight.InsightEnv.getApplicationContext())) {
            input.put(StringDecoder.decode(""), 1);
        }
        input.put(StringDecoder.decode(""), android.os.Process.myPid());

        input.putAll(com.ralnevan.insight.InsightEnv.getRuntimeParams());

        if (shouldAddConfig()) {
            if (config != null) {
                input.setConfig(config);
            }
        }

        try {
            input.putPatchInfo(commonParams.getPatchInfo());
        } catch (Throwable e) {
            try {
                input.putPatchInfo(Arrays.asList(StringDecoder.decode("") + StackTraces.getStackTraceString(e)));
            } catch (Throwable ignore) {
            }
        }

        String customValue = com.ralnevan.insight.InsightEnv.getCustomValue();
        if (customValue != null) {
            input.put(StringDecoder.decode(""), (Object) customValue);
        }

        input.put(StringDecoder.decode(""), !ProcessInfoUtil.isDebugOrForeground(context));

        return input;
    }

    public boolean shouldAddConfig() {
        return true;
    }

    public CrashEntity addBatteryInfo(CrashEntity input) {

        // Runs at step 5, and reporters that return false from isBatteryEnabled skip it.
        if (isBatteryEnabled()) {
            JSONObject batteryInfo = ContextUtils.getBatteryInfo(context);
            input.mergeJson(batteryInfo);
        }

        return input;
    }

    public boolean isBatteryEnabled() {
        return true;
    }

    public CrashEntity addBatteryStatus(CrashEntity input) {

        // Writes 0 when no monitor was given, the same value a monitor reports before any matching
        // broadcast arrives.
        input.put(StringDecoder.decode(""), batteryMonitor == null ? 0 : batteryMonitor.getLevel());

        input.mergeItems(com.ralnevan.insight.InsightEnv.getCallbackCenter().getCustomData());

        return input;
    }

    public CrashEntity addHeaderIfNeeded(CrashEntity input) {

        // The base shouldAddHeader returns false and onHeaderReady is empty, so step 4 adds
        // nothing unless a subclass overrides both.
        if (shouldAddHeader()) {
            onHeaderReady(input);
        }
        return input;
    }

    public boolean shouldAddHeader() {
        return false;
    }

    public void onHeaderReady(CrashEntity input) {
    }

    public void onBeforeReport(CrashEntity input) {}
}
