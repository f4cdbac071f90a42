/*
 * Routes queued requests, URL preloads and thread start/stop calls either to the in-process
 * RuntimeConfig pipeline or to a cross-process helper chosen by the current Decryptor's mode:
 * ProviderPinger for mode 0 and UriRouterProvider for mode 1. initialize must run first, because
 * it stores the context, strategies, interceptor and Decryptor in the RuntimeConfig singleton, and
 * every later public method returns early while any of these is missing. canUseNetwork picks the
 * local path. Otherwise a private policy method runs, inline off the main thread or posted as a
 * PriorityTask to the Decryptor's executor on it. The static run* methods forward to those private
 * methods and are what the posted tasks call.
 */
package com.bytedance.sdk.component.net;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.component.cache.db.DatabaseProvider;
import com.bytedance.sdk.component.logging.LogHelper;
import com.bytedance.sdk.component.logging.ReportLogger;
import com.bytedance.sdk.component.message.CacheItem;
import com.bytedance.sdk.component.task.PriorityTask;
import com.bytedance.sdk.component.bridge2.ProviderPinger;
import com.bytedance.sdk.component.bridge2.UriRouterProvider;
import com.bytedance.sdk.component.dispatch.RequestDispatcher;
import com.bytedance.sdk.component.utils.NetworkUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import overlay.StringDecoder;

public class ComponentController {

    /**
     * Shared controller that every ComponentFacade method forwards to; the public constructor
     * still allows other instances, but they would all read and write the same RuntimeConfig
     * singleton.
     */
    public static final ComponentController INSTANCE = new ComponentController();

    public ComponentController() {
    }

    // Static entry points used by the tasks posted to the background executor.
    public static void runStrategy(ComponentController controller, int mode) {
        controller.runPolicy(mode);
    }

    public static void runAlternateStrategy(ComponentController controller, int mode) {
        controller.applyPolicy(mode);
    }

    public static void runRequest(ComponentController controller, CacheItem ado, int mode) {
        controller.runRequestPolicy(ado, mode);
    }

    public static void runUrl(ComponentController controller, String url, int mode) {
        controller.runUrlPolicy(url, mode);
    }

    public static void runUrls(ComponentController controller, String tag, List<String> urls, boolean shouldClear, int mode) {
        controller.runUrlsPolicy(tag, urls, shouldClear, mode);
    }

    /**
     * Compares threads rather than loopers, so it is true only on the thread owning the main
     * looper; the routing methods use it to choose between posting work to the Decryptor's
     * executor and running it inline.
     */
    private boolean isMainThread() {
        return Thread.currentThread() == android.os.Looper.getMainLooper().getThread();
    }

    /**
     * Hands the context, the request and its Decryptor to RequestTracer, each with a decoded
     * label, before initialize stores any of them.
     */
    private void initComponents(ComponentRequest request, Context context) {
        RequestTracer.traceContext(context, StringDecoder.decode(""));
        RequestTracer.traceRequest(request, StringDecoder.decode(""));
        RequestTracer.traceDecryptor(request.getDecryptor(), StringDecoder.decode(""));
    }

    /**
     * Mode 0 goes to ProviderPinger and mode 1 to UriRouterProvider; any other mode does nothing.
     * flush reaches this only when the local path was not chosen.
     */
    private void runPolicy(int mode) {
        if (mode == 0) {
            ProviderPinger.pingInit();
        } else if (mode == 1) {
            UriRouterProvider.pingInit();
        }
    }

    private void applyPolicy(int mode) {
        if (mode == 0) {
            ProviderPinger.pingSimple();
        } else if (mode == 1) {
            UriRouterProvider.pingQuiet();
        }
    }

    /**
     * Returns true when work should stay on the local RuntimeConfig path and false when it should
     * go to a mode-specific helper. Null context or task gives false, mode 2 always gives true,
     * and mode 1 defers to isNetworkOnly. Because the callers have already checked both for null,
     * mode 2 never reaches the remote helpers. For example, mode 1 with isNetworkOnly false routes
     * to UriRouterProvider.
     */
    private boolean canUseNetwork(Context context, Decryptor task) {
        if (context == null || task == null) {
            return false;
        }
        if (task.getMode() == 2) {
            return true;
        }
        if (task.getMode() == 1) {
            return task.isNetworkOnly();
        }
        // For modes other than 1 and 2 the choice follows device connectivity; if that check
        // throws, the error is logged and the local path is still chosen.
        try {
            return NetworkUtils.isNetworkAvailable(context);
        } catch (Throwable e) {
            LogHelper.logError(e.getMessage());
        }
        return true;
    }

    /**
     * Must run before any other public method, since they all read the Decryptor and context
     * stored here. The order of the setters does not matter to the submissions below, because
     * RuntimeConfig.submitRequest only needs ThreadManager.
     */
    public void initialize(ComponentRequest request, Context context) {
        initComponents(request, context);
        RuntimeConfig.getInstance().setContext(context);
        RuntimeConfig.getInstance().setSettings(request.getSettings());
        RuntimeConfig.getInstance().setAppStrategy(request.getAppStrategy());
        RuntimeConfig.getInstance().setWebStrategy(request.getWebStrategy());
        RuntimeConfig.getInstance().setFallbackStrategy(request.getFallbackStrategy());
        RuntimeConfig.getInstance().setDownloadStrategy(request.getDownloadStrategy());
        RuntimeConfig.getInstance().setImageStrategy(request.getImageStrategy());
        // A request without its own interceptor falls back to the DatabaseProvider singleton, so
        // getInterceptor is non-null after this line.
        RuntimeConfig.getInstance().setInterceptor(request.getInterceptor() == null ? DatabaseProvider.INSTANCE : request.getInterceptor());
        RuntimeConfig.getInstance().setEnabled(request.isEnabled());
        RuntimeConfig.getInstance().setCurrentTask(request.getDecryptor());
        // These items go straight to RuntimeConfig and skip the enabled and mode checks in
        // handleRequest; a null submit item is dropped there.
        RuntimeConfig.getInstance().submitRequest(request.getSubmitItem());
        for (CacheItem item : request.getRequests()) RuntimeConfig.getInstance().submitRequest(item);
        for (CacheItem item : request.getPendingRequests()) RuntimeConfig.getInstance().submitRequest(item);
        // Runs last, after the Decryptor is stored, because it reads the callback executor from
        // the same request.
        runOnExecutor(request);
    }

    private void runRequestPolicy(CacheItem ado, int mode) {
        if (mode == 0) {
            ProviderPinger.reportRequest(ado);
        } else if (mode == 1) {
            UriRouterProvider.dispatchRequest(ado);
        }
    }

    /**
     * Writes RuntimeConfig's initialized flag, which is a separate field from the enabled flag
     * that every routing check here reads.
     */
    public void setEnabledState(boolean enabled) {
        RuntimeConfig.getInstance().setInitialized(enabled);
    }

    /**
     * When disabled, or when canUseNetwork picks the local path, it stops the ThreadManager
     * threads; otherwise applyPolicy notifies the mode's helper. This is the mirror of flush,
     * which starts those threads instead.
     */
    public void loadDeferred() {
        final Decryptor task = RuntimeConfig.getInstance().getCurrentTask();
        if (task == null || RuntimeConfig.getInstance().getContext() == null || task.getExecutor() == null) {
            return;
        }
        if (RuntimeConfig.getInstance().isEnabled()) {
            if (canUseNetwork(RuntimeConfig.getInstance().getContext(), task)) {
                RuntimeConfig.getInstance().pauseDownloads();
            } else {
                // Off the main thread the helper call runs inline; on it, the call is posted to
                // the Decryptor's executor so the main thread does not block on it.
                if (isMainThread()) {
                    task.getExecutor().execute(new PriorityTask(StringDecoder.decode("")) {
                        @Override
                        public void run() {
                            runAlternateStrategy(ComponentController.this, task.getMode());
                        }
                    });
                } else {
                    applyPolicy(task.getMode());
                }
            }
        } else {
            RuntimeConfig.getInstance().pauseDownloads();
        }
    }

    public void release() {
    }

    /**
     * A null item or missing setup drops the request silently. When disabled, the item is still
     * queued locally rather than dropped. For example, mode 1 with isNetworkOnly false, called on
     * the main thread, posts a PriorityTask that ends in UriRouterProvider.dispatchRequest.
     */
    private void handleRequest(final CacheItem ado) {
        final Decryptor task = RuntimeConfig.getInstance().getCurrentTask();
        if (ado == null || task == null || RuntimeConfig.getInstance().getContext() == null || task.getExecutor() == null) {
            return;
        }
        if (!RuntimeConfig.getInstance().isEnabled()) {
            RuntimeConfig.getInstance().submitRequest(ado);
            return;
        }
        boolean canUseNetwork = canUseNetwork(RuntimeConfig.getInstance().getContext(), task);
        // Logs the routing decision before acting on it; the main-thread state is logged the same
        // way on the remote branch.
        LogHelper.traceInfo(StringDecoder.decode("") + canUseNetwork);
        if (canUseNetwork) {
            RuntimeConfig.getInstance().submitRequest(ado);
        } else {
            LogHelper.traceInfo(StringDecoder.decode("") + isMainThread());
            if (isMainThread()) {
                task.getExecutor().execute(new PriorityTask(StringDecoder.decode("")) {
                    @Override
                    public void run() {
                        runRequest(ComponentController.this, ado, task.getMode());
                    }
                });
            } else {
                runRequestPolicy(ado, task.getMode());
            }
        }
    }

    public void submitRequest(CacheItem ado) {
        handleRequest(ado);
    }

    /**
     * Starts the ThreadManager threads when disabled or when the local path is chosen; otherwise
     * it sends the mode's init ping through runPolicy.
     */
    public void flush() {
        LogHelper.traceInfo(StringDecoder.decode(""));
        final Decryptor task = RuntimeConfig.getInstance().getCurrentTask();
        if (task == null || RuntimeConfig.getInstance().getContext() == null || task.getExecutor() == null) {
            return;
        }
        if (RuntimeConfig.getInstance().isEnabled()) {
            if (canUseNetwork(RuntimeConfig.getInstance().getContext(), task)) {
                RuntimeConfig.getInstance().resumeDownloads();
            } else {
                if (isMainThread()) {
                    task.getExecutor().execute(new PriorityTask(StringDecoder.decode("")) {
                        @Override
                        public void run() {
                            LogHelper.traceInfo(StringDecoder.decode(""));
                            runStrategy(ComponentController.this, task.getMode());
                        }
                    });
                } else {
                    runPolicy(task.getMode());
                }
            }
        } else {
            RuntimeConfig.getInstance().resumeDownloads();
        }
    }

    /**
     * Forwards a single URL to the mode's helper; modes other than 0 and 1 do nothing.
     */
    private void runUrlPolicy(String url, int mode) {
        if (mode == 0) {
            ProviderPinger.reportName(url);
        } else if (mode == 1) {
            UriRouterProvider.dispatchName(url);
        }
    }

    /**
     * Returns early for an inactive Decryptor. When disabled, the URL still goes to the local
     * EventDispatcher path, the same as when canUseNetwork picks it.
     */
    public void preloadUrl(final String url) {
        final Decryptor task = RuntimeConfig.getInstance().getCurrentTask();
        if (task == null || RuntimeConfig.getInstance().getContext() == null || task.getExecutor() == null) {
            return;
        }
        if (!task.isActive()) {
            return;
        }
        // An empty URL is rejected only in mode 0; mode 1 passes an empty or null URL on to its
        // helper.
        if (task.getMode() == 0 && TextUtils.isEmpty(url)) {
            return;
        }
        if (!RuntimeConfig.getInstance().isEnabled() || canUseNetwork(RuntimeConfig.getInstance().getContext(), task)) {
            RuntimeConfig.getInstance().preloadUrl(url);
        } else {
            if (isMainThread()) {
                task.getExecutor().execute(new PriorityTask(StringDecoder.decode("")) {
                    @Override
                    public void run() {
                        runUrl(ComponentController.this, url, task.getMode());
                    }
                });
            } else {
                runUrlPolicy(url, task.getMode());
            }
        }
    }

    private void runUrlsPolicy(String tag, List<String> urls, boolean shouldClear, int mode) {
        if (mode == 0) {
            ProviderPinger.reportBatch(tag, urls, shouldClear);
        } else if (mode == 1) {
            UriRouterProvider.dispatchBatch(tag, urls, shouldClear);
        }
    }

    /**
     * Validates the batch per mode, then routes it to the local path or to the mode's helper in
     * the same way as preloadUrl.
     */
    public void loadUrlsMapped(final String tag, final List<String> urls, final boolean shouldClear, final Map<String, String> headers) {
        final Decryptor task = RuntimeConfig.getInstance().getCurrentTask();
        if (task == null || RuntimeConfig.getInstance().getContext() == null || task.getExecutor() == null) {
            return;
        }
        if (!task.isActive()) {
            return;
        }
        // Mode 1 needs a non-empty URL list, and mode 0 also needs a non-empty tag. Other modes
        // skip validation, though mode 2 always takes the local path anyway.
        if (task.getMode() == 1) {
            if (urls == null || urls.isEmpty()) {
                return;
            }
        } else if (task.getMode() == 0) {
            if (TextUtils.isEmpty(tag) || urls == null || urls.isEmpty()) {
                return;
            }
        }
        // The headers reach only the local path; the remote helpers receive the tag, the URLs and
        // the clear flag only.
        if (!RuntimeConfig.getInstance().isEnabled() || canUseNetwork(RuntimeConfig.getInstance().getContext(), task)) {
            RuntimeConfig.getInstance().loadUrls(tag, urls, shouldClear, headers);
        } else {
            if (isMainThread()) {
                task.getExecutor().execute(new PriorityTask(StringDecoder.decode("")) {
                    @Override
                    public void run() {
                        runUrls(ComponentController.this, tag, urls, shouldClear, task.getMode());
                    }
                });
            } else {
                runUrlsPolicy(tag, urls, shouldClear, task.getMode());
            }
        }
    }

    /**
     * Off the main looper in normal mode, ReportLogger.initKnownKeys runs inline. On the main
     * looper it is posted to the Decryptor's callback executor, and is skipped if the Decryptor or
     * that executor is null. Outside normal mode neither branch calls it.
     */
    private void runOnExecutor(final ComponentRequest request) {
        if (Looper.myLooper() != Looper.getMainLooper() && ReportLogger.isNormalMode()) {
            ReportLogger.initKnownKeys();
        } else {
            final Decryptor task = request.getDecryptor();
            if (task != null && ReportLogger.isNormalMode()) {
                Executor backExecutor = task.getCallbackExecutor();
                if (backExecutor != null) {
                    backExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            ReportLogger.initKnownKeys();
                        }
                    });
                }
            }
        }
    }
}
