/*
 * Tracks request outcomes for one sdk type and uses them to rewrite hosts and to trigger remote
 * config refreshes. init must run first: it builds the ConfigStore whose ConfigSettings hold the
 * host map and thresholds, loads the saved config version and timestamp, and takes the
 * RemoteConfigManager. rewriteUrl swaps a request's host for its mapped replacement unless that
 * replacement has failed three or more times. onResponse and onFailure count failures by distinct
 * path and IP. When all of a group's thresholds are reached, they post a message to the
 * main-thread handler, which calls fetchConfig to refresh the remote config, and then clear the
 * counters.
 */
package com.bytedance.sdk.component.cache2;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.component.net.core.HttpResponse;
import com.bytedance.sdk.component.net.core.Request;
import com.bytedance.sdk.component.client.log.Logger;
import com.bytedance.sdk.component.client.log.NetworkChecker;

import java.net.InetAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import overlay.StringDecoder;

public class FailoverManager {
    private Context context;
    private int sdkType;
    private ConfigStore tracker;
    private Config listener;
    private boolean enabled;
    /**
     * Elapsed-realtime milliseconds at which fetchConfig last started a refresh; at 0 the first
     * unforced fetch passes once uptime reaches maxCacheAge seconds.
     */
    private long lastFetchTime = 0L;
    private boolean initialized = false;
    /**
     * Version and timestamp of the last server config accepted by applyServerConfig, saved in the
     * prefs named by getPrefsName; a header replaces them only with a larger timestamp.
     */
    private int configVersion = 0;
    private long configTimestamp = 19700101000L;
    private RemoteConfigManager pool;
    /**
     * Exceptions seen by onFailure; the two maps act as sets, since every value stored is 0 and
     * only their key counts are compared.
     */
    private int failCount = 0;
    private HashMap<String, Integer> failedPaths = new HashMap();
    private HashMap<String, Integer> failedIps = new HashMap();
    /**
     * Error responses seen by onResponse, counted the same way as the failure group; resetCounters
     * clears both groups together.
     */
    private int blockedCount = 0;
    private HashMap<String, Integer> blockedPaths = new HashMap();
    private HashMap<String, Integer> blockedIps = new HashMap();
    private boolean trackingEnabled = true;
    /**
     * Failure counts per replacement host, kept only for hosts that are values in the host map; a
     * success sets a count back to 0, and at 3 isBlockedHost stops using that host.
     */
    private Map<String, Integer> hostHits = new HashMap();
    /**
     * Bound to the main looper, so a refresh scheduled from any thread runs fetchConfig on the
     * main thread; message 10000 carries the force flag in arg1.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message message) {
            if (message.what == 10000) {
                boolean immediate = message.arg1 != 0;
                fetchConfig(immediate);
            }

        }
    };

    private FailoverManager() {
    }

    public RemoteConfigManager getPool() {
        return this.pool;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public Config getListener() {
        return this.listener;
    }

    /**
     * isBlockedHost reads only these counts, so clearing them makes every replacement host usable
     * again.
     */
    public void clearHostHits(){
        hostHits.clear();
    }

    /**
     * Null until init has built the tracker, or while the tracker has no config; rewriteUrl then
     * returns URLs unchanged and the outcome callbacks stop before counting.
     */
    public ConfigSettings getConfig() {
        return this.tracker != null ? this.tracker.getConfig() : null;
    }

    /**
     * Maps original hosts to their replacement hosts, taken from the config's extraParams.
     */
    public Map<String, String> getHostMap() {
        ConfigSettings c = this.getConfig();
        return c != null ? c.extraParams : null;
    }

    public ConfigStore getTracker() {
        return this.tracker;
    }

    private void loadPrefs() {
        // Mode 0 is a private prefs file; missing entries fall back to version 0 and the same
        // default timestamp the field starts with.
        SharedPreferences prefs = this.context.getSharedPreferences(getPrefsName(), 0);
        this.configVersion = prefs.getInt(StringDecoder.decode(""), 0);
        this.configTimestamp = prefs.getLong(StringDecoder.decode(""), 19700101000L);
    }

    /**
     * A null or empty host, no host map, or a host that is not a replacement value counts nothing;
     * a host's first hit stores 1.
     */
    private void incrementHostHit(String host) {
        if (!TextUtils.isEmpty(host)) {
            Map<String, String> map = this.getHostMap();
            if (map != null && map.containsValue(host)) {
                if (this.hostHits.get(host) == null) {
                    this.hostHits.put(host, 1);
                } else {
                    int count = this.hostHits.get(host);
                    this.hostHits.put(host, count + 1);
                }
            }
        }
    }

    /**
     * An existing count is set to 0 rather than removed; a host never counted stays absent.
     */
    private void resetHostHit(String host) {
        if (!TextUtils.isEmpty(host)) {
            if (this.hostHits.containsKey(host)) {
                this.hostHits.put(host, 0);
            }
        }
    }

    // A mapped host that has failed three or more times is no longer used as a replacement.
    private boolean isBlockedHost(String originalHost) {
        Map<String, String> map = this.getHostMap();
        if (map == null) {
            return false;
        } else {
            // The check follows the original host's mapping. For example, if a maps to b and b has
            // 3 hits, a counts as blocked and its URL is left alone.
            String mappedHost = map.get(originalHost);
            if (TextUtils.isEmpty(mappedHost)) {
                return false;
            } else if (this.hostHits.get(mappedHost) != null && this.hostHits.get(mappedHost) >= 3) {
                Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + originalHost);
                return true;
            } else {
                return false;
            }
        }
    }

    public String getPrefsName() {
        // A fixed prefix plus the sdk type, so each sdk type keeps its own saved version and
        // timestamp.
        return StringDecoder.decode("") + this.sdkType;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setListener(Config listener) {
        this.listener = listener;
    }

    /**
     * Until init runs there is no tracker, so getConfig returns null and rewriteUrl passes URLs
     * through.
     */
    public FailoverManager(int sdkType) {
        this.sdkType = sdkType;
    }

    /**
     * Synchronized and guarded by initialized, so only the first call sets the context and the
     * tracking flag; later calls are ignored. Saved prefs are read only when tracking is on;
     * otherwise version 0 and the default timestamp remain.
     */
    public synchronized void init(Context context, boolean trackingEnabled) {
        if (!this.initialized) {
            this.context = context;
            this.trackingEnabled = trackingEnabled;
            this.tracker = new ConfigStore(context, trackingEnabled, this.sdkType);
            if (trackingEnabled) {
                this.loadPrefs();
            }

            Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + trackingEnabled + StringDecoder.decode("") + this.configVersion + StringDecoder.decode("") + this.configTimestamp);
            this.pool = ConfigManager.getInstance().getRemoteConfigManager(this.sdkType, this.context);
            this.initialized = true;
        }
    }

    /**
     * Called only from the handler and does nothing without a config. An unforced call is
     * throttled to one refresh per maxCacheAge seconds. For example, with maxCacheAge 60 and a
     * last fetch at 100000 ms, no refresh runs before 160000 ms.
     */
    private void fetchConfig(boolean force) {
        ConfigSettings config = this.getConfig();
        if (config == null) {
        } else {
            Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + force);
            long now = SystemClock.elapsedRealtime();
            if (force || this.lastFetchTime + config.maxCacheAge * 1000L <= now) {
                // Set before refreshConfig, so a forced fetch also restarts the throttle window
                // for later unforced calls.
                this.lastFetchTime = now;
                RemoteConfigManager remoteConfigManager = ConfigManager.getInstance().getRemoteConfigManager(this.sdkType, this.context);
                remoteConfigManager.refreshConfig();
            } else {
                Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            }

        }
    }

    /**
     * The URL comes back unchanged in several cases: it is empty, it contains any of three marker
     * strings, it fails to parse, it uses neither of the two accepted protocols, its host is
     * blocked, or its host has no non-empty mapping.
     */
    public String rewriteUrl(String originalUrl) {
        if (!TextUtils.isEmpty(originalUrl) && !originalUrl.contains(StringDecoder.decode(""))) {
            if (!originalUrl.contains(StringDecoder.decode("")) && !originalUrl.contains(StringDecoder.decode(""))) {
                String protocol = null;
                String host = null;

                try {
                    URL url = new URL(originalUrl);
                    protocol = url.getProtocol();
                    host = url.getHost();
                } catch (Throwable e) {
                    e.printStackTrace();
                }

                if (!TextUtils.isEmpty(protocol) && (StringDecoder.decode("").equals(protocol) || StringDecoder.decode("").equals(protocol)) && !TextUtils.isEmpty(host)) {
                    if (this.isBlockedHost(host)) {
                        Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + host);
                        return originalUrl;
                    } else {
                        Map<String, String> map = this.getHostMap();
                        if (map == null || !map.containsKey(host)) {
                            Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + host);
                            return originalUrl;
                        } else {
                            String mappedHost = map.get(host);
                            if (TextUtils.isEmpty(mappedHost)) {
                                return originalUrl;
                            } else {
                                Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + originalUrl);
                                // Only the leading protocol, separator and host prefix is swapped,
                                // and only when the URL starts with it, so the path and query are
                                // kept. For example, an entry a.com to b.com turns that prefix
                                // with a.com into the same prefix with b.com.
                                String originalHostUrl = protocol + StringDecoder.decode("") + host;
                                String mappedHostUrl = protocol + StringDecoder.decode("") + mappedHost;
                                if (originalUrl.startsWith(originalHostUrl)) {
                                    originalUrl = originalUrl.replaceFirst(originalHostUrl, mappedHostUrl);
                                }

                                Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + originalUrl);
                                return originalUrl;
                            }
                        }
                    }
                } else {
                    return originalUrl;
                }
            } else {
                return originalUrl;
            }
        } else {
            return originalUrl;
        }
    }

    private boolean isSuccessCode(int code) {
        // 2xx and 3xx count as success, so 304 clears the counters while 404 or 500 may be
        // counted.
        return code >= 200 && code < 400;
    }

    // Codes outside 100..999 are always excluded; others only when the config lists them.
    private boolean isCodeExcluded(int code) {
        if (code >= 100 && code < 1000) {
            ConfigSettings c = this.getConfig();
            // Matching is by substring of the config's host text: 404 is excluded when that text
            // contains 404 anywhere, and nothing is excluded without a config or with empty text.
            return c != null && !TextUtils.isEmpty(c.host) ? c.host.contains(code + "") : false;
        } else {
            return true;
        }
    }

    /**
     * Returns early on null inputs, when tracking is off, when the network is unavailable, and for
     * protocols other than the two accepted ones. A success clears all counters and the host's hit
     * count. An excluded or non-positive code is ignored. Any other code adds one to blockedCount
     * and records its path and IP.
     */
    public synchronized void onResponse(Request request, HttpResponse response) {
        if (request != null && response != null) {
            if (this.trackingEnabled) {
                if (!NetworkChecker.isAvailable(this.context)) {
                    return;
                }

                URL url = null;

                try {
                    url = request.url().toURL();
                } catch (Exception e) {
                }

                if (url != null) {
                    String protocol = url.getProtocol();
                    String host = url.getHost();
                    String path = url.getPath();
                    // The DNS lookup happens on the calling thread; an empty result means the
                    // response is not counted at all.
                    String ip = this.resolveHostIp(request);
                    int code = response.code();
                    if (StringDecoder.decode("").equals(protocol) || StringDecoder.decode("").equals(protocol)) {
                        if (!TextUtils.isEmpty(ip)) {
                            Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + protocol + StringDecoder.decode("") + host + StringDecoder.decode("") + ip + StringDecoder.decode("") + code);
                            ConfigSettings config = this.getConfig();
                            // The server config header is checked for every counted response,
                            // success or error, whenever autoRefresh is on.
                            if (config != null && config.autoRefresh) {
                                this.applyServerConfig(response, host);
                            }

                            if (config == null) {
                                return;
                            }

                            Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + protocol + StringDecoder.decode("") + host + StringDecoder.decode("") + ip + StringDecoder.decode("") + code + " " + this.failCount + StringDecoder.decode("") + this.failedPaths.size() + StringDecoder.decode("") + this.failedIps.size() + " " + this.blockedCount + StringDecoder.decode("") + this.blockedPaths.size() + StringDecoder.decode("") + this.blockedIps.size());
                            if (code <= 0) {
                                return;
                            }

                            if (this.isSuccessCode(code)) {
                                if (this.failCount > 0 || this.blockedCount > 0) {
                                    this.resetCounters();
                                }

                                this.resetHostHit(host);
                                return;
                            }

                            if (this.isCodeExcluded(code)) {
                                return;
                            }

                            ++this.blockedCount;
                            this.blockedPaths.put(path, 0);
                            this.blockedIps.put(ip, 0);
                            // All three thresholds must hold together. With maxFailures 5,
                            // failureWindow 2 and sampleRate 2, five errors over two paths and two
                            // IPs schedule an unforced refresh, while five errors on one path do
                            // not.
                            if (this.blockedCount >= config.maxFailures && this.blockedPaths.size() >= config.failureWindow && this.blockedIps.size() >= config.sampleRate) {
                                Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + protocol + StringDecoder.decode("") + host + StringDecoder.decode("") + ip + StringDecoder.decode("") + code);
                                this.scheduleRefresh(false, 0L);
                                this.resetCounters();
                            }

                            // Runs after a possible reset, so the mapped host's hit count still
                            // grows on the response that triggered a refresh.
                            this.incrementHostHit(host);
                        }
                    }
                }

            }
        }
    }

    /**
     * Mirrors onResponse for thrown exceptions, using failCount with the config's connectTimeout,
     * retryLimit and batchSize as the count, distinct-path and distinct-IP thresholds. Unlike
     * onResponse, an empty IP is still counted, stored as an empty key.
     */
    public synchronized void onFailure(Request request, Exception exception) {
        if (request != null && request.url() != null && exception != null) {
            if (this.trackingEnabled) {
                if (!NetworkChecker.isAvailable(this.context)) {
                    return;
                }

                URL url = null;

                try {
                    url = request.url().toURL();
                } catch (Exception e) {
                }

                if (url != null) {
                    String protocol = url.getProtocol();
                    String host = url.getHost();
                    String path = url.getPath();
                    String ip = this.resolveHostIp(request);
                    if (StringDecoder.decode("").equals(protocol) || StringDecoder.decode("").equals(protocol)) {
                        ConfigSettings config = this.getConfig();
                        if (config == null) {
                            return;
                        }

                        Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + protocol + StringDecoder.decode("") + host + StringDecoder.decode("") + ip + StringDecoder.decode("") + this.failCount + StringDecoder.decode("") + this.failedPaths.size() + StringDecoder.decode("") + this.failedIps.size() + " " + this.blockedCount + StringDecoder.decode("") + this.blockedPaths.size() + StringDecoder.decode("") + this.blockedIps.size());
                        ++this.failCount;
                        this.failedPaths.put(path, 0);
                        this.failedIps.put(ip, 0);
                        if (this.failCount >= config.connectTimeout && this.failedPaths.size() >= config.retryLimit && this.failedIps.size() >= config.batchSize) {
                            Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + protocol + StringDecoder.decode("") + host + StringDecoder.decode("") + ip);
                            this.scheduleRefresh(false, 0L);
                            this.resetCounters();
                        }

                        this.incrementHostHit(host);
                    }
                }

            }
        }
    }

    // The response header carries a config version and a timestamp.
    private void applyServerConfig(HttpResponse response, String host) {
        if (response == null) {
        } else if (!this.trackingEnabled) {
        } else {
            // A missing or empty header is only logged and changes nothing.
            String headerValue = response.header(StringDecoder.decode(""), null);
            if (TextUtils.isEmpty(headerValue)) {
                Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + host);
            } else {
                String[] parts = headerValue.split(StringDecoder.decode(""));
                // The value must split into exactly two parts, an int version and then a long
                // timestamp; any other shape is only logged.
                if (parts != null && parts.length == 2) {
                    long timestamp = 0L;
                    int version = 0;

                    // If parsing fails the timestamp stays 0, which is never above a stored
                    // timestamp, so the header is then ignored.
                    try {
                        version = Integer.parseInt(parts[0]);
                        timestamp = Long.parseLong(parts[1]);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + host);
                    }

                    Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + this.configVersion + StringDecoder.decode("") + this.configTimestamp + StringDecoder.decode("") + version + StringDecoder.decode("") + timestamp + " " + host);
                    // Only a strictly newer timestamp is stored, saved and may trigger a refresh;
                    // the same header seen again does nothing.
                    if (timestamp <= this.configTimestamp) {
                    } else {
                        this.configVersion = version;
                        this.configTimestamp = timestamp;
                        SharedPreferences prefs = this.context.getSharedPreferences(this.getPrefsName(), 0);
                        prefs.edit().putInt(StringDecoder.decode(""), version).putLong(StringDecoder.decode(""), timestamp).apply();
                        // Only version 10000 schedules a forced refresh. It is delayed by a random
                        // whole number of seconds from 0 to minInterval minus 1, so minInterval 30
                        // gives 0 to 29 s, and a minInterval of 0 or less sends it at once.
                        if (this.configVersion == 10000) {
                            ConfigSettings config = this.getConfig();
                            if (config == null) {
                            } else {
                                Random random = new Random(System.currentTimeMillis());
                                long delayMs = 0L;
                                if (config.minInterval > 0) {
                                    delayMs = random.nextInt(config.minInterval) * 1000L;
                                }

                                Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + delayMs + " " + host);
                                this.scheduleRefresh(true, delayMs);
                            }
                        }

                    }
                } else {
                    Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + host);
                }
            }
        }
    }

    private void scheduleRefresh(boolean force, long delayMs) {
        // At most one refresh message is queued at a time. While one is pending, a new call is
        // dropped even when it asks for force, so a pending unforced refresh keeps a later forced
        // one from being queued.
        if (!this.handler.hasMessages(10000)) {
            Message message = this.handler.obtainMessage();
            message.what = 10000;
            message.arg1 = force ? 1 : 0;
            if (delayMs > 0L) {
                this.handler.sendMessageDelayed(message, delayMs);
            } else {
                this.handler.sendMessage(message);
            }

        }
    }

    /**
     * Both groups are cleared together, so reaching one group's thresholds also discards the
     * other's progress; hostHits are left untouched.
     */
    private void resetCounters() {
        Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        this.failCount = 0;
        this.failedPaths.clear();
        this.failedIps.clear();
        this.blockedCount = 0;
        this.blockedPaths.clear();
        this.blockedIps.clear();
    }

    /**
     * Returns the resolved address of the URL's host as text, or an empty string when the lookup
     * throws.
     */
    private String resolveHostIp(Request request) {
        String ip = "";


        if (request != null && request.url() != null && request.url().toURL() != null) {

            try {
                ip = InetAddress.getByName(request.url().toURL().getHost()).getHostAddress();
            } catch (Exception e) {
            }

            return ip;
        } else {

            return ip;
        }
    }
}
