/*
 * Holds a set of AtomicLong counters and timers for network request statistics and turns them into
 * a JSON report. Callers fetch a counter through its getter and update it directly. recordLatency
 * instead adds a latency and bumps the request count as one step under the instance lock. toJson
 * reads every counter, derives averages for latency, bytes and queue waits, and adds process-wide
 * values from RuntimeConfig and ThreadManager; a further group of counters is added only when the
 * current task is detailed. reset zeroes every counter under the same lock that recordLatency
 * holds.
 */
package com.bytedance.sdk.component.stats.report.counter;

import com.bytedance.sdk.component.net.ErrorHandler;
import com.bytedance.sdk.component.net.RuntimeConfig;
import com.bytedance.sdk.component.net.core.StyleProps;
import com.bytedance.sdk.component.stats.core.ThreadManager;

import java.util.concurrent.atomic.AtomicLong;

import overlay.StringDecoder;

import org.json.JSONObject;

/**
 * 监控统计计数器
 * <p>
 * 所有计数器使用原子类保证线程安全
 */
public class ReportCounters {
    /**
     * 总耗时
     */
    private AtomicLong totalLatency = new AtomicLong(0);
    /**
     * 请求次数
     */
    private AtomicLong requestCount = new AtomicLong(0);
    /**
     * Like the two above, each counter starts at zero and changes only through the AtomicLong its
     * getter hands out, through recordLatency, or through reset. No method here reassigns the
     * field, so a reference a caller keeps stays live across resets.
     */
    private AtomicLong totalBytes = new AtomicLong(0);
    /**
     * Divisor for the average bytes in toJson: totalBytes over sampleCount, with zero treated as
     * one.
     */
    private AtomicLong sampleCount = new AtomicLong(0);
    private AtomicLong successCount = new AtomicLong(0);
    private AtomicLong failureCount = new AtomicLong(0);
    private AtomicLong timeoutCount = new AtomicLong(0);
    private AtomicLong cancelCount = new AtomicLong(0);
    private AtomicLong retryCount = new AtomicLong(0);
    private AtomicLong connectCount = new AtomicLong(0);
    private AtomicLong errorCount = new AtomicLong(0);
    private AtomicLong idleCount = new AtomicLong(0);
    private AtomicLong cacheHitCount = new AtomicLong(0);
    private AtomicLong cacheMissCount = new AtomicLong(0);
    /**
     * toJson divides queueWaitTotal by this value, treating zero as one, and also reports it raw.
     */
    private AtomicLong queueSize = new AtomicLong(0);
    /**
     * Divisor for queueWaitMax in toJson, again with zero treated as one; it is reported raw as
     * well.
     */
    private AtomicLong queueCount = new AtomicLong(0);
    private AtomicLong queueWaitTotal = new AtomicLong(0);
    private AtomicLong queueWaitMax = new AtomicLong(0);
    private AtomicLong pendingCount = new AtomicLong(0);
    private AtomicLong receivedBytes = new AtomicLong(0);
    private AtomicLong sentBytes = new AtomicLong(0);
    private AtomicLong dnsTime = new AtomicLong(0);
    private AtomicLong sslTime = new AtomicLong(0);
    private AtomicLong connectTime = new AtomicLong(0);
    private AtomicLong readTime = new AtomicLong(0);
    private AtomicLong writeTime = new AtomicLong(0);
    /**
     * startCount is always reported, while wakeCount through abortCount appear in the report only
     * when the current task is detailed.
     */
    private AtomicLong startCount = new AtomicLong(0);
    private AtomicLong wakeCount = new AtomicLong(0);
    private AtomicLong pauseCount = new AtomicLong(0);
    private AtomicLong resumeCount = new AtomicLong(0);
    private AtomicLong stopCount = new AtomicLong(0);
    private AtomicLong skipCount = new AtomicLong(0);
    private AtomicLong abortCount = new AtomicLong(0);


    /**
     * Except retryBytes, which is always reported, this group reaches the toJson output only
     * inside the detailed branch.
     */
    private AtomicLong bodyBytes = new AtomicLong(0);
    private AtomicLong headerBytes = new AtomicLong(0);
    private AtomicLong chunkCount = new AtomicLong(0);
    private AtomicLong chunkBytes = new AtomicLong(0);
    private AtomicLong localAddrCount = new AtomicLong(0);
    private AtomicLong remoteAddrCount = new AtomicLong(0);
    private AtomicLong tlsTime = new AtomicLong(0);
    private AtomicLong proxyTime = new AtomicLong(0);
    private AtomicLong redirectCount = new AtomicLong(0);
    private AtomicLong reuseCount = new AtomicLong(0);
    private AtomicLong poolHitCount = new AtomicLong(0);
    private AtomicLong poolMissCount = new AtomicLong(0);
    private AtomicLong retryBytes = new AtomicLong(0);


    /**
     * These I/O and connection counters, down to ackCount, are always part of the report, not only
     * in detailed mode.
     */
    private AtomicLong ioQueueSize = new AtomicLong(0);
    private AtomicLong bufferCount = new AtomicLong(0);
    private AtomicLong sendTime = new AtomicLong(0);
    private AtomicLong receiveTime = new AtomicLong(0);
    private AtomicLong flushCount = new AtomicLong(0);

    private AtomicLong lookupCount = new AtomicLong(0);
    private AtomicLong requestTime = new AtomicLong(0);
    private AtomicLong responseCount = new AtomicLong(0);
    private AtomicLong pendingTime = new AtomicLong(0);
    private AtomicLong idleTime = new AtomicLong(0);
    private AtomicLong closeCount = new AtomicLong(0);
    private AtomicLong openCount = new AtomicLong(0);
    private AtomicLong ackCount = new AtomicLong(0);

    /**
     * Returns the live counter rather than a copy of its value, so callers increment it directly
     * and without the instance lock; the same holds for every getter in this class.
     */
    public AtomicLong getResumeCount() {
        return resumeCount;
    }

    public AtomicLong getStopCount() {
        return stopCount;
    }

    public AtomicLong getSkipCount() {
        return skipCount;
    }

    public AtomicLong getAbortCount() {
        return abortCount;
    }

    public AtomicLong getWakeCount() {
        return wakeCount;
    }

    public AtomicLong getPauseCount() {
        return pauseCount;
    }

    public AtomicLong getStartCount() {
        return startCount;
    }

    public AtomicLong getWriteTime() {
        return writeTime;
    }

    public AtomicLong getReadTime() {
        return readTime;
    }

    public AtomicLong getConnectTime() {
        return connectTime;
    }

    public AtomicLong getSslTime() {
        return sslTime;
    }

    public AtomicLong getDnsTime() {
        return dnsTime;
    }

    public AtomicLong getIdleCount() {
        return idleCount;
    }

    public AtomicLong getSentBytes() {
        return sentBytes;
    }

    public AtomicLong getReceivedBytes() {
        return receivedBytes;
    }

    /**
     * Holding the instance lock keeps a reset from landing between the two updates in
     * recordLatency. Updates made through getters are not blocked, though, and survive or vanish
     * depending on whether they hit before or after the matching set(0). Each counter is zeroed
     * separately, so a concurrent toJson can see some counters already cleared and others not.
     */
    public synchronized void reset() {
        {
            getTotalBytes().set(0);
            getQueueSize().set(0);
            getQueueCount().set(0);
            getCacheMissCount().set(0);
            getQueueWaitMax().set(0);
            getQueueWaitTotal().set(0);
            getCacheHitCount().set(0);
            getErrorCount().set(0);
            getTimeoutCount().set(0);
            getTotalLatency().set(0);
            getSuccessCount().set(0);
            getRetryCount().set(0);
            getFailureCount().set(0);
            getConnectCount().set(0);
            getSampleCount().set(0);
            getRequestCount().set(0);
            getCancelCount().set(0);
            getIdleCount().set(0);

            getPendingCount().set(0);
            getReceivedBytes().set(0);
            getSentBytes().set(0);
            getDnsTime().set(0);
            getSslTime().set(0);
            getConnectTime().set(0);
            getReadTime().set(0);
            getWriteTime().set(0);
            getStartCount().set(0);
            getWakeCount().set(0);
            getPauseCount().set(0);
            getResumeCount().set(0);
            getStopCount().set(0);
            getSkipCount().set(0);
            getAbortCount().set(0);

            // Detailed-only counters are cleared here too, even when no report ever includes them.
            getBodyBytes().set(0);
            getHeaderBytes().set(0);
            getChunkCount().set(0);
            getChunkBytes().set(0);
            getRetryBytes().set(0);
            getLocalAddrCount().set(0);
            getRemoteAddrCount().set(0);
            getTlsTime().set(0);
            getProxyTime().set(0);
            getRedirectCount().set(0);
            getReuseCount().set(0);
            getPoolHitCount().set(0);
            getPoolMissCount().set(0);
            getBufferCount().set(0);
            getIoQueueSize().set(0);

            getReceiveTime().set(0);
            getFlushCount().set(0);
            getSendTime().set(0);

            getLookupCount().set(0);
            getRequestTime().set(0);
            getResponseCount().set(0);
            getIdleTime().set(0);
            getPendingTime().set(0);
            getCloseCount().set(0);
            getOpenCount().set(0);
            getAckCount().set(0);
        }
    }

    public AtomicLong getCancelCount() {
        return cancelCount;
    }

    public AtomicLong getSampleCount() {
        return sampleCount;
    }

    public AtomicLong getRequestCount() {
        return requestCount;
    }

    public AtomicLong getConnectCount() {
        return connectCount;
    }

    public AtomicLong getPendingCount() {
        return pendingCount;
    }

    public AtomicLong getTotalLatency() {
        return totalLatency;
    }

    public AtomicLong getTotalBytes() {
        return totalBytes;
    }

    public AtomicLong getSuccessCount() {
        return successCount;
    }

    public AtomicLong getFailureCount() {
        return failureCount;
    }

    public AtomicLong getTimeoutCount() {
        return timeoutCount;
    }

    public AtomicLong getAckCount() {
        return ackCount;
    }

    public AtomicLong getRetryCount() {
        return retryCount;
    }

    public AtomicLong getErrorCount() {
        return errorCount;
    }

    public AtomicLong getCacheHitCount() {
        return cacheHitCount;
    }

    public AtomicLong getCacheMissCount() {
        return cacheMissCount;
    }

    public AtomicLong getQueueSize() {
        return queueSize;
    }

    public AtomicLong getQueueCount() {
        return queueCount;
    }

    public AtomicLong getQueueWaitTotal() {
        return queueWaitTotal;
    }

    public AtomicLong getQueueWaitMax() {
        return queueWaitMax;
    }

    public AtomicLong getOpenCount() {
        return openCount;
    }

    public AtomicLong getCloseCount() {
        return closeCount;
    }

    public AtomicLong getPendingTime() {
        return pendingTime;
    }

    public AtomicLong getIdleTime() {
        return idleTime;
    }

    public AtomicLong getResponseCount() {
        return responseCount;
    }

    public AtomicLong getRequestTime() {
        return requestTime;
    }

    public AtomicLong getLookupCount() {
        return lookupCount;
    }

    public AtomicLong getSendTime() {
        return sendTime;
    }

    public AtomicLong getReceiveTime() {
        return receiveTime;
    }

    public AtomicLong getFlushCount() {
        return flushCount;
    }

    public AtomicLong getIoQueueSize() {
        return ioQueueSize;
    }

    public AtomicLong getBufferCount() {
        return bufferCount;
    }

    public AtomicLong getRedirectCount() {
        return redirectCount;
    }

    public AtomicLong getReuseCount() {
        return reuseCount;
    }

    public AtomicLong getPoolHitCount() {
        return poolHitCount;
    }

    public AtomicLong getPoolMissCount() {
        return poolMissCount;
    }

    public AtomicLong getLocalAddrCount() {
        return localAddrCount;
    }

    public AtomicLong getRemoteAddrCount() {
        return remoteAddrCount;
    }

    public AtomicLong getTlsTime() {
        return tlsTime;
    }

    public AtomicLong getProxyTime() {
        return proxyTime;
    }

    public AtomicLong getRetryBytes() {
        return retryBytes;
    }

    public AtomicLong getBodyBytes() {
        return bodyBytes;
    }

    public AtomicLong getHeaderBytes() {
        return headerBytes;
    }

    public AtomicLong getChunkCount() {
        return chunkCount;
    }

    public AtomicLong getChunkBytes() {
        return chunkBytes;
    }

    /**
     * 记录延迟数据
     *
     * @param latency 延迟时间
     */
    public synchronized void recordLatency(long latency) {
        // Both updates happen under the lock, so within this class requestCount stays in step with
        // the number of latencies summed into totalLatency, which the toJson average relies on.
        // For example, calls with 120 and 80 give a total of 200 and a count of 2.
        totalLatency.getAndAdd(latency);
        requestCount.incrementAndGet();
    }

    /**
     * Builds a fresh JSONObject on each call, and the time argument is written as given rather
     * than read from a clock. Counters are read one by one without the lock, so under concurrent
     * updates the values can come from slightly different moments. Nothing is reset here, so
     * repeated calls report growing totals until reset runs.
     */
    public JSONObject toJson(long time) {
        JSONObject report = new JSONObject();

        // Any exception from put or from the config and thread-manager calls is caught and
        // printed, and the object built so far is returned, so a failure yields a partial report
        // rather than an error.
        try {
            long requestCount = getRequestCount().get();
            // 平均值，分母为 0 时按 1 计算
            report.put(StringDecoder.decode(""), getTotalLatency().get() * 1.0f / (requestCount == 0 ? 1 : requestCount));
            report.put(StringDecoder.decode(""), requestCount);
            long sampleCount = getSampleCount().get();
            // Same pattern for bytes: totalBytes 4096 over sampleCount 4 yields 1024.0, and a zero
            // sampleCount divides by 1.
            report.put(StringDecoder.decode(""), getTotalBytes().get() * 1.0f / (sampleCount == 0 ? 1 : sampleCount));
            report.put(StringDecoder.decode(""), sampleCount);
            // The caller-supplied time goes into the report unchanged.
            report.put(StringDecoder.decode(""), time);
            report.put(StringDecoder.decode(""), this.idleCount.get());
            report.put(StringDecoder.decode(""), getSuccessCount().get());
            report.put(StringDecoder.decode(""), getFailureCount().get());
            report.put(StringDecoder.decode(""), getTimeoutCount().get());
            report.put(StringDecoder.decode(""), getRetryCount().get());
            report.put(StringDecoder.decode(""), getConnectCount().get());
            report.put(StringDecoder.decode(""), getErrorCount().get());
            long cancelCount = getCancelCount().get();
            report.put(StringDecoder.decode(""), getCacheHitCount().get());
            report.put(StringDecoder.decode(""), cancelCount);
            report.put(StringDecoder.decode(""), getPendingCount().get());
            report.put(StringDecoder.decode(""), getReceivedBytes().get());
            report.put(StringDecoder.decode(""), getSentBytes().get());
            report.put(StringDecoder.decode(""), getDnsTime().get());
            report.put(StringDecoder.decode(""), getSslTime().get());
            report.put(StringDecoder.decode(""), getConnectTime().get());
            report.put(StringDecoder.decode(""), getReadTime().get());
            report.put(StringDecoder.decode(""), getWriteTime().get());
            report.put(StringDecoder.decode(""), getStartCount().get());
            long waitSize = getQueueSize().get();
            long waitCount = getQueueCount().get();
            // Worked example: queueWaitTotal 500 with queueSize 5 yields 100.0; a zero queueSize
            // divides by 1.
            report.put(StringDecoder.decode(""), getQueueWaitTotal().get() * 1.0F / (waitSize == 0 ? 1 : waitSize));
            // queueWaitMax is divided by queueCount the same way, so 60 over 3 gives 20.0.
            report.put(StringDecoder.decode(""), getQueueWaitMax().get() * 1.0F / (waitCount == 0 ? 1 : waitCount));
            report.put(StringDecoder.decode(""), getCacheMissCount().get());
            report.put(StringDecoder.decode(""), waitSize);
            report.put(StringDecoder.decode(""), waitCount);
            // Adds a flag from the RuntimeConfig singleton, so the report carries global state as
            // well as this instance's counters.
            report.put(StringDecoder.decode(""), RuntimeConfig.getInstance().isEnabled());
            report.put(StringDecoder.decode(""), getRetryBytes().get());
            report.put(StringDecoder.decode(""), getIoQueueSize().get());
            report.put(StringDecoder.decode(""), getBufferCount().get());
            report.put(StringDecoder.decode(""), getSendTime().get());
            report.put(StringDecoder.decode(""), getReceiveTime().get());
            report.put(StringDecoder.decode(""), getFlushCount().get());
            report.put(StringDecoder.decode(""), getLookupCount().get());
            report.put(StringDecoder.decode(""), getRequestTime().get());
            // Reads the current size of ThreadManager's task queue at report time; unlike the
            // counters, reset has no effect on it.
            report.put(StringDecoder.decode(""), ThreadManager.instance.getTaskQueue().size());
            report.put(StringDecoder.decode(""), getResponseCount().get());
            report.put(StringDecoder.decode(""), getPendingTime().get());
            report.put(StringDecoder.decode(""), getIdleTime().get());
            report.put(StringDecoder.decode(""), getCloseCount().get());
            report.put(StringDecoder.decode(""), getOpenCount().get());
            // startTime and lastTaskTime are read from ThreadManager by class name, so they are
            // shared rather than per instance and are untouched by reset.
            report.put(StringDecoder.decode(""), ThreadManager.startTime);
            report.put(StringDecoder.decode(""), ThreadManager.lastTaskTime);
            report.put(StringDecoder.decode(""), getAckCount().get());

            // A null current task skips every key below, including the detailed counters, so those
            // are reported only when a task is present.
            StyleProps webViewSafeBrowsing = RuntimeConfig.getInstance().getCurrentTask();
            if (webViewSafeBrowsing != null) {
                report.put(StringDecoder.decode(""), webViewSafeBrowsing.getReportValue());
                {
                    // The error handler's value is added only when the handler is non-null; a null
                    // handler leaves that key out entirely.
                    ErrorHandler allowList = webViewSafeBrowsing.getErrorHandler();
                    if (allowList != null) {
                        report.put(StringDecoder.decode(""), allowList.getReportValue());
                    }
                }
                // 详细计数只在开启时上报
                if (webViewSafeBrowsing.isDetailed()) {
                    // These counters still accumulate and are still cleared by reset when the task
                    // is not detailed; only their reporting depends on the flag.
                    report.put(StringDecoder.decode(""), getWakeCount().get());
                    report.put(StringDecoder.decode(""), getPauseCount().get());
                    report.put(StringDecoder.decode(""), getResumeCount().get());
                    report.put(StringDecoder.decode(""), getStopCount().get());
                    report.put(StringDecoder.decode(""), getSkipCount().get());
                    report.put(StringDecoder.decode(""), getAbortCount().get());
                    report.put(StringDecoder.decode(""), getBodyBytes().get());
                    report.put(StringDecoder.decode(""), getHeaderBytes().get());
                    report.put(StringDecoder.decode(""), getChunkCount().get());
                    report.put(StringDecoder.decode(""), getChunkBytes().get());
                    report.put(StringDecoder.decode(""), getLocalAddrCount().get());
                    report.put(StringDecoder.decode(""), getRemoteAddrCount().get());
                    report.put(StringDecoder.decode(""), getTlsTime().get());
                    report.put(StringDecoder.decode(""), getProxyTime().get());
                    report.put(StringDecoder.decode(""), getRedirectCount().get());
                    report.put(StringDecoder.decode(""), getReuseCount().get());
                    report.put(StringDecoder.decode(""), getPoolHitCount().get());
                    report.put(StringDecoder.decode(""), getPoolMissCount().get());
                }

            }
        } catch (Exception e) {
            // Printing the trace is the only handling, so the caller cannot tell a partial report
            // from a full one.
            e.printStackTrace();
        }
        // Returns the report even after a failure, so the result is never null.
        return report;
    }

}
