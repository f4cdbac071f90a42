/*
 * Keeps the remote configuration for one SDK type fresh. checkRefresh and the static
 * triggerRefresh use cool-down timers and the network state to decide whether to fetch.
 * refreshConfig moves the work onto a shared two-thread pool, where a compare-and-set on
 * fetchInProgress lets one fetch run at a time. tryHost walks the host list from getHosts in
 * order, attaching device and location query parameters, and parseResponse saves a timestamp to
 * SharedPreferences and passes the data object to the listener registered in ConfigManager. Each
 * outcome comes back as message 101 (success) or 102 (failure) to onMessage on the handler thread,
 * which clears fetchPending and fetchInProgress so the next fetch can start.
 */
package com.bytedance.sdk.component.cache2;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.sdk.component.client.HttpClientHolder;
import com.bytedance.sdk.component.client.Response2;
import com.bytedance.sdk.component.client.dispatch.BaseRequest;
import com.bytedance.sdk.component.client.dispatch.EventListenerFactory;
import com.bytedance.sdk.component.client.log.Logger;
import com.bytedance.sdk.component.client.log.NetworkChecker;
import com.bytedance.sdk.component.client.callback.ResponseCallback;
import com.bytedance.sdk.component.thread.HandlerThreadPool;
import com.bytedance.sdk.component.utils.HandlerWrapper;
import com.bytedance.sdk.component.utils.NetworkUtils;
import overlay.StringDecoder;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Implements HandlerWrapper.Listener so that the 101/102 result codes posted through handler
 * arrive in onMessage on the handler's thread, not on the pool or HTTP callback threads.
 */
public class RemoteConfigManager implements HandlerWrapper.Listener {

    /**
     * Used for SharedPreferences reads and writes, network checks and the location lookup in
     * applyDeviceInfo.
     */
    private final Context context;

    /**
     * 是否启用追踪 / 统计相关开关。若为 true，会在请求的 params 中加入一个额外参数。
     */
    private volatile boolean trackingEnabled = false;

    /**
     * 标记是否为首次拉取（首次拉取不使用缓存的时间去判断频率）。
     */
    private boolean firstRun = true;

    /**
     * 是否存在待执行的拉取任务（防止并发重复拉取）。
     */
    private boolean fetchPending = false;

    /**
     * 最后一次成功拉取的时间戳（毫秒）。
     */
    private long lastFetchTime = 0L;

    /**
     * 最后一次拉取尝试的时间戳（毫秒）——用于避免频繁重复拉取。
     */
    private long lastAttemptTime = 0L;

    /**
     * 为 false 时 triggerRefresh 直接返回。
     */
    private static boolean debugMode;

    /**
     * 当前网络是否可用（在构造时检测一次）。
     */
    private final boolean networkAvailable;

    /**
     * 共享的线程池（用于异步执行网络请求），静态共享。
     */
    private static ThreadPoolExecutor executor = null;

    /**
     * 返回全局共享的线程池（懒加载 + 双检锁）。
     */
    public static ThreadPoolExecutor getExecutor() {
        // Double-checked locking on the class. The outer test skips the lock once a pool exists,
        // and the inner test stops two threads that both saw null from each building a pool.
        if (executor == null) {
            synchronized (RemoteConfigManager.class) {
                if (executor == null) {
                    // Two core and two maximum threads with an unbounded queue, so extra tasks
                    // wait in the queue instead of creating more threads. allowCoreThreadTimeOut
                    // lets both threads exit after 20 idle seconds.
                    executor = new ThreadPoolExecutor(2, 2, 20, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
                    executor.allowCoreThreadTimeOut(true);
                }
            }
        }
        return executor;
    }
    /**
     * 拉取任务并发标志，AtomicBoolean 保证并发时只有一个开始拉取。
     */
    private AtomicBoolean fetchInProgress = new AtomicBoolean(false);



    /**
     * 标记是否已经从本地缓存加载过一次（避免重复加载）。
     */
    private volatile boolean cacheLoaded = false;




    /**
     * 消息处理器，由 HandlerThreadPool 提供，结果消息在其线程中处理。
     */
    public final HandlerWrapper handler = HandlerThreadPool
            .getInstance()
            .obtainHandler(this, StringDecoder.decode(""));


    /**
     * Built lazily by getClient on the first host attempt and then reused for every later request
     * from this instance.
     */
    private HttpClientHolder client;
    /**
     * 主要构造器，传入 Context 和 sdkType
     * @param ctx Android Context，用于读取 sharedPreferences / 网络检查 / 定位等
     * @param sdkType SDK 类型标识（与 ConfigManager 对应）
     */
    public RemoteConfigManager(Context ctx,int sdkType) {
        this.context = ctx;
        // Network state is sampled once, and the final field never changes afterwards, so
        // checkRefresh and tryLoad branch on the state at construction time rather than the
        // current state.
        this.networkAvailable = NetworkUtils.isNetworkAvailable(ctx);
        this.sdkType = sdkType;
    }

    /**
     * 内部刷新判断：根据 force 标志和上次拉取时间，决定是否真的发起拉取。
     * @param force 为 true 时使用较短的冷却期
     */
    private void maybeRefresh(boolean force) {
        // Set by performRefresh and cleared only in onMessage, so while a result is outstanding
        // every cool-down check returns at once.
        if (fetchPending) {
            return;
        }
        // On the first call both timers are zeroed, so the tests below pass and the first check
        // reaches refreshConfig.
        if (firstRun) {
            // 首次运行：清除时间记录
            firstRun = false;
            lastFetchTime = 0L;
            lastAttemptTime = 0L;
        }

        // 冷却期：force 为 true 时 6 分钟，否则 12 小时
        long coolDown = force ? 360000L : 43200000L;
        // Example with force false: a last fetch 13 hours ago passes the 12-hour test. If the last
        // attempt was 1 minute ago and the cache is loaded, the 2-minute attempt gap fails and
        // nothing happens. Before loadCachedConfig has run, !cacheLoaded lets the request through
        // anyway.
        long now = System.currentTimeMillis();
        // 判断条件：距离上次成功拉取时间已经超过 coolDown，并且距离上次尝试已超过 2 分钟或缓存尚未加载
        if (now - lastFetchTime > coolDown && (now - lastAttemptTime > 120000L || !cacheLoaded)) {
            refreshConfig();
        }
    }

    /**
     * 从 host 列表中的第一个 host 开始尝试拉取；始终返回 false。
     * 说明：该方法内部实际会调用 tryHost(0)，并且当没有 host 时不会执行任何操作。
     */
    private boolean fetchFirstHost() {
        // Only index 0 is started here, and tryHost chains to later indexes from its own
        // callbacks. getHosts never returns null, but with an empty list no request is made and no
        // 101/102 message is produced.
        String[] hosts = getHosts();
        if (hosts != null && hosts.length != 0) {
            tryHost(0);
        }
        // The return value carries no result. The outcome reaches onMessage later through
        // sendMessage.
        return false; // 结果通过异步回调 sendMessage 返回
    }

    /**
     * 获取已构建的 HttpClientHolder（请求封装器）。若尚未创建则以 10 秒超时构建一个。
     */
    private HttpClientHolder getClient() {
        // The 10-second connect, read and write limits apply to each host attempt separately,
        // since a failed host leads to a new request for the next one.
        if (client == null) {
            client = new HttpClientHolder.ClientBuilder()
                    .setConnectTimeout(10L, TimeUnit.SECONDS)
                    .setReadTimeout(10L, TimeUnit.SECONDS)
                    .setWriteTimeout(10L, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    /**
     * 当前 sdk 类型（用于在 ConfigManager 中查找对应 Listener / DeviceInfo）。
     */
    private int sdkType;

    /**
     * 外部调用：触发一次配置刷新（异步）。此方法会在 executor 中执行真实的刷新逻辑。
     * 内部会检查是否已有拉取进行中（fetchInProgress），避免并发重复拉取。
     */
    public boolean refreshConfig() {
        // Logs the current fetchInProgress value before queuing the task.
        Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + fetchInProgress.get());
        // The network check, the compare-and-set and the request setup all run on a pool thread,
        // so the caller returns at once.
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // 异步执行刷新
                boolean canRefresh = NetworkChecker.isAvailable(context);
                // Without network the task ends silently and lastAttemptTime is left unchanged.
                if (canRefresh) {
                    // The attempt time is stamped before the in-progress test, so even a rejected
                    // duplicate restarts the 2-minute attempt gap in maybeRefresh.
                    lastAttemptTime = System.currentTimeMillis();
                    // 以 compareAndSet 确保仅有一个线程开始拉取
                    if (!fetchInProgress.compareAndSet(false, true)) {
                        Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                        return;
                    }
                    // canRefresh is true on this path, so performRefresh takes its request branch
                    // rather than sending 102 straight away.
                    performRefresh(canRefresh);
                }
            }
        });
        // true only means the task was queued. It does not mean a fetch ran.
        return true;
    }

    /**
     * 在后台进行一次「预加载」尝试：如果网络可用则读取缓存，否则调用 fetchConfig。
     * 说明：在主线程调用时直接 return。
     */
    public void tryLoad() {
        // Does nothing on the main looper thread, so callers must use a background thread for it
        // to have any effect.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return;
        }
        try {
            // Branches on the network state from construction time. With network, only the cached
            // timestamp is loaded and the fetch is left to checkRefresh. Without it, fetchConfig
            // calls the listener's onRefresh only if more than an hour has passed since
            // lastFetchTime.
            if (networkAvailable) {
                loadCachedConfig();
            } else {
                fetchConfig();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 获取可用的 host 列表（来自 ConfigManager 中 deviceInfo 提供的 hosts）。
     */
    public String[] getHosts() {
        String[] hosts = null;
        // The ConfigManager entry for sdkType is looked up twice. Both the device info and its
        // host array may be absent.
        if (ConfigManager.getInstance().get(sdkType).getDeviceInfo() != null) {
            hosts = ConfigManager.getInstance().get(sdkType).getDeviceInfo().getHosts();
        }
        // A null or empty host array becomes a new empty array, so callers can test the length
        // without a null check.
        if (hosts != null && hosts.length > 0) {
            return hosts;
        } else {
            return new String[] {};
        }
    }

    /**
     * 静态入口：便捷触发刷新（会根据 Debug 标志与网络情况决定是否拉取）。
     */
    public static void triggerRefresh(Context ctx, int sdkType) {
        // debugMode is a static boolean and starts false, so calls are ignored until
        // setDebugMode(true).
        if (!debugMode){ return;}
        // 如果是debug模式，才发送拉取配置

        RemoteConfigManager manager = ConfigManager.getInstance().get(sdkType,ctx);
        if (manager != null) {
            // Network availability is tested again here and selects the 6-minute forced cool-down
            // or the 12-hour one. checkRefresh itself still branches on the network flag from the
            // manager's construction.
            if (NetworkUtils.isNetworkAvailable(ctx)) {
                manager.checkRefresh(true);
            } else {
                manager.checkRefresh();
            }
        }
    }

    /**
     * 静态开启 / 关闭 debug 模式。
     */
    public static void stop(Context ctx, int sdkType) {
        // ConfigManager.get(sdkType, ctx) must return a manager; a null result throws here.
        ConfigManager.getInstance().get(sdkType, ctx).handler.removeCallbacksAndMessages(null);
    }

    /**
     * Static, so it switches triggerRefresh on or off for every SDK type at once.
     */
    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
    }

    @Override
    public void onMessage(Message msg) {
        // 101 and 102 are the only codes handled. They are posted by tryHost and performRefresh,
        // and any other code is ignored.
        switch (msg.what) {
            case 101: {
                // Success clears the pending flag and records the fetch time, so the cool-down in
                // maybeRefresh counts from now.
                fetchPending = false;
                lastFetchTime = System.currentTimeMillis();
                // 记录成功拉取时间
                Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                // The first maybeRefresh clears firstRun, so this follow-up check runs only when
                // refreshConfig was called before any checkRefresh.
                if (firstRun) {
                    checkRefresh();
                }
                // fetchInProgress is released last, which lets the next refreshConfig task pass
                // its compare-and-set.
                fetchInProgress.set(false);
                break;
            }
            // Failure leaves lastFetchTime as it was, so the next check can retry once the
            // 2-minute attempt gap has passed.
            case 102: {
                fetchPending = false;
                if (firstRun) {
                    checkRefresh();
                }
                Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
                fetchInProgress.set(false);
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * Takes either a raw String body, which must carry the expected status value, or an
     * already-parsed JSONObject, which is used without a status test. Any other type, including
     * null, returns false.
     */
    private boolean parseResponse(Object response) throws Exception {
        JSONObject json = null;
        // An empty string leaves json null, so the method returns false.
        if (response instanceof String) {
            String resp = (String) response;
            if (!TextUtils.isEmpty(resp)) {
                json = new JSONObject(resp);
                // getString throws when the status key is missing, and the exception goes to the
                // caller.
                String responseCode = json.getString(StringDecoder.decode(""));
                if (!StringDecoder.decode("").equals(responseCode)) {
                    return false;
                }
            }
        } else if (response instanceof JSONObject) {
            json = (JSONObject) response;
        }
        if (json != null) {

            // getJSONObject throws when the data object is missing. tryHost catches that and sends
            // 102 instead of trying the next host.
            JSONObject data = json.getJSONObject(StringDecoder.decode(""));
            // Synchronized on this, the same lock that loadCachedConfig, fetchConfig and both
            // checkRefresh methods hold, so the write does not interleave with the cached
            // timestamp read.
            synchronized (this) {
                SharedPreferences sp = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
                long now = System.currentTimeMillis();
                // Stores the fetch time that loadCachedConfig later reads back into lastFetchTime.
                // apply writes to disk asynchronously.
                sp.edit().putLong(StringDecoder.decode(""), now).apply();
            }

           // The listener receives only the inner data object. Without a listener the data is
           // dropped, but true is still returned.
           if (ConfigManager.getInstance().get(sdkType).getListener()!=null){
               ConfigManager.getInstance().get(sdkType).getListener().onConfigUpdated(data);
           }


            return true;
        } else {
            return false;
        }
    }

    /**
     * 默认不强制刷新（按配置的冷却时间决定）。
     */
    public void checkRefresh() {
        // Uses the 12-hour cool-down.
        checkRefresh(false);
    }

    /**
     * 距上次超过 1 小时时更新 lastFetchTime，并通知 listener 的 onRefresh。
     */
    public synchronized void fetchConfig() {
        // 3,600,000 ms is one hour. Example: with lastFetchTime 0 the test passes at once, and a
        // second call 30 minutes later does nothing because lastFetchTime was just set to now.
        if (System.currentTimeMillis() - lastFetchTime > 1 * 60 * 60 * 1000) {
            // The time is set before the listener runs, so a listener exception still counts as a
            // refresh for the one-hour gate.
            lastFetchTime = System.currentTimeMillis();
            try {

                    if (ConfigManager.getInstance().get(sdkType).getListener()!=null){
                        ConfigManager.getInstance().get(sdkType).getListener().onRefresh();
                    }
            } catch (Exception ignored) { }
        }
    }
    /**
     * 外部调用的检查刷新逻辑。根据当前网络状态和 lastFetchTime 决定是否触发拉取。
     */
    public synchronized void checkRefresh(boolean forceRequest) {
        // The branch depends on the network state at construction. On the offline branch only an
        // instance that has never fetched (lastFetchTime <= 0) queues fetchConfig, and
        // forceRequest is not consulted.
        if (!networkAvailable) {

            if (lastFetchTime <= 0L) {
                try {
                    // The task runs on a pool thread, so fetchConfig's lock is taken only after
                    // this synchronized method has returned.
                    getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            fetchConfig();
                        }
                    });
                } catch (Throwable ignored) { }
            }
        } else {

            // maybeRefresh runs under this method's lock, which covers its reads and writes of
            // firstRun and the two timers.
            maybeRefresh(forceRequest);
        }
    }
    /**
     * 向子线程（handler）发送一条简单的无参消息。
     * 用于在异步回调中把结果带回处理线程（MessageHandler 的 looper 线程）。
     */
    private void sendMessage(int what) {
        // Called from HTTP callback threads. The handler passes the code to onMessage on its own
        // thread.
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * 加载本地缓存的配置时间戳（只加载一次）。
     * 说明：读取 SharedPreferences 中保存的 lastFetchTime，用于决定是否需要首次拉取或等待下一个周期。
     */
    public synchronized void loadCachedConfig() {
        // cacheLoaded is set before the read, so even if the read or the listener fails, the load
        // is not repeated. From then on, maybeRefresh no longer gets its !cacheLoaded shortcut.
        if (cacheLoaded) {
            return;
        }
        cacheLoaded = true;

        SharedPreferences sp = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE);
        long saved = sp.getLong(StringDecoder.decode(""), 0L);
        long now = System.currentTimeMillis();
        // A saved time later than now is clamped to now. Example: a saved value of now + 5 min
        // gives lastFetchTime = now, so the wait is one normal cool-down.
        lastFetchTime = saved > now ? now : saved;
        try {

            if (ConfigManager.getInstance().get(sdkType).getListener()!=null){
                ConfigManager.getInstance().get(sdkType).getListener().onLoad();
            }
        } catch (Exception ignored) { }
    }

    /**
     * 真正执行刷新的轻量封装（会 loadCachedConfig、标记 fetchPending 并调用 fetchFirstHost）。
     * @param force 为 false 时直接发送 102 消息
     */
    public void performRefresh(boolean force) {
        Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode(""));
        // Runs before the request, so the listener's onLoad comes before any onConfigUpdated from
        // this fetch.
        loadCachedConfig();
        // Set before the request starts so that maybeRefresh refuses new fetches until onMessage
        // clears it.
        fetchPending = true;
        // With force false, no request is made and 102 is posted at once, which also releases
        // fetchInProgress in onMessage.
        if (!force) {
            handler.sendEmptyMessage(102);
        } else {
            try {
                // fetchFirstHost returns as soon as the first request is queued. The outcome
                // arrives later through the callbacks.
                fetchFirstHost();
            } catch (Exception e) {
                // On a synchronous exception only fetchInProgress is reset here, and no 102
                // message is sent.
                fetchInProgress.set(false);
            }
        }
    }

    /**
     * Tries hosts one at a time in list order. Each failure (null or unsuccessful response, IO
     * error, bad JSON, wrong status) calls tryHost(index + 1) from the callback, and running past
     * the end sends 102. Example with two hosts: tryHost(0) fails, then tryHost(1) succeeds and
     * 101 is sent. If both fail, tryHost(2) finds length 2 <= 2 and sends 102.
     */
    private void tryHost(int index) {
        // The host list is read again on every attempt, so if ConfigManager changes between
        // attempts, an index may point to a different host.
        String[] hosts = getHosts();
        if (hosts == null || hosts.length <= index) {
            // 已尝试所有 host（或 hosts 不足），发送 102
            sendMessage(102);
            return;
        }
        String host = hosts[index];
        // An empty entry ends the walk with 102 rather than skipping to the next host.
        if (TextUtils.isEmpty(host)) {
            sendMessage(102);
            return;
        }
        try {
            String url = buildUrl(host);
            // buildUrl returns null only for an empty host, which the test above already excludes.
            if (TextUtils.isEmpty(url)) {
                sendMessage(102);
                return;
            }

            EventListenerFactory factory = getClient().newEventListenerFactory();
            factory.setUrl(url);

            // Query parameters are attached before enqueue so they travel with this request.
            applyDeviceInfo(factory);
            factory.enqueue(new ResponseCallback() {
                @Override
                public void onResponse(BaseRequest event, Response2 response) {
                    if (response != null && response.isSuccessful()) {
                        JSONObject json = null;
                        try {
                            // A body that is not valid JSON leaves json null and moves on to the
                            // next host.
                            json = new JSONObject(response.getBody());
                        } catch (Exception ignored) { }
                        if (json == null) {
                            // 响应不是合法 JSON，尝试下一个 host
                            tryHost(index + 1);
                            return;
                        }
                        String status = null;
                        try {
                            // A missing status key leaves status null, which fails the equals test
                            // below.
                            status = json.getString(StringDecoder.decode(""));
                        } catch (Exception ignored) { }
                        if (!StringDecoder.decode("").equals(status)) {
                            // 状态字段不匹配，尝试下一个 host
                            tryHost(index + 1);
                            return;
                        }
                        try {
                            // With a JSONObject argument, parseResponse either returns true or
                            // throws. A throw, such as a missing data object or a listener
                            // exception, ends the walk with 102 instead of trying the next host.
                            boolean updated = parseResponse(json);
                            if (updated) {
                                sendMessage(101);
                            } else {
                                tryHost(index + 1);
                            }
                        } catch (Exception ignored) {
                            sendMessage(102);
                        }
                    } else {
                        // A null response or a non-success HTTP status moves on to the next host.
                        tryHost(index + 1);
                    }
                }

                @Override
                public void onFailure(BaseRequest event, IOException e) {
                    // Network failures also move on to the next host.
                    tryHost(index + 1);
                }
            });
        } catch (Throwable t) {
            // A Throwable while building or enqueuing the request is only logged, and no 102 is
            // sent from here.
            Logger.logDebug(StringDecoder.decode(""), StringDecoder.decode("") + t);
        }
    }

    /**
     * 简单 URL 构建工具：将 host 拼装为完整的请求地址（host 为空时返回 null）。
     */
    private String buildUrl(String host) {
        // Returns null for an empty host. Otherwise the host is placed between two decoded fixed
        // parts.
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        return StringDecoder.decode("") + host + StringDecoder.decode("");
    }

    /**
     * 将 deviceInfo 中的信息（位置、版本、语言、dpi、网络类型等）、cpu ABI 以及 trackingEnabled 标志
     * 作为请求参数附加到 factory 上。
     */
    private void applyDeviceInfo(EventListenerFactory factory) {
        if (factory == null) {
            return;
        }
        Address address = null;
        if (ConfigManager.getInstance().get(sdkType).getDeviceInfo() != null) {
            address = ConfigManager.getInstance().get(sdkType).getDeviceInfo().getLastLocation(context);
        }
        // 若位置存在且有经纬度，作为参数传给服务端
        if (address != null && address.hasLatitude() && address.hasLongitude()) {
            // Latitude and longitude are sent only when both exist, and the locality, URI-encoded,
            // only when it is also non-empty.
            factory.addQueryParam(StringDecoder.decode(""), address.getLatitude() + "");
            factory.addQueryParam(StringDecoder.decode(""), address.getLongitude() + "");
            if (!TextUtils.isEmpty(address.getLocality())) {
                factory.addQueryParam(StringDecoder.decode(""), Uri.encode(address.getLocality()));
            }
        }
        // 是否开启追踪标志
        if (trackingEnabled) {
            // Added only while trackingEnabled is true.
            factory.addQueryParam(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        try {
            // 获取 cpuABI 字符串（出错时不添加该参数）
            String abi = "";
            // Before Lollipop the single CPU_ABI field is used. From Lollipop on,
            // SUPPORTED_ABIS[0] is the device's preferred ABI. Any Throwable here only skips this
            // parameter.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                abi = Build.CPU_ABI;
            } else {
                abi = Build.SUPPORTED_ABIS[0];
            }
            factory.addQueryParam(StringDecoder.decode(""), abi);
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }

        // Version code, region, language, dpi and network type are sent only when device info
        // exists, and the ConfigManager entry is looked up again for each value.
        if (ConfigManager.getInstance().get(sdkType).getDeviceInfo() != null) {
            // 一些设备/应用级别的参数（版本、language、network 等）也附加到请求中
            factory.addQueryParam(StringDecoder.decode(""), "" +ConfigManager.getInstance().get(sdkType).getDeviceInfo().getVersionCode());
            factory.addQueryParam(StringDecoder.decode(""), ConfigManager.getInstance().get(sdkType).getDeviceInfo().getRegion());
            factory.addQueryParam(StringDecoder.decode(""), ConfigManager.getInstance().get(sdkType).getDeviceInfo().getLanguage());
            factory.addQueryParam(StringDecoder.decode(""), ConfigManager.getInstance().get(sdkType).getDeviceInfo().getDpi() + "");
            factory.addQueryParam(StringDecoder.decode(""), ConfigManager.getInstance().get(sdkType).getDeviceInfo().getNetworkType());
        }
    }

    /**
     * Replaces the pool shared by all instances. A non-null pool set before the first getExecutor
     * call is used instead of the lazily built one.
     */
    public static void setExecutor(ThreadPoolExecutor exe) {
        RemoteConfigManager.executor = exe;
    }
}
