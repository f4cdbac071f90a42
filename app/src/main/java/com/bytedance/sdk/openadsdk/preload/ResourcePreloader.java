/*
 * Singleton facade over GeckoHubImp for preloading ad web resources and later looking them up.
 * preload needs a device id. It then reports each ad, picks a host, and starts the hub's preload
 * with a monitor that sends statistic events back to ad reporting, using the same ad map. Loaders
 * come from getResLoader, are passed to findResource and getResourceCount, and are returned
 * through releaseLoader. Every hub call catches Throwable and logs it, so callers get null, 0 or
 * nothing instead of an exception.
 */
package com.bytedance.sdk.openadsdk.preload;

import android.text.TextUtils;

import com.bykv.vk.openvk.preload.falconx.loader.ILoader;
import com.bykv.vk.openvk.preload.geckox.GeckoHubImp;
import com.bykv.vk.openvk.preload.geckox.model.WebResourceResponseModel;
import com.bykv.vk.openvk.preload.geckox.statistic.IStatisticMonitor;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.report.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.DeviceIdHelper;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import overlay.Lookup;

import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;

public class ResourcePreloader {
    /**
     * Fallback hosts, used when settings supply none or the chosen entry is empty.
     */
    private static final String[] defaultHosts = {Lookup.decode("")};

    /**
     * Accepts a raw Map so the anonymous monitor in preload can pass its captured map straight
     * through.
     */
    public static void reportAll(Map map, JSONObject jSONObject, String str) {
        reportToAds(map, jSONObject, str);
    }

    /**
     * With three configured hosts, nextInt(3) picks index 0, 1 or 2. If that entry is null or
     * empty, a second pick is made from the defaults only.
     */
    private static String pickRandomHost() {
        String[] adHosts = AppContextHolder.getSettings().getGeckoHosts();
        Logger.debug(Lookup.decode(""), Lookup.decode("") + (adHosts == null ? 0 : adHosts.length));
        if (adHosts == null || adHosts.length == 0) {
            adHosts = defaultHosts;
        }
        String host = adHosts[new SecureRandom().nextInt(adHosts.length)];
        if (TextUtils.isEmpty(host)) {
            host = defaultHosts[new SecureRandom().nextInt(defaultHosts.length)];
        }
        Logger.debug(Lookup.decode(""), Lookup.decode("") + host);
        return host;
    }

    public ILoader getResLoader() {
        try {
            return GeckoHubImp.inst(AppContextHolder.getContext()).getGeckoResLoader();
        } catch (Throwable th) {
            Logger.error(Lookup.decode(""), Lookup.decode(""), th);
            return null;
        }
    }

    private ResourcePreloader() {
        try {
            GeckoHubImp.inst(AppContextHolder.getContext());
        } catch (Throwable th) {
            Logger.error(Lookup.decode(""), Lookup.decode(""), th);
        }
    }

    /**
     * The holder class is initialised on the first get call, so the hub is created lazily, and JVM
     * class initialisation runs the constructor once.
     */
    public static class SingletonHolder {
        private static final ResourcePreloader instance = new ResourcePreloader();

        public static ResourcePreloader get() {
            return instance;
        }
    }

    public static ResourcePreloader getInstance() {
        return SingletonHolder.get();
    }

    /**
     * With a null payload, it builds a failure payload holding str and sends the same object for
     * every ad in the map. Any error here is logged and swallowed.
     */
    private static void reportToAds(Map<String, AdModel> map, JSONObject jSONObject, String str) {
        try {
            if (jSONObject == null) {
                jSONObject = new JSONObject();
                jSONObject.put(Lookup.decode(""), false);
                jSONObject.put(Lookup.decode(""), str);
                jSONObject.put(Lookup.decode(""), 1);
            }
            for (AdModel adModel : map.values()) {
                AdEventReporter.SlotEventReporter.reportAdInfoWithJson(adModel, jSONObject);
            }
        } catch (Throwable th) {
            Logger.error(Lookup.decode(""), Lookup.decode(""), th);
        }
    }

    public void preload(final Map<String, AdModel> map) {
        try {
            String deviceId = DeviceIdHelper.getDeviceId(AppContextHolder.getContext());
            // With no device id, nothing is reported or preloaded.
            if (TextUtils.isEmpty(deviceId)) {
                Logger.debug(Lookup.decode(""), Lookup.decode(""));
                return;
            }
            for (AdModel adModel : map.values()) {
                AdEventReporter.SlotEventReporter.reportAdInfo(adModel);
            }
            // The host is chosen and set before the hub's preload starts.
            GeckoHubImp.setRandomHost(pickRandomHost());
            GeckoHubImp.inst(AppContextHolder.getContext()).preload(deviceId, new IStatisticMonitor() {
                @Override
                public void upload(String str, JSONObject jSONObject) {
                    // For one event type, the payload names a single map key and is reported only
                    // for that ad if it is present. For the other event type, the payload is
                    // reported against every ad.
                    if (Lookup.decode("").equals(str)) {
                        String optString = jSONObject.optString(Lookup.decode(""));
                        AdModel adModel2 = (AdModel) map.get(optString);
                        if (adModel2 != null) {
                            com.bytedance.sdk.openadsdk.report.AdEventReporter.SlotEventReporter.reportJsonPayload(str, jSONObject, adModel2);
                        }
                    } else if (Lookup.decode("").equals(str)) {
                        // The str argument only takes effect when jSONObject is null.
                        ResourcePreloader.reportAll(map, jSONObject, "");
                    }
                }
            }, map.keySet(), new OkHttpNetwork());
        } catch (Throwable th) {
            // On failure, every ad receives a default failure payload carrying the exception text.
            reportToAds(map, null, th.toString());
            Logger.error(Lookup.decode(""), Lookup.decode(""), th);
        }
    }

    public void releaseLoader(ILoader loader) {
        try {
            if (loader != null) {
                GeckoHubImp.inst(AppContextHolder.getContext()).releaseGeckoResLoader(loader);
            }
        } catch (Throwable th) {
            Logger.error(Lookup.decode(""), Lookup.decode(""), th);
        }
    }

    public WebResourceResponseModel findResource(ILoader loader, String str, String url) {
        try {
            // A null loader returns null without touching the hub.
            if (loader == null) {
                return null;
            }
            return GeckoHubImp.inst(AppContextHolder.getContext()).findResAndMsg(loader, str, url);
        } catch (Throwable th) {
            Logger.error(Lookup.decode(""), Lookup.decode(""), th);
            return null;
        }
    }

    public int getResourceCount(ILoader loader, String channel) {
        try {
            // There is no null check on loader here; any Throwable from the hub results in 0.
            return GeckoHubImp.inst(AppContextHolder.getContext()).getResCount(loader, channel);
        } catch (Throwable th) {
            Logger.error(Lookup.decode(""), Lookup.decode(""), th);
            return 0;
        }
    }

    public static void setExecutor(ThreadPoolExecutor threadPoolExecutor) {
        try {
            // Installs the pool on the hub statically, so it applies to every use of the hub.
            GeckoHubImp.setThreadPoolExecutor(threadPoolExecutor);
        } catch (Throwable th) {
            Logger.error(Lookup.decode(""), Lookup.decode(""), th);
        }
    }
}
