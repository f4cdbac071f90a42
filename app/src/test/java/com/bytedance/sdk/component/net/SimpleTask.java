/* The event-log test's task: switches, executors, mode, upload policy, the tracking-request factory and payload crypto (no key here, so data passes through unchanged); it records what the log reports. */
package com.bytedance.sdk.component.net;

import android.content.Context;

import com.bytedance.sdk.component.message.CacheItem;
import com.bytedance.sdk.component.message.json.JsonMessage;
import com.bytedance.sdk.component.task.Request;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Implements Decryptor so that EventLogTest can assign it to ComponentRequest.decryptor. Its
 * public fields let a test change each switch before init.
 */
public class SimpleTask implements Decryptor {
    public Executor executor;
    public int mode;
    public int strategy;
    public String tag = "event";
    public String headerValue;
    /**
     * Enabled, active, batching and sending start on; logging, reporting, network-only and
     * detailed mode start off.
     */
    public boolean enabled = true, active = true, batchEnabled = true, sendEnabled = true, logEnabled, reportEnabled, networkOnly, detailed;
    public ErrorHandler errorHandler = new ErrorHandler();
    /**
     * A thread-safe list, because the test thread polls it while callbacks may arrive on the
     * executor passed in.
     */
    public final List<String> reports = new CopyOnWriteArrayList<>();

    public SimpleTask(Executor executor) { this.executor = executor; }

    /**
     * All four executor getters return the same executor, so every kind of work runs on whatever
     * the test supplies, which is a single thread in EventLogTest.
     */
    public Executor getExecutor() { return executor; }
    public Executor getCallbackExecutor() { return executor; }
    public Executor getFallbackExecutor() { return executor; }
    public Executor getPriorityExecutor() { return executor; }
    public int getMode() { return mode; }
    public int getStrategy() { return strategy; }
    public String getTag() { return tag; }
    public String getHeaderValue() { return headerValue; }
    public boolean isEnabled() { return enabled; }
    /**
     * The checks that take a context also answer false for a null context, whatever the switch
     * says.
     */
    public boolean isEnabled(Context context) { return enabled && context != null; }
    public boolean isActive() { return active; }
    public boolean isBatchEnabled() { return batchEnabled; }
    public boolean isSendEnabled() { return sendEnabled; }
    public boolean isLogEnabled() { return logEnabled; }
    public boolean isReportEnabled() { return reportEnabled; }
    public boolean isNetworkOnly() { return networkOnly; }
    public boolean isDetailed() { return detailed; }
    public boolean canSend(Context context) { return sendEnabled && context != null; }
    public boolean isAvailable(Context context) { return enabled && context != null; }
    public ErrorHandler getErrorHandler() { return errorHandler; }
    /**
     * The int mode is returned boxed as the report value.
     */
    public Object getReportValue() { return mode; }
    public void prepare() {
    }
    public void updateStatus(boolean ok) { reports.add("status " + ok); }
    public Request createRequest() { return new com.bytedance.sdk.component.task.UrlRequest(); }
    public String decrypt(String data) { return data; }
    public String encode(String data) { return data; }
    public CacheItem encrypt(JSONObject json) { return new JsonMessage(String.valueOf(System.nanoTime()), json); }

    public void report(boolean success, int code, String message, String url, long time) {
        reports.add(success + " " + code + " " + url);
    }
}
