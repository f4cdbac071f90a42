/*
 * Starts the shared network logging component once, then feeds URLs, raw strings and AdEntry
 * records into it. init is guarded by an atomic flag, so only the first call builds the config;
 * each report method calls init again whenever ComponentFacade reports its config as missing, but
 * once the flag is set those later calls do nothing. reportUrls runs its work on AdEventReporter's
 * task, while reportEvent and report submit on the calling thread.
 */
package com.bytedance.sdk.openadsdk.request;

import android.content.Context;

import com.bytedance.sdk.component.net.ComponentFacade;
import com.bytedance.sdk.component.net.log.NetConfig;
import com.bytedance.sdk.component.net.log.core.config.CacheConfig;
import com.bytedance.sdk.component.message.json.JsonMessage;
import com.bytedance.sdk.component.threadpool.NamedRunnable;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.DeviceIdHelper;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessChecker;
import com.bytedance.sdk.openadsdk.report.AdEntry;
import com.bytedance.sdk.openadsdk.report.AdEventReporter;
import com.bytedance.sdk.openadsdk.stats.executor.EventExecutor;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import overlay.StringDecoder;

public class EventManager {
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static AtomicInteger initCounter = new AtomicInteger(0);

    public static void init(Context context, boolean debuggable) {
        // compareAndSet lets exactly one of several concurrent first callers build the config and
        // start the service.
        if (initialized.compareAndSet(false, true)) {
            NetConfig config = new NetConfig.Builder()
                    .requester(new AdRequester())
                    .primary(CacheConfig.getPrimary())
                    .secondary(CacheConfig.getSecondary())
                    .defaults(CacheConfig.getDefault())
                    .debug(debuggable)
                    .componentConfig(new ComponentConfig())
                    .database(DatabaseHolder.instance)
                    .uploadInterval(AppContextHolder.getSettings().getUploadInterval())
                    .uploadBatchSize(AppContextHolder.getSettings().getUploadBatchSize())
                    .build();
            ComponentFacade.init(config, context);
            startService();
        }
    }

    public static void startService() {
        ComponentFacade.reset();
    }

    /**
     * Pause then resume; a throw from either is logged, and if pause throws, resume is not
     * reached.
     */
    public static void flushEvents() {
        try {
            ComponentFacade.pause();
            ComponentFacade.resume();
        } catch (Throwable e) {
            Logger.e(StringDecoder.decode(""), e.getMessage());
        }
    }

    public static EventExecutor getEventExecutor() {
        return JsonMerger.INSTANCE;
    }

    public static void reportUrls(List<String> urls) {
        // A null list is ignored; the device id is read inside the posted task, not on the calling
        // thread.
        if (urls == null) {
            return;
        }
        AdEventReporter.postTask(new NamedRunnable(StringDecoder.decode("")) {
            @Override
            public void run() {
                if (ComponentFacade.isConfigMissing()) {
                    init(AppContextHolder.getContext(), MultiProcessChecker.isDebugEnabled());
                }
                ComponentFacade.loadUrls(DeviceIdHelper.getDeviceId(AppContextHolder.getContext()), urls, true);
            }
        });
    }

    public static void reportEvent(String stringEntry) {
        if (ComponentFacade.isConfigMissing()) {
            init(AppContextHolder.getContext(), MultiProcessChecker.isDebugEnabled());
        }
        ComponentFacade.preload(stringEntry);
    }

    public static void report(AdEntry entry) {
        JsonMessage jsonEntry = new JsonMessage(entry.getRequestId(), entry);
        // Blocked entries get priority 1 and all others get 2; the status code always starts at 0.
        jsonEntry.setPriority(entry.isBlocked() ? (byte) 1 : (byte) 2);
        jsonEntry.setStatusCode((byte) 0);
        if (ComponentFacade.isConfigMissing()) {
            init(AppContextHolder.getContext(), MultiProcessChecker.isDebugEnabled());
        }
        ComponentFacade.submit(jsonEntry);
    }

}
