/*
 * Builds one configured HTTP client from builder settings and then ties it to a settings and fetch
 * pipeline kept per config id. ClientBuilder collects timeouts in milliseconds, a retry flag and
 * extra interceptors, and build() hands them to the private constructor. That constructor adds the
 * FailoverInterceptor first when retry is on, then the caller's interceptors in list order, then
 * the host whitelist. start reads the config id stored by initialize, so calling start first
 * leaves the id at its default 0. The dispatcher, event-listener and cache factories all wrap the
 * same built client.
 */
package com.bytedance.sdk.component.client;

import android.content.Context;

import com.bytedance.sdk.component.net.core.HttpClient;
import com.bytedance.sdk.component.net.core.Interceptor;
import com.bytedance.sdk.component.cache2.Config;
import com.bytedance.sdk.component.client.config.ConfigFlags;
import com.bytedance.sdk.component.cache2.ConfigManager;
import com.bytedance.sdk.component.cache2.FailoverInterceptor;
import com.bytedance.sdk.component.client.dispatch.Dispatcher;
import com.bytedance.sdk.component.client.dispatch.EventListenerFactory;
import com.bytedance.sdk.component.client.dispatch.FileCache;
import com.bytedance.sdk.component.client.log.Logger;
import com.bytedance.sdk.component.utils.NetworkUtils;

import overlay.StringDecoder;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class HttpClientHolder {
    private HttpClient client;
    private FailoverInterceptor loggingInterceptor;
    private int configId;

    /**
     * Timeouts are passed as milliseconds because ClientBuilder has already converted them with
     * checkDuration.
     */
    private HttpClientHolder(ClientBuilder clientBuilder) {
        HttpClient.Builder builder = new HttpClient.Builder();
        builder = builder.connectTimeout(clientBuilder.connectTimeout, TimeUnit.MILLISECONDS).
                writeTimeout(clientBuilder.writeTimeout, TimeUnit.MILLISECONDS).
                readTimeout(clientBuilder.readTimeout, TimeUnit.MILLISECONDS);
        // The failover interceptor is kept in a field so initialize can later tell it the config
        // id. When retry is off the field stays null and initialize skips it.
        if (clientBuilder.retryOnConnectionFailure) {
            this.loggingInterceptor = new FailoverInterceptor();
            builder.addInterceptor(this.loggingInterceptor);
        }
        List<Interceptor> interceptors = clientBuilder.interceptors;
        if (interceptors != null && interceptors.size() > 0) {
            for (Interceptor interceptor : clientBuilder.interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        builder.hostWhitelist(ClientBuilder.getHostWhitelist(clientBuilder));
        this.client = builder.build();
    }

    public static void setLogLevel() {
        Logger.setLevel(Logger.Level.DEBUG);
    }

    /**
     * Both null checks throw before any state changes. After them the settings for this config id
     * get the enabled flag, the config as listener, and an init that is told whether this is the
     * main process.
     */
    public void initialize(Context context, boolean prefEnable, Config config) {
        if (context == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        if (config == null) {
            throw new IllegalArgumentException(StringDecoder.decode(""));
        }
        this.configId = config.getId();
        if (this.loggingInterceptor != null) {
            this.loggingInterceptor.setTargetSdkType(this.configId);
        }
        ConfigManager.getInstance().getSettings(this.configId).setEnabled(prefEnable);
        ConfigManager.getInstance().getSettings(this.configId).setListener(config);
        ConfigManager.getInstance().getSettings(this.configId).init(context, NetworkUtils.isMainProcess(context));
    }

    /**
     * && binds tighter than ||, so a non-main process runs the fetcher only when its name matches
     * one of the suffixes or allowNetwork is true. The main process always reaches the second
     * tryLoad/checkRefresh pair, whatever allowNetwork is.
     */
    public void start(Context context, boolean allowNetwork) {
        ConfigFlags.setInitialized(true);
        if (isSpecialProcess(context) || !NetworkUtils.isMainProcess(context) && allowNetwork) {
            ConfigManager.getInstance().getFetcher(this.configId, context).tryLoad();
            ConfigManager.getInstance().getFetcher(this.configId, context).checkRefresh();
        }
        // Non-main processes stop here after the optional fetch above.
        if (!NetworkUtils.isMainProcess(context)) {
            return;
        }
        ConfigManager.getInstance().getFetcher(this.configId, context).tryLoad();
        ConfigManager.getInstance().getFetcher(this.configId, context).checkRefresh();
    }

    /**
     * Each call returns a new wrapper, but all of them share the one client built in the
     * constructor.
     */
    public Dispatcher newDispatcher() {
        return new Dispatcher(this.client);
    }

    public EventListenerFactory newEventListenerFactory() {
        return new EventListenerFactory(this.client);
    }

    public FileCache newCacheManager() {
        return new FileCache(this.client);
    }

    public HttpClient getClient() {
        return this.client;
    }

    /**
     * A null process name yields false rather than an exception.
     */
    private static boolean isSpecialProcess(Context context) {
        String currentProcessName = NetworkUtils.getCurrentProcessName(context);
        return currentProcessName != null && (currentProcessName.endsWith(StringDecoder.decode("")) || currentProcessName.endsWith(StringDecoder.decode("")));
    }

    /**
     * Defaults are 10000 ms for every timeout and retry on, so build() with no setters still gives
     * bounded timeouts and the failover interceptor.
     */
    public static final class ClientBuilder {

        public boolean retryOnConnectionFailure = true;
        public final List<Interceptor> interceptors = new ArrayList<>();

        public int connectTimeout = 10000;
        public int readTimeout = 10000;
        public int writeTimeout = 10000;
        private Set<String> hostWhitelist;

        /**
         * Static accessor that lets the outer constructor read the private whitelist.
         */
        public static Set getHostWhitelist(ClientBuilder builder) {
            return builder.hostWhitelist;
        }

        /**
         * Each setter validates and converts through checkDuration and returns this so calls can
         * be chained.
         */
        public ClientBuilder setReadTimeout(long timeout, TimeUnit unit) {
            this.readTimeout = checkDuration(StringDecoder.decode(""), timeout, unit);
            return this;
        }

        public ClientBuilder setWriteTimeout(long timeout, TimeUnit unit) {
            this.writeTimeout = checkDuration(StringDecoder.decode(""), timeout, unit);
            return this;
        }

        public ClientBuilder setConnectTimeout(long timeout, TimeUnit unit) {
            this.connectTimeout = checkDuration(StringDecoder.decode(""), timeout, unit);
            return this;
        }

        public ClientBuilder setRetryOnConnectionFailure(boolean retryOnConnectionFailure) {
            this.retryOnConnectionFailure = retryOnConnectionFailure;
            return this;
        }

        /**
         * The negative check runs before the null-unit check. A nonzero duration that rounds down
         * to 0 ms is rejected: 500 MICROSECONDS gives toMillis 0 and throws, while 0 SECONDS
         * returns 0 and 3 SECONDS returns 3000.
         */
        private static int checkDuration(String name, long duration, TimeUnit unit) {
            if (duration < 0) throw new IllegalArgumentException(name + StringDecoder.decode(""));
            if (unit == null) throw new NullPointerException(StringDecoder.decode(""));
            long millis = unit.toMillis(duration);
            if (millis > Integer.MAX_VALUE) throw new IllegalArgumentException(name + StringDecoder.decode(""));
            if (millis == 0 && duration > 0) throw new IllegalArgumentException(name + StringDecoder.decode(""));
            return (int) millis;
        }
        
        public HttpClientHolder build() {
            return new HttpClientHolder(this);
        }
    }
}
