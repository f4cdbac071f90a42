/*
 * Keeps three short rolling text histories built from cache-item summaries, copies them into the
 * items' JSON, and writes diagnostic log lines and flow-control counters about batches of
 * CacheItem objects. Most readers pull a field out of a JSON string nested in the item's top-level
 * JSON. They return null, 0 or -1 instead of throwing when the item or its JSON is null, when the
 * current task's mode rules the read out, or when the nested string fails to parse. recordEntries
 * feeds the pending history. reportBatchSent then stamps send timing and, through appendSentInfo,
 * writes the joined event and pending histories into each batch-enabled type-0 item, while
 * attachTimingInfo writes the joined request history the same way. The histories are static,
 * shared by all callers, and touched only inside synchronized static methods, so they share one
 * class-wide lock; initKnownKeys must run before the known-key filter excludes anything, because
 * isKnownKey answers false while the map is null.
 */
package com.bytedance.sdk.component.logging;

import android.text.TextUtils;

import com.bytedance.sdk.component.net.RuntimeConfig;
import com.bytedance.sdk.component.net.report.StyleProps;
import com.bytedance.sdk.component.message.CacheItem;
import com.bytedance.sdk.component.message.json.JsonMessage;
import com.bytedance.sdk.component.stats.core.ThreadManager;
import overlay.StringDecoder;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportLogger {

    private static final LinkedList<String> sessionLogs = new LinkedList<>();
    /**
     * Request summaries appended by attachTimingInfo through recordRequestLog, which holds the
     * list at ten entries or fewer.
     */
    private static final LinkedList<String> requestLogs = new LinkedList<>();
    /**
     * Event summaries appended by appendSentInfo through recordEventLog, capped at ten entries the
     * same way.
     */
    private static final LinkedList<String> eventLogs = new LinkedList<>();
    /**
     * Pending entries added by recordEntry and read by joinPendingLogs; reading never clears them,
     * only newer entries push old ones out.
     */
    private static final LinkedList<String> pendingLogs = new LinkedList<>();

    private static final Map<String, Integer> countByKey = new HashMap<>();
    /**
     * Stays null until initKnownKeys runs; only membership matters, since every value stored is 1.
     */
    private static HashMap<String, Integer> knownKeys = null;
    private static int pendingCount = 0;
    private static String baseTag = StringDecoder.decode("");
    private static int retryCount = 0;

    /**
     * Builds the known-key map once; any later call returns at the null check. Repeated strings in
     * the array collapse into one entry because put overwrites the earlier mapping.
     */
    public static void initKnownKeys() {
        if (knownKeys != null) return;
        String[] events = {
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")};
        // Passing the array length only sets the initial capacity; the map still grows as its load
        // factor requires while the loop fills it.
        knownKeys = new HashMap<>(events.length);
        for (String key : events) {
            knownKeys.put(key, 1);
        }
    }

    /**
     * Appends one summary to the request history and returns the whole history joined, each entry
     * followed by the decoded separator. When ten entries are already held, the oldest is removed
     * before the append, so after an eleventh call the list holds calls two to eleven and its size
     * never passes ten. Being static and synchronized, it shares the class lock with the other
     * history methods and with getErrorCode.
     */
    private static synchronized String recordRequestLog(String s) {
        LinkedList<String> summaries = requestLogs;
        if (summaries.size() >= 10L) {
            summaries.removeFirst();
            summaries.add(s);
        } else {
            summaries.add(s);
        }

        // The join runs while the lock is still held, so the returned text matches the list
        // exactly as it stood right after this append.
        StringBuilder sb = new StringBuilder();
        for (String item : summaries) {
            sb.append(item);
            sb.append(StringDecoder.decode(""));
        }
        return sb.toString();
    }

    /**
     * Same ten-entry rolling rule and joining as recordRequestLog, applied to the event history;
     * appendSentInfo stores the returned text in the item's nested payload.
     */
    private static synchronized String recordEventLog(String s) {
        LinkedList<String> aggregated = eventLogs;
        if (aggregated.size() >= 10L) {
            aggregated.removeFirst();
            aggregated.add(s);
        } else {
            aggregated.add(s);
        }

        StringBuilder sb = new StringBuilder();
        for (String item : aggregated) {
            sb.append(item);
            sb.append(StringDecoder.decode(""));
        }

        return sb.toString();
    }

    /**
     * Same ten-entry cap as the other histories but returns nothing; the joined form is produced
     * later and separately by joinPendingLogs.
     */
    private static synchronized void recordPendingLog(String str) {
        if (pendingLogs.size() >= 10L) {
            pendingLogs.removeFirst();
            pendingLogs.add(str);
        } else {
            pendingLogs.add(str);
        }
    }

    /**
     * Returns one field of the JSON object nested as a string in the item's JSON. A null item or
     * JSON, disabled mode, or an empty nested string all give null; a nested string that parses
     * but lacks the field gives an empty string, because optString returns an empty string for
     * missing keys.
     */
    public static String extractPayloadValue(CacheItem item) {
        if (item == null || item.getJson() == null) {
            return null;
        }
        if (isDisabledMode()) {
            return null;
        }

        JSONObject json = item.getJson();
        String str = json.optString(StringDecoder.decode(""));
        if (!TextUtils.isEmpty(str)) {
            // A nested string that is not valid JSON is printed to the stack trace and turned into
            // null rather than thrown to the caller.
            try {
                JSONObject payload = new JSONObject(str);
                String optString = payload.optString(StringDecoder.decode(""));

                return optString;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * Joins the pending history with the decoded separator after each entry; an empty history
     * yields an empty string. Since nothing is removed here, the same entries reach every item
     * that appendSentInfo stamps until newer entries displace them.
     */
    private static synchronized String joinPendingLogs() {
        StringBuilder sb = new StringBuilder();
        LinkedList<String> logs = pendingLogs;
        for (String str : logs) {
            sb.append(str);
            sb.append(StringDecoder.decode(""));
        }
        return sb.toString();
    }

    /**
     * Records the time from the item's start to now as a flow-control latency, stamps the item's
     * end time, then, for batch-enabled type-0 items whose payload key is not known, writes the
     * joined request history into the nested payload. For example, an item started at 1000 ms and
     * handled at 1250 ms records a latency of 250. Every exception, including one from calling
     * isReportEnabled on a missing current task, lands in the empty catch, so callers never see a
     * failure.
     */
    public static void attachTimingInfo(CacheItem item) {
        try {
            if (RuntimeConfig.getInstance().getCurrentTask().isReportEnabled()) {
                long currentTime = System.currentTimeMillis() - item.getStartTime();
                ThreadManager.flowControl.recordLatency(currentTime);

                item.setEndTime(System.currentTimeMillis());
                // Only type-0 items in batch mode receive the request history; the task is re-read
                // from RuntimeConfig on each check.
                if (item.getType() == 0 && RuntimeConfig.getInstance().getCurrentTask() != null && RuntimeConfig.getInstance().getCurrentTask().isBatchEnabled()) {
                    String payloadValue = getPayloadString(item);
                    // Items whose payload key is in the known-key map are left untouched; before
                    // initKnownKeys runs, no key counts as known.
                    if (!isKnownKey(payloadValue)) {
                        JSONObject json = item.getJson();
                        String str = item.getJson().optString(StringDecoder.decode(""));
                        // With an existing nested payload, the history field is filled only when
                        // it is still empty, so an item handled twice keeps the history from its
                        // first pass; the payload is serialized back into the top-level JSON
                        // either way.
                        if (!TextUtils.isEmpty(str)) {
                            JSONObject payload = new JSONObject(str);
                            String optString = payload.optString(StringDecoder.decode(""));
                            if (TextUtils.isEmpty(optString))
                                payload.put(StringDecoder.decode(""), recordRequestLog(payloadValue + StringDecoder.decode("") + getEndTime(item)));
                            json.put(StringDecoder.decode(""), payload.toString());

                        } else {
                            // With no nested payload yet, a new object is created holding only the
                            // history and stored as a string in the top-level JSON.
                            JSONObject payload = new JSONObject();
                            payload.put(StringDecoder.decode(""), recordRequestLog(payloadValue + StringDecoder.decode("") + getEndTime(item)));
                            json.put(StringDecoder.decode(""), payload.toString());
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads a long from the nested payload, and only in normal mode (mode 0). A missing nested
     * field gives an empty string, which makes the JSONObject constructor throw; the error is
     * logged and 0 returned, so 0 stands for absent, unparsable and wrong mode alike.
     */
    public static long getStartTime(CacheItem item) {
        if (item == null || item.getJson() == null) {
            return 0;
        }

        if (!isNormalMode()) {
            return 0;
        }
        try {
            JSONObject payload = new JSONObject(item.getJson().optString(StringDecoder.decode("")));
            return payload.optLong(StringDecoder.decode(""));
        } catch (Exception e) {
            LogHelper.logError(e.getMessage());
            return 0;
        }
    }

    /**
     * Same rules as getStartTime for a different nested field. attachTimingInfo, appendSentInfo
     * and recordEntry embed this value in history entries, so entries made outside normal mode
     * carry 0.
     */
    public static long getEndTime(CacheItem item) {
        if (item == null || item.getJson() == null) {
            return 0;
        }

        if (!isNormalMode()) {
            return 0;
        }
        try {
            JSONObject payload = new JSONObject(item.getJson().optString(StringDecoder.decode("")));
            return payload.optLong(StringDecoder.decode(""));
        } catch (Exception e) {
            LogHelper.logError(e.getMessage());
            return 0;
        }
    }

    /**
     * Writes one warning line describing an item, only in normal mode. Type-1 items log URL,
     * result code, tag and request id; type-0 items log their payload plus whichever of start and
     * end time are non-zero, then tag and request id. Any exception is logged instead of thrown.
     */
    public static void logRequestResult(CacheItem item) {
        try {
            if (!isNormalMode()) {
                return;
            }

            StyleProps task = RuntimeConfig.getInstance().getCurrentTask();
            // A non-empty tag records the current flow-control failure count into StatsReporter
            // before the logging check, so this happens even when logging is off.
            if (!TextUtils.isEmpty(item.getTag())) {
                StatsReporter.record(ThreadManager.flowControl.getFailureCount(), 1);
            }
            if (task != null && task.isLogEnabled()) {
                if (item.getType() == 1) {
                    LogHelper.logWarningWithTag(StringDecoder.decode(""), StringDecoder.decode("") + StringDecoder.decode("") + getRequestUrl(item) + StringDecoder.decode("") + getResultCode(item) + StringDecoder.decode("") + item.getTag() + StringDecoder.decode("") + extractRequestId(item) + StringDecoder.decode(""));
                } else if (item.getType() == 0) {
                    if (item.getKind() != 3) {
                        StringBuilder sb = new StringBuilder();
                        long endTime = getEndTime(item);
                        // The opening text depends on whether a non-zero end time was found; both
                        // branches then append the payload from getPayloadString.
                        if (endTime != 0) {
                            sb.append(StringDecoder.decode(""));
                            sb.append(StringDecoder.decode(""));
                            sb.append(getPayloadString(item));
                        } else {
                            sb.append(StringDecoder.decode(""));
                            sb.append(StringDecoder.decode(""));
                            sb.append(getPayloadString(item));
                        }
                        // A zero start or end time means the nested field was absent or
                        // unparsable, so it is left out of the line instead of printed as 0.
                        long startTime = getStartTime(item);
                        if (startTime != 0) {
                            sb.append(StringDecoder.decode(""));
                            sb.append(startTime);
                        }
                        if (endTime != 0) {
                            sb.append(StringDecoder.decode(""));
                            sb.append(endTime);
                        }
                        sb.append(StringDecoder.decode("")).append(item.getTag()).append(StringDecoder.decode("")).append(extractRequestId(item)).append(StringDecoder.decode(""));
                        LogHelper.logWarningWithTag(StringDecoder.decode(""), sb.toString());
                    } else if (item.getJson() != null) {
                        String payloadValue = item.getJson().optString(StringDecoder.decode(""));
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append(StringDecoder.decode(""));
                        sb2.append(StringDecoder.decode(""));
                        sb2.append(payloadValue);
                        long startTime2 = getStartTime(item);
                        if (startTime2 != 0) {
                            sb2.append(StringDecoder.decode(""));
                            sb2.append(startTime2);
                        }
                        long endTime2 = getEndTime(item);
                        if (endTime2 != 0) {
                            sb2.append(StringDecoder.decode(""));
                            sb2.append(endTime2);
                        }
                        sb2.append(StringDecoder.decode("")).append(item.getTag()).append(StringDecoder.decode("")).append(extractRequestId(item)).append(StringDecoder.decode(""));
                        LogHelper.logWarningWithTag(StringDecoder.decode(""), sb2.toString());
                    } else {
                        // Kind-3 items without JSON get a fixed message with no item details.
                        LogHelper.logWarningWithTag(StringDecoder.decode(""), StringDecoder.decode(""));
                    }
                }
            }
        } catch (Exception e) {
            LogHelper.logError(e.getMessage());
        }
    }

    /**
     * Takes the nested JSON string from one top-level field for type-1 items and another for every
     * other type, parses it and returns one field. An empty nested string fails to parse, logs an
     * error and yields null, which the log lines built by logRequestResult then show as the text
     * null.
     */
    private static String extractRequestId(CacheItem item) {
        if (item == null || item.getJson() == null) {
            return null;
        }
        if (!isNormalMode()) {
            return null;
        }

        JSONObject json = item.getJson();
        String str = item.getType() == 1 ? json.optString(StringDecoder.decode("")) : json.optString(StringDecoder.decode(""));
        try {
            JSONObject payload = new JSONObject(str);
            String optString = payload.optString(StringDecoder.decode(""));
            return optString;
        } catch (JSONException e) {
            LogHelper.logError(e.getMessage());
            return null;
        }
    }

    /**
     * For batch-enabled type-0 items with an unknown payload key, stores in the nested payload
     * both the event history, after adding this item's payload and end time, and the current
     * pending history. When the history field is already filled, neither history is recorded nor
     * rewritten, so a second pass neither grows the event history nor refreshes the stored text.
     */
    public static void appendSentInfo(CacheItem item) {
        try {
            if (item.getType() == 0 && RuntimeConfig.getInstance().getCurrentTask() != null && RuntimeConfig.getInstance().getCurrentTask().isBatchEnabled()) {
                JSONObject json = item.getJson();
                String payloadValue = getPayloadString(item);
                if (!isKnownKey(payloadValue)) {
                    extractPayloadValue(item);
                    // An item with null JSON reaches this line because a null payload is never a
                    // known key; the resulting exception goes to the catch below and is logged.
                    String str = json.optString(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(str)) {
                        JSONObject payload = new JSONObject(str);
                        String optString = payload.optString(StringDecoder.decode(""));
                        if (TextUtils.isEmpty(optString)) {
                            payload.put(StringDecoder.decode(""), recordEventLog(payloadValue + StringDecoder.decode("") + getEndTime(item)));
                            // The pending history is joined after the event history is recorded,
                            // in a separate synchronized call, so entries another thread adds in
                            // between are included.
                            String joined = joinPendingLogs();
                            payload.put(StringDecoder.decode(""), joined);
                        }
                        json.put(StringDecoder.decode(""), payload.toString());
                    } else {
                        // A fresh nested payload is built when none exists, holding both joined
                        // histories.
                        JSONObject payload = new JSONObject();
                        payload.put(StringDecoder.decode(""), recordEventLog(payloadValue + StringDecoder.decode("") + getEndTime(item)));
                        String joined = joinPendingLogs();
                        payload.put(StringDecoder.decode(""), joined);
                        json.put(StringDecoder.decode(""), payload.toString());
                    }
                }
            }
        } catch (Exception e) {
            LogHelper.logError(e.getMessage());
        }
    }

    /**
     * Picks the top-level field by kind, one key for kind 3 and another for every other kind.
     * Returns null for a null item or JSON or in disabled mode; a missing field gives an empty
     * string, which isKnownKey then looks up like any other key.
     */
    public static String getPayloadString(CacheItem item) {
        if (item == null || item.getJson() == null) {
            return null;
        }
        if (isDisabledMode()) {
            return null;
        }
        if (item.getKind() == 3) {
            return item.getJson().optString(StringDecoder.decode(""));
        } else {
            return item.getJson().optString(StringDecoder.decode(""));
        }
    }

    /**
     * Reads an int from the nested payload; it is 0 when absent, unparsable or outside normal
     * mode, and reportBatch writes 0 as its no-error marker. Being static and synchronized, it
     * waits for any thread inside the history methods.
     */
    public static synchronized int getErrorCode(CacheItem item) {
        if (item == null || item.getJson() == null) {
            return 0;
        }

        if (!isNormalMode()) {
            return 0;
        }
        try {
            JSONObject payload = new JSONObject(item.getJson().optString(StringDecoder.decode("")));
            return payload.optInt(StringDecoder.decode(""));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * True in mode 0 or 1; false in mode 2, for any other mode value, and when there is no current
     * task.
     */
    public static boolean isAnyLoggingEnabled() {
        return isNormalMode() || isVerboseMode();
    }

    /**
     * Blocked only in disabled mode, unlike the nested-payload readers that require normal mode,
     * so verbose mode still returns the field. A missing field gives an empty string, which
     * logRequestState skips.
     */
    public static String getRequestUrl(CacheItem item) {
        if (item == null || item.getJson() == null) {
            return null;
        }
        if (isDisabledMode()) {
            return null;
        }
        return item.getJson().optString(StringDecoder.decode(""));
    }

    /**
     * Returns -1 for a null item or JSON, any mode other than normal, or a nested string that does
     * not parse, but 0 when the payload parses and lacks the field, since optInt defaults to 0; in
     * the logs -1 and 0 therefore mean different things.
     */
    public static int getResultCode(CacheItem item) {
        if (item == null || item.getJson() == null) {
            return -1;
        }
        if (!isNormalMode()) {
            return -1;
        }
        try {
            JSONObject payload = new JSONObject(item.getJson().optString(StringDecoder.decode("")));
            return payload.optInt(StringDecoder.decode(""));
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * False until initKnownKeys has built the map, so every item passes the known-key filter
     * before then; a null key is also answered false.
     */
    public static boolean isKnownKey(String str) {
        HashMap<String, Integer> hashMap = knownKeys;
        if (hashMap == null || str == null) {
            return false;
        }
        return hashMap.containsKey(str);
    }

    /**
     * The mode is read fresh from the current task on every call. With no current task all three
     * mode checks are false, so disabled-mode guards let reads through while normal-mode guards
     * block them.
     */
    public static boolean isNormalMode() {
        StyleProps task = RuntimeConfig.getInstance().getCurrentTask();
        return task != null && task.getMode() == 0;
    }

    /**
     * For each item with a non-zero enqueue time, counts one request, adds the time since enqueue
     * to the flow-control total, and stamps the send time; every non-null item then goes through
     * appendSentInfo. After the loop the connect count grows by the full list size, nulls
     * included. For example, items enqueued 40 and 60 ms ago plus one with enqueue time 0 add 100
     * to the total, 2 to the request count and 3 to the connect count.
     */
    public static void reportBatchSent(List<CacheItem> list, int i) {
        try {
            if (RuntimeConfig.getInstance().getCurrentTask().isReportEnabled()) {
                for (CacheItem item : list) {
                    // An item with enqueue time 0 gets no timing update but still goes through
                    // appendSentInfo below.
                    if (item != null && item.getEnqueueTime() != 0) {
                        long sendTime = System.currentTimeMillis() - item.getEnqueueTime();
                        ThreadManager.flowControl.getRequestCount().incrementAndGet();
                        ThreadManager.flowControl.getTotalBytes().getAndAdd(sendTime);
                        item.setSentTime(System.currentTimeMillis());
                    }
                    if (item == null) continue;
                    appendSentInfo(item);
                }
                ThreadManager.flowControl.getConnectCount().getAndAdd(list.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean isDisabledMode() {
        StyleProps task = RuntimeConfig.getInstance().getCurrentTask();
        return task != null && task.getMode() == 2;
    }

    public static boolean isVerboseMode() {
        StyleProps task = RuntimeConfig.getInstance().getCurrentTask();
        return task != null && task.getMode() == 1;
    }

    /**
     * Traces one field of the given JSON and the message priority cast to int, only when logging
     * is enabled and the mode is normal or verbose.
     */
    public static void logEventError(JSONObject json, JsonMessage message) {
        StyleProps task = RuntimeConfig.getInstance().getCurrentTask();
        if (task != null && task.isLogEnabled() && isAnyLoggingEnabled()) {
            LogHelper.traceInfo(StringDecoder.decode("") + json.optString(StringDecoder.decode("")) + " " + (int) message.getPriority());
        }
    }

    /**
     * Builds one warning line for a whole batch. Type-0 items add payload, start time, optional
     * end time and an error-code part, with kind-3 ones adding only their payload; type-1 items
     * add result code and URL; other types add nothing but still count in the trailing list size.
     * No try block surrounds the loop, so an exception from any item reaches the caller.
     */
    public static void reportBatch(List<CacheItem> list, int status, String str) {
        StyleProps task = RuntimeConfig.getInstance().getCurrentTask();
        if (task != null && task.isLogEnabled() && list != null && !isDisabledMode()) {
            boolean hasEvents = false;
            StringBuilder sb = new StringBuilder();
            for (CacheItem item : list) {
                if (item.getType() == 0) {
                    JSONObject json = item.getJson();
                    String payloadValue = getPayloadString(item);

                    // For kind 3 the top-level field replaces the getPayloadString result only
                    // when JSON exists; without JSON the null from getPayloadString is appended as
                    // the text null.
                    if (item.getKind() == 3) {
                        if (json != null) {
                            payloadValue = json.optString(StringDecoder.decode(""));
                        }
                        sb.append(StringDecoder.decode(""));
                        sb.append(payloadValue);
                        sb.append(StringDecoder.decode(""));
                    } else {
                        // Each of these three reads parses the nested payload again, and each
                        // gives 0 outside normal mode, so in verbose mode the start time prints as
                        // 0 and the error part shows the no-error marker.
                        long startTime = getStartTime(item);
                        long endTime = getEndTime(item);
                        int errorCode = getErrorCode(item);
                        sb.append(StringDecoder.decode(""));
                        sb.append(startTime);
                        sb.append(StringDecoder.decode(""));
                        sb.append(payloadValue);
                        if (endTime != 0) {
                            sb.append(StringDecoder.decode(""));
                            sb.append(endTime);
                        }
                        // An error code of 0 is written as a fixed marker; any other code is
                        // written with surrounding text.
                        if (errorCode == 0) {
                            sb.append(StringDecoder.decode(""));
                        } else {
                            sb.append(StringDecoder.decode(""));
                            sb.append(errorCode);
                            sb.append(StringDecoder.decode(""));
                        }
                    }

                    // hasEvents only selects which of two header texts the final warning begins
                    // with; type-1 items alone never set it.
                    hasEvents = true;
                } else if (item.getType() == 1) {
                    String requestUrl = getRequestUrl(item);
                    int resultCode = getResultCode(item);
                    sb.append(StringDecoder.decode(""));
                    sb.append(resultCode);
                    sb.append(StringDecoder.decode(""));
                    sb.append(requestUrl);
                    sb.append(StringDecoder.decode(""));
                }
            }
            if (hasEvents) {
                LogHelper.logWarningWithTag(StringDecoder.decode(""), StringDecoder.decode("") + sb + getStatusName(status) + StringDecoder.decode("") + str + StringDecoder.decode("") + list.size());
            } else {
                LogHelper.logWarningWithTag(StringDecoder.decode(""), StringDecoder.decode("") + sb + getStatusName(status) + StringDecoder.decode("") + str + StringDecoder.decode("") + list.size());
            }
        }
    }

    /**
     * Maps status codes 1 through 7 to their decoded names; any other code, including 0 and
     * negatives, falls to the default name.
     */
    public static String getStatusName(int status) {
        switch (status) {
            case 1:
                return StringDecoder.decode("");
            case 2:
                return StringDecoder.decode("");
            case 3:
                return StringDecoder.decode("");
            case 4:
                return StringDecoder.decode("");
            case 5:
                return StringDecoder.decode("");
            case 6:
                return StringDecoder.decode("");
            case 7:
                return StringDecoder.decode("");
            default:
                return StringDecoder.decode("");
        }
    }

    /**
     * Adds one pending-history entry made of payload, end time, the extracted nested value and the
     * caller's string, only for type-0 items in batch mode whose payload key is unknown.
     * extractPayloadValue runs before the type check, so its parse errors are printed even for
     * items that are then skipped. For example, payload a, end time 0 and a null nested value give
     * an entry holding a, 0, null and the caller's string joined by separators.
     */
    private static void recordEntry(CacheItem item, String str, StyleProps task) {
        String payloadValue = getPayloadString(item);
        if (!isKnownKey(payloadValue)) {
            String payloadStr = extractPayloadValue(item);
            if (item.getType() == 0 && task.isBatchEnabled()) {
                recordPendingLog(payloadValue + StringDecoder.decode("") + getEndTime(item) + StringDecoder.decode("") + payloadStr + StringDecoder.decode("") + str);
            }
        }
    }

    /**
     * Writes one warning with the success flag and status name, adding URL and payload only when
     * they are non-empty. The disabled check returns before the task is tested, and each check
     * reads the current task on its own.
     */
    public static void logRequestState(boolean success, int status, CacheItem item) {
        StyleProps task = RuntimeConfig.getInstance().getCurrentTask();
        if (isDisabledMode()) {
            return;
        }
        if (task != null && task.isLogEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode(""));
            sb.append(success);
            sb.append(StringDecoder.decode(""));
            sb.append(getStatusName(status));
            String requestUrl = getRequestUrl(item);
            // getRequestUrl gives null or an empty string when nothing is available;
            // TextUtils.isEmpty treats both as empty.
            if (!TextUtils.isEmpty(requestUrl)) {
                sb.append(StringDecoder.decode(""));
                sb.append(requestUrl);
            }
            String payloadString = getPayloadString(item);
            if (!TextUtils.isEmpty(payloadString)) {
                sb.append(StringDecoder.decode(""));
                sb.append(payloadString);
            }
            LogHelper.logWarningWithTag(StringDecoder.decode(""), sb.toString());
        }
    }

    /**
     * Traces the time elapsed since startTime and updates flow-control counters when reporting is
     * enabled. Code 200 adds the elapsed time to the queue-wait total, counts one queue entry and
     * adds the list size to the error and idle counters. Any other code is logged, adds the list
     * size to the cache-hit counter for -1 or the cancel counter otherwise, adds the elapsed time
     * to the queue-wait-max counter and counts one queue event; for example, code 500 with five
     * items after 300 ms adds 5, 300 and 1 respectively.
     */
    public static void reportResult(int code, List<CacheItem> list, long startTime) {
        StyleProps task = RuntimeConfig.getInstance().getCurrentTask();
        if (task != null && task.isReportEnabled()) {
            long currentTimeMillis = System.currentTimeMillis() - startTime;
            LogHelper.traceInfo(StringDecoder.decode("") + currentTimeMillis);
            if (code == 200) {
                ThreadManager.flowControl.getQueueWaitTotal().getAndAdd(currentTimeMillis);
                ThreadManager.flowControl.getQueueSize().incrementAndGet();
                ThreadManager.flowControl.getErrorCount().getAndAdd(list.size());
                ThreadManager.flowControl.getIdleCount().getAndAdd(list.size());
            } else {
                LogHelper.logError(StringDecoder.decode("") + code + StringDecoder.decode(""));
                if (code == -1) {
                    ThreadManager.flowControl.getCacheHitCount().getAndAdd(list.size());
                } else {
                    ThreadManager.flowControl.getCancelCount().getAndAdd(list.size());
                }
                ThreadManager.flowControl.getQueueWaitMax().getAndAdd(currentTimeMillis);
                ThreadManager.flowControl.getQueueCount().incrementAndGet();
            }
        }
    }

    /**
     * Returns early with no current task, and records only when reporting is enabled and the list
     * is non-null; null items are skipped. An exception from any entry is logged and ends the
     * loop, so later items in the list are not recorded.
     */
    public static void recordEntries(List<CacheItem> list, String str) {
        try {
            StyleProps task = RuntimeConfig.getInstance().getCurrentTask();
            if (task == null) {
                return;
            }
            if (task.isReportEnabled() && list != null) {
                for (CacheItem item : list) {
                    if (item != null) {
                        recordEntry(item, str, task);
                    }
                }
            }
        } catch (Exception e) {
            LogHelper.logError(e.getMessage());
        }
    }
}
