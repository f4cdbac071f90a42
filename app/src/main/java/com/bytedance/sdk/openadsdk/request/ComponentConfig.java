/*
 * Gives an external networking and logging component the SDK's resources through the Decryptor
 * interface. It passes on executors from ThreadUtils, the user agent, a network check and a fresh
 * LogAdapter for each request. It also passes on a cross-process provider, the binder-pool flag,
 * stats hooks into StatReporter and LogStatsReporter, and AES-ECB encryption keyed by SecretKeys.
 * The other switches are fixed: upload and encryption on, logging and debug off, max retry 1, no
 * error handler and no CacheItem conversion.
 */
package com.bytedance.sdk.openadsdk.request;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bytedance.sdk.component.crypto.AesCrypto;
import com.bytedance.sdk.component.net.Decryptor;
import com.bytedance.sdk.component.net.ErrorHandler;
import com.bytedance.sdk.component.net.ProviderInterface;
import com.bytedance.sdk.component.message.CacheItem;
import com.bytedance.sdk.component.task.Request;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.SecretKeys;
import com.bytedance.sdk.openadsdk.multipro.aidl.BinderPoolService;
import com.bytedance.sdk.openadsdk.multipro.data.MultiProcessDataProxy;
import com.bytedance.sdk.openadsdk.stats.LogStatsReporter;
import com.bytedance.sdk.openadsdk.stats.StatsCallback;
import com.bytedance.sdk.openadsdk.stats.payload.JsonPayload;
import com.bytedance.sdk.openadsdk.stats.payload.PayloadBuilder;
import com.bytedance.sdk.openadsdk.utils.ActionUtils;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;

import overlay.StringDecoder;

import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * 组件配置适配：为 SDK 外部组件提供配置、网络、日志、统计等能力的适配实现。
 * 该类实现了 Decryptor 接口，外部组件通过此接口与 SDK 交互，
 * 例如获取请求处理器、数据提供者、发送统计数据、加密/解密等操作。
 */
public class ComponentConfig implements Decryptor  {

    /**
     * Decoded once, when the object is created, and returned unchanged by getConfigKey.
     */
    private final String configKey = StringDecoder.decode("");  //用于标识配置项的键

    @Override
    public Executor getIoExecutor() {    //获取 SDK 的 I/O 线程池
        return ThreadUtils.getIoExecutor();
    }

    @Override
    public  Executor getLogExecutor() {   // 获取 SDK 日志相关的线程池
        return  ThreadUtils.getLogExecutor();
    }

    @Override
    public String getConfigKey() {
        return configKey;
    }

    @Override
    public String getUserAgent() {
        return ActionUtils.getUserAgent();
    }

    @Override
    public boolean isAvailable(Context context) {
        return NetworkUtils.isAvailable(context);
    }

    @Override
    public Request getRequest() {   //统一的网络请求接口
        // Each call makes a new LogAdapter. Its constructor takes a new EventListenerFactory from
        // the shared HTTP client, so requests do not share headers or a URL.
        return  new LogAdapter();
    }

    @Override
    public ProviderInterface getProvider() {    //获取用于跨进程数据通信的接口
        // Locking on this instance makes concurrent lookups on the same config object run one at a
        // time.
        synchronized (this) {
            return MultiProcessDataProxy.getAidlInterface(AppContextHolder.getContext());
        }
    }

    @Override
    public ErrorHandler getErrorHandler() {
        // Returns null, so callers must cope with having no error handler.
        return null;
    }

    // ---------------- SDK、统计相关 ----------------
    @Override
    public void reportPlay() {
        StatReporter.recordEvent(StatReporter.playStat);
    }

    @Override
    public boolean isBinderPoolEnabled() {   //是否启用了 Binder 连接池机制
        // Reads the current static flag on every call, so changes made elsewhere show up at once.
        return BinderPoolService.binderPoolEnabled;
    }

    @Override
    public boolean isUploadEnabled() {
        return true;
    }

    @Override
    public boolean isLogEnabled () {
        return false;
    }

    @Override
    public boolean isEncrypted () {
        return true;
    }

    @Override
    public boolean isDebug () {
        return false;
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public int getMaxRetry() {
        // Fixed at 1.
        return 1;
    }

    @Override
    public void reportStat(boolean result, int statusCode, String statType, final String jsonString, long timestamp) {   //上报网络请求状态统计信息
        // First records the outcome on the click counter, with its code and timestamp. Then it
        // queues a log event whose payload is built later, in the callback.
        StatReporter.recordStat(StatReporter.clickStat, result, statusCode, timestamp);
        LogStatsReporter.dispatchStats(StringDecoder.decode(""), false, new StatsCallback() {

            @Nullable
            @Override
            public JsonPayload getLogStats() throws Exception {
                // The payload always holds the success flag and the raw JSON string. The status
                // code and statType are added only when result is false.
                JSONObject json = new JSONObject();
                json.put(StringDecoder.decode(""), result);
                json.put(StringDecoder.decode(""), jsonString);
                if (!result) {
                    json.put(StringDecoder.decode(""), statusCode);
                    // putOpt skips a null statType, so a failure without a type still reports its
                    // code.
                    json.putOpt(StringDecoder.decode(""), statType);
                }
                // The payload is tagged with a decoded app name, and the JSON is sent as a string.
                return PayloadBuilder.create()
                        .setAppName(StringDecoder.decode(""))
                        .setExtraJson(json.toString());
            }
        });
    }

    @Override
    public void reportPlayCount(boolean success) {
        StatReporter.recordCount(StatReporter.playStat, success);
    }

    // 加解密相关
    @Override
    public String encrypt(String content) {
        // AES in ECB mode with the key from SecretKeys. decrypt uses the same key, so
        // decrypt(encrypt(x)) returns x.
        return AesCrypto.encryptEcb(content, SecretKeys.getKey());
    }

    @Override
    public String decrypt(String content) {
        return AesCrypto.decryptEcb(content, SecretKeys.getKey());
    }

    @Override
    public CacheItem toCacheItem(JSONObject js) {
        // Always null: no JSON is turned into a CacheItem here.
        return null; // 不做转换
    }
}
