/* Stand-in for the event log's current task: switches, executors, mode, upload policy, the tracking-request factory and payload crypto. The SDK's ComponentConfig names them one way, the log's core reads them another; the core's names default to the SDK's. */
package com.bytedance.sdk.component.net;

import android.content.Context;

import com.bytedance.sdk.component.message.CacheItem;
import com.bytedance.sdk.component.task.Request;
import com.bytedance.sdk.component.task.UrlRequest;

import org.json.JSONObject;

import java.util.concurrent.Executor;

public interface Decryptor extends com.bytedance.sdk.component.stats.core.StyleProps,
        com.bytedance.sdk.component.net.core.StyleProps, com.bytedance.sdk.component.net.report.StyleProps {
    // the SDK's names
    default Executor getIoExecutor() { return Runnable::run; }
    default Executor getLogExecutor() { return getIoExecutor(); }
    default String getConfigKey() { return null; }
    default String getUserAgent() { return null; }
    default boolean isAvailable(Context context) { return context != null; }
    default Request getRequest() { return new UrlRequest(); }
    default ProviderInterface getProvider() { return null; }
    default ErrorHandler getErrorHandler() { return null; }
    default void reportPlay() { }
    default boolean isBinderPoolEnabled() { return false; }
    default boolean isUploadEnabled() { return true; }
    default boolean isLogEnabled() { return false; }
    default boolean isEncrypted() { return false; }
    default boolean isDebug() { return false; }
    default boolean isDebugMode() { return false; }
    default int getMaxRetry() { return 1; }
    default void reportStat(boolean success, int code, String type, String json, long time) { }
    default void reportPlayCount(boolean success) { }
    default String encrypt(String data) { return data; }
    default String decrypt(String data) { return data; }
    default CacheItem toCacheItem(JSONObject json) { return null; }

    // the event log's names
    default Executor getExecutor() { return getIoExecutor(); }
    default Executor getCallbackExecutor() { return getLogExecutor(); }
    default Executor getFallbackExecutor() { return getIoExecutor(); }
    default Executor getPriorityExecutor() { return getIoExecutor(); }
    default int getMode() { return 0; }
    default int getStrategy() { return 0; }
    default String getTag() { return getConfigKey(); }
    default String getHeaderValue() { return getUserAgent(); }
    default boolean isEnabled() { return isUploadEnabled(); }
    default boolean isEnabled(Context context) { return isUploadEnabled() && isAvailable(context); }
    default boolean isActive() { return true; }
    default boolean isBatchEnabled() { return false; }
    default boolean isSendEnabled() { return isUploadEnabled(); }
    default boolean isReportEnabled() { return isDebug(); }
    default boolean isNetworkOnly() { return false; }
    default boolean isDetailed() { return isDebugMode(); }
    default boolean canSend(Context context) { return isAvailable(context); }
    default Object getReportValue() { return getMode(); }
    default void prepare() { reportPlay(); }
    default void updateStatus(boolean ok) { reportPlayCount(ok); }
    default Request createRequest() { return getRequest(); }
    default String encode(String data) { return encrypt(data); }
    default CacheItem encrypt(JSONObject json) { return toCacheItem(json); }
    default void report(boolean success, int code, String message, String url, long time) { reportStat(success, code, message, url, time); }
}
