/*
 * Runs the two SSWebViews of an ad screen, a primary page and a secondary landing page, and pairs
 * each with its own x_2 controller. The calls must come in an order, because each step reads
 * fields the one before it fills. init() locates the views and copies the layout values,
 * updateUrlState builds pageUrl, and setupControllers creates both controllers and the shared
 * reporter. loadUrlWithListener then installs the primary clients and lets prepareLoad start the
 * primary load, while setPrimaryVisibility and updatePageVisibility bring in the secondary page.
 * Error codes, the two load-success flags, the page stay-time clock and the delayed message 600 on
 * rewardContext.callback are shared by the web view callbacks and by the onPause, onResume and
 * release lifecycle methods.
 */
package com.bytedance.sdk.openadsdk.component.reward.control;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.bykv.vk.openvk.preload.falconx.loader.ILoader;
import com.bykv.vk.openvk.preload.geckox.model.WebResourceResponseModel;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.b.o_2;
import com.bytedance.sdk.openadsdk.core.aa;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.t_2;
import com.bytedance.sdk.openadsdk.core.x_2;
import com.bytedance.sdk.openadsdk.utils.DeviceUtils;
import com.bytedance.sdk.openadsdk.utils.ac;
import com.bytedance.sdk.openadsdk.utils.ad;

import overlay.StringDecoder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class WebPageController implements com.bytedance.sdk.openadsdk.i.g {
    /**
     * Bound to primaryWebView in setupControllers and null until then. Most senders below either
     * check it or rely on a catch block to absorb the null.
     */
    public x_2 mainController;
    /**
     * Bound to secondaryWebView in setupControllers. It is also the controller handed to the
     * secondary clients in loadLandingPage, so setupControllers has to run first.
     */
    public x_2 secondaryController;
    /**
     * Created in loadPrimaryPage for the primary inner WebView. loadLandingPage also passes it to
     * the secondary clients, so it is null there if the primary page has not been prepared yet.
     */
    public com.bytedance.sdk.openadsdk.b.j_2 webViewStats;
    /**
     * Built by createStatsTracker inside setupControllers and shared by both controllers. Every
     * use is null-checked, so reporting does nothing before setupControllers.
     */
    public com.bytedance.sdk.openadsdk.b.c.e webStatusReporter;
    public String pageUrl;
    public boolean clickable = true;
    /**
     * Holds the last error from either web view. Whichever error callback fires last overwrites
     * it, and the code is never reset to 0 after a later success.
     */
    public int errorCode = 0;
    public String errorMessage = "";
    /**
     * Set by prepareLoad. When it is true, prepareLoad skips the direct load of pageUrl.
     */
    public boolean interactivePage = false;
    @NonNull
    private final AdModel adModel;
    private final RewardContext rewardContext;
    private final boolean isRewardVideo;
    private final String adSlotId;
    /**
     * Keyed by masked action, so each action keeps only its latest sample; a burst of moves leaves
     * a single ACTION_MOVE entry. It is replaced with a fresh array on every ACTION_DOWN.
     */
    private SparseArray<com.bytedance.sdk.openadsdk.core.b.c_2.a> touchPoints = new SparseArray<>();
    /**
     * Together with interceptCount and interceptHitCount, written from shouldInterceptRequest,
     * which WebView calls off the UI thread. The fields are volatile so the timing listener sees
     * current values.
     */
    private volatile int preloadFailCount = 0;
    private volatile int interceptCount = 0;
    private volatile int interceptHitCount = 0;
    private ILoader webResourceLoader;
    private String landingUrl;
    /**
     * Filled from adModel.af() in prepareLoad. A non-empty value switches on resource interception
     * and the preload report; an empty value leaves both off.
     */
    private String cacheSource;
    private int preloadResourceCount;
    /**
     * Set to 2 when prepareLoad finds preloaded resources and to 0 otherwise. It is read when
     * loadPrimaryPage builds webViewStats.
     */
    private int preloadState;
    private com.bytedance.sdk.openadsdk.common.f_2 webViewProvider;
    private int videoWidth;
    private long initDuration = 0L;
    private View landingView;
    /**
     * Stays -1 until the primary page finishes and seeds it with the current device volume. Until
     * then, a(int) treats the previous volume as not positive.
     */
    private int lastVolume = -1;
    private boolean pageFinished;
    /**
     * -1 means the landing page was never opened, 0 means paused, and any other value is the
     * elapsedRealtime of the last start. onResume restarts the clock only from 0, so a
     * never-opened page does not accumulate stay time.
     */
    private long pageStartTime = -1L;
    private long pageStayTime;
    private boolean isClickGesture = true;
    private float touchStartX;
    private float touchStartY;
    /**
     * Together with maxDeltaY, reset to -1 at each ACTION_DOWN and then grown by every
     * ACTION_MOVE. The -1 start is part of the sum compared against 8 pixels.
     */
    private float maxDeltaX = -1.0F;
    private float maxDeltaY = -1.0F;
    private long touchDownTime;
    private boolean pageReady;
    private int orientation;
    /**
     * Set after the first click is reported, so later taps still send their extraInfo but report
     * no second click, unless o_2.f(adModel) lets repeats through.
     */
    private boolean clicked = false;
    private View contentView;
    private com.bytedance.sdk.openadsdk.core.widget.a.e webViewClient;
    /**
     * Success flag for the secondary landing page only. updatePageVisibility copies it into
     * pageLoadSuccess.
     */
    private boolean landingLoadSuccess;
    private boolean initialized;
    /**
     * Starts true and is cleared by primary-page errors. updatePageVisibility later overwrites it
     * with landingLoadSuccess.
     */
    private final AtomicBoolean pageLoadSuccess = new AtomicBoolean(true);
    private boolean pageStartHandled = false;
    private int videoHeight;
    private boolean fromProvider;
    /**
     * Set by updateUrlState when pageUrl carries a marker, then passed to mainController in
     * setupControllers and checked in canShowLandingPage.
     */
    private boolean landingStarted;
    private boolean landingOpened;
    private boolean rewardBarClicked;
    private SSWebView primaryWebView;
    private SSWebView secondaryWebView;

    public WebPageController(RewardContext context) {
        rewardContext = context;
        adModel = context.adModel;
        adSlotId = context.activityTag;
        isRewardVideo = context.activity.isRewardVideo();
    }

    private void initWebViewTimer() {
        // The message id 600 sent here is the one removed by the secondary readiness callback in
        // setupControllers and by updatePageVisibility. If the page becomes ready within 1000 ms,
        // the delayed message is cancelled before it fires.
        secondaryController.a(StringDecoder.decode(""), null);
        rewardContext.callback.sendEmptyMessageDelayed(600, 1000L);
    }

    private com.bytedance.sdk.openadsdk.b.c.e createStatsTracker() {
        // Type 3 when t_2.b(adModel) holds and 2 otherwise, the same mapping setupControllers puts
        // into mainParams. The label string is picked by isRewardVideo.
        int type = t_2.b(adModel) ? 3 : 2;
        return new o_2(type, StringDecoder.decode(isRewardVideo ? "" : ""), adModel);
    }

    public void pauseTracker() {
        com.bytedance.sdk.openadsdk.b.c.c_2 handler = webStatusReporter;
        if (handler != null) {
            handler.j();
        }
    }

    public boolean isMainControllerReady() {
        x_2 bridge = mainController;
        if (bridge == null) {
            return false;
        } else {
            // Without a controller the answer is false, so this is safe to call before
            // setupControllers.
            return bridge.i();
        }
    }

    public void updateViewVisibility() {
        // The values 0 and 8 are View.VISIBLE and View.GONE, showing the primary view and removing
        // the secondary one.
        ad.a(primaryWebView, 0);
        ad.a(secondaryWebView, 8);
    }

    public void openLandingPage() {
        // The open event is sent first. landingOpened then makes canShowLandingPage return false
        // from here on, and the stay clock starts.
        com.bytedance.sdk.openadsdk.b.c_2.b(adModel, adSlotId, StringDecoder.decode(""), null);
        landingOpened = true;
        pageStartTime = SystemClock.elapsedRealtime();
        try {
            // Any failure in the controller call, including a null mainController, is swallowed,
            // so the open is still recorded.
            mainController.a(StringDecoder.decode(""), null);
        } catch (Exception ignored) {
        }

    }

    public boolean isWebViewNull() {
        SSWebView webView = primaryWebView;
        // Reports true when either the container or its inner WebView is missing; callers use it
        // before touching the page.
        return webView == null || webView.getWebView() == null;
    }

    public void flushStats() {
        com.bytedance.sdk.openadsdk.b.j_2 tracker = webViewStats;
        if (tracker != null) {
            tracker.e();
        }
    }

    public void markStatsTimestamp() {
        com.bytedance.sdk.openadsdk.b.j_2 tracker = webViewStats;
        if (tracker != null) {
            // Uses wall-clock milliseconds, unlike the stay-time clock, which uses
            // elapsedRealtime.
            tracker.a(System.currentTimeMillis());
        }
    }

    public boolean isInteractivePage() {
        return interactivePage;
    }

    public void finishTracker() {
        com.bytedance.sdk.openadsdk.b.c.b_2 handler = webStatusReporter;
        if (handler != null) {
            // Calls c() and then d() on the same reporter, in that order.
            handler.c();
            webStatusReporter.d();
        }
    }

    public SSWebView getPrimaryWebView() {
        return primaryWebView;
    }

    public SSWebView getSecondaryWebView() {
        return secondaryWebView;
    }

    public x_2 getMainController() {
        return mainController;
    }

    public x_2 getSecondaryController() {
        return secondaryController;
    }

    public com.bytedance.sdk.openadsdk.b.j_2 getWebViewStats() {
        return webViewStats;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public boolean canShowLandingPage() {
        // True only when landingStarted holds, the page has not been opened yet, it loaded without
        // a recorded error and the primary onPageFinished has run. For example, a page with a
        // marker that finished cleanly but was already opened returns false.
        return landingStarted && !landingOpened && pageLoadSuccess.get() && pageFinished;
    }

    public void release() {
        if (primaryWebView != null) {
            // Both inner WebViews go to aa.a before the references are dropped; only
            // primaryWebView is nulled afterwards.
            aa.a(primaryWebView.getWebView());
        }
        if (secondaryWebView != null) {
            aa.a(secondaryWebView.getWebView());
        }
        // The stay time is reported only when it is already positive, which needs at least one
        // onPause after openLandingPage. For example, open at 1000 ms, pause at 4000 ms, resume at
        // 10000 ms and release at 12000 ms gives 3000 + 2000 = 5000 ms.
        if (pageStayTime > 0L) {
            if (pageStartTime > 0L) {
                pageStayTime += SystemClock.elapsedRealtime() - pageStartTime;
            }
            com.bytedance.sdk.openadsdk.b.c_2.a(rewardContext.adModel, adSlotId, StringDecoder.decode(""), null, pageStayTime);
        }
        primaryWebView = null;
        // Finishing the shared reporter is skipped for ads matching o_2.c(adModel).
        if (webStatusReporter != null && !com.bytedance.sdk.openadsdk.core.model.o_2.c(adModel)) {
            webStatusReporter.a(true);
            webStatusReporter.l();
        }
        if (mainController != null) {
            mainController.m();
        }
        if (secondaryController != null) {
            secondaryController.m();
        }

        if (webViewStats != null) {
            // The flag passed is the same one used for the web view clients: adModel.G() or
            // t_2.b(adModel).
            webViewStats.c(adModel.G() || t_2.b(adModel) ? true : false);
        }

        // Mirrors the AudioInfoReceiver.a(this) call made when the primary page finishes, so this
        // controller is not left registered after release.
        DeviceUtils.AudioInfoReceiver.b(this);
    }

    public boolean hasQueryFlag() {
        if (pageUrl == null) {
            return false;
        } else {
            try {
                Uri uri = Uri.parse(pageUrl);
                // Checks only the parameter names, not their values. A null pageUrl or a parse
                // failure gives false, which selects the plain url and source in loadPrimaryPage
                // and setupControllers and blocks the loader setup in prepareLoad.
                return uri.getQueryParameterNames().contains(StringDecoder.decode(""));
            } catch (Exception ignored) {
                return false;
            }
        }
    }

    public boolean isPageLoadSuccess() {
        return pageLoadSuccess.get();
    }

    public void onWebViewHide() {
        com.bytedance.sdk.openadsdk.b.c.c_2 handler = webStatusReporter;
        if (handler != null) {
            handler.i();
        }
        if (webViewStats != null) {
            webViewStats.h();
        }

    }

    public void onPause() {
        if (primaryWebView != null) {
            primaryWebView.k();
        }

        if (secondaryWebView != null) {
            secondaryWebView.k();
        }
        // Adds the span since the last start and sets the clock to 0, the state onResume looks for
        // before restarting it.
        if (pageStartTime > 0L) {
            pageStayTime += SystemClock.elapsedRealtime() - pageStartTime;
            pageStartTime = 0L;
        }
        if (mainController != null) {
            mainController.l();
            // Each controller is told it is hidden, then not visible, then paused (paused = true,
            // resumed = false).
            mainController.b(false);
            sendVisibleState(mainController, false);
            sendPageState(mainController, true, false);
        }
        // The secondary controller is paused only for ads matching t_2.c, the same gate used in
        // onResume and setPrimaryVisibility.
        if (secondaryController != null && t_2.c(adModel)) {
            secondaryController.l();
            secondaryController.b(false);
            sendVisibleState(secondaryController, false);
            sendPageState(secondaryController, true, false);
        }

    }

    public void onResume() {
        if (primaryWebView != null) {
            primaryWebView.i();
        }

        if (secondaryWebView != null) {
            secondaryWebView.i();
        }
        // Restarts the clock only after a pause. A value of -1 (never opened) is left alone, so
        // stay time counts only from openLandingPage on.
        if (pageStartTime == 0L) {
            pageStartTime = SystemClock.elapsedRealtime();
        }
        if (mainController != null) {
            mainController.k();
            if (primaryWebView != null) {
                // A visibility of 0 is View.VISIBLE. A visible view is resumed (paused = false,
                // resumed = true), and a hidden one gets the same paused state that onPause sends.
                if (primaryWebView.getVisibility() == 0) {
                    mainController.b(true);
                    sendVisibleState(mainController, true);
                    sendPageState(mainController, false, true);
                } else {
                    mainController.b(false);
                    sendVisibleState(mainController, false);
                    sendPageState(mainController, true, false);
                }
            }
        }
        if (secondaryController != null && t_2.c(adModel)) {
            secondaryController.k();
            if (secondaryWebView != null) {

                if (secondaryWebView.getVisibility() == 0) {
                    secondaryController.b(true);
                    sendVisibleState(secondaryController, true);
                    sendPageState(secondaryController, false, true);
                    // If the secondary page is back on screen but its readiness callback has not
                    // fired, the message 600 timeout is armed again for ads where adModel.bj()
                    // holds.
                    if (!pageReady && rewardContext.adModel.bj()) {
                        initWebViewTimer();
                    }
                } else {
                    secondaryController.b(false);
                    sendVisibleState(secondaryController, false);
                    sendPageState(secondaryController, true, false);
                }
            }
        }
        if (webViewStats != null) {
            webViewStats.g();
        }

    }

    public void notifyTrackerHidden() {
        com.bytedance.sdk.openadsdk.b.c.c_2 handler = webStatusReporter;
        if (handler != null) {
            handler.h();
        }
    }

    public void notifyTrackerShown() {
        com.bytedance.sdk.openadsdk.b.c.c_2 handler = webStatusReporter;
        if (handler != null) {
            handler.g();
        }
    }

    public boolean isRewardBarClicked() {
        return rewardBarClicked;
    }

    public boolean isLandingOpened() {
        return landingOpened;
    }

    public void updateUrlState() {
        // The raw url from t_2.f is decorated with orientation and size, so init() must have
        // copied those values first. Otherwise buildLandingUrl sees 0 for them.
        pageUrl = t_2.f(adModel);
        pageUrl = buildLandingUrl(pageUrl, adModel, orientation, videoWidth, videoHeight);
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }
        // On an empty url the method returns early and landingStarted keeps its previous value.
        // Calling this before setupControllers matters, because mainController.f receives whatever
        // landingStarted holds at that moment.
        landingStarted = pageUrl.contains(StringDecoder.decode(""));
    }

    public void loadLandingPage() {
        // Without a video info object or its url, nothing is installed and landingLoadSuccess
        // stays at its previous value.
        com.bykv.vk.openvk.component.video.api.c.b_2 info = adModel.K();
        if (info == null) {
            return;
        }
        landingUrl = info.l();
        if (TextUtils.isEmpty(landingUrl)) {
            return;
        }
        landingUrl = buildLandingUrl(landingUrl, adModel, orientation, videoWidth, videoHeight);
        // This client is wired to secondaryController and reports into the primary webViewStats.
        // Its callbacks clear landingLoadSuccess and forward error details to the shared reporter.
        com.bytedance.sdk.openadsdk.core.widget.a.e client = new com.bytedance.sdk.openadsdk.core.widget.a.e(com.bytedance.sdk.openadsdk.core.o_2.a(), secondaryController, adModel.Y(), webViewStats, adModel.G() || t_2.b(adModel)) {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                com.bytedance.sdk.openadsdk.b.c.f_2 statsHandler = webStatusReporter;
                if (statsHandler != null) {
                    statsHandler.f();
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap favicon) {
                super.onPageStarted(webView, url, favicon);
                com.bytedance.sdk.openadsdk.b.c.f_2 statsHandler = webStatusReporter;
                if (statsHandler != null) {
                    statsHandler.e();
                }
            }

            @Override
            public void onReceivedError(WebView webView, int code, String description, String url) {
                // Failures on ignored urls are dropped entirely, including the super call, so they
                // neither mark failure nor get reported.
                if (isIgnoredUrl(url)) {
                    return;
                }

                landingLoadSuccess = false;
                errorCode = code;
                errorMessage = description;
                if (webStatusReporter != null) {
                    try {
                        JSONObject obj = new JSONObject();
                        // On API levels below 23 an empty JSON object is reported, because the
                        // code and description are added only from 23 up.
                        if (Build.VERSION.SDK_INT >= 23) {
                            obj.put(StringDecoder.decode(""), code);
                            obj.put(StringDecoder.decode(""), description);
                        }

                        webStatusReporter.a(obj);
                    } catch (JSONException ignored) {
                    }
                }

                super.onReceivedError(webView, code, description, url);
            }

            @Override
            @TargetApi(21)
            public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse response) {
                // Only an HTTP error on the exact landingUrl marks the page as failed. Errors on
                // other resources are still reported below but leave landingLoadSuccess untouched.
                if (request != null && !TextUtils.isEmpty(landingUrl) && landingUrl.equals(String.valueOf(request.getUrl()))) {
                    landingLoadSuccess = false;
                    if (response != null) {
                        errorCode = response.getStatusCode();
                        errorMessage = StringDecoder.decode("");
                    }
                }

                if (webStatusReporter != null) {
                    try {
                        JSONObject obj = new JSONObject();
                        if (Build.VERSION.SDK_INT >= 21 && response != null) {
                            obj.put(StringDecoder.decode(""), response.getStatusCode());
                            obj.put(StringDecoder.decode(""), response.getReasonPhrase());
                        }

                        webStatusReporter.a(obj);
                    } catch (JSONException ignored) {
                    }
                }

                // The super call is skipped when request is null.
                if (request != null) {
                    super.onReceivedHttpError(webView, request, response);
                }
            }

            @Override
            @TargetApi(23)
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                // A missing request or url is treated as a real failure; only a present url that
                // isIgnoredUrl accepts is skipped.
                if (request == null || request.getUrl() == null || !isIgnoredUrl(request.getUrl().toString())) {
                    landingLoadSuccess = false;
                    if (webStatusReporter != null) {
                        try {
                            JSONObject obj = new JSONObject();
                            if (Build.VERSION.SDK_INT >= 23 && error != null) {
                                obj.put(StringDecoder.decode(""), error.getErrorCode());
                                obj.put(StringDecoder.decode(""), error.getDescription());
                            }

                            webStatusReporter.a(obj);
                        } catch (JSONException ignored) {
                        }
                    }

                    if (error != null) {
                        errorCode = error.getErrorCode();
                        errorMessage = String.valueOf(error.getDescription());
                    }

                    if (request != null) {
                        super.onReceivedError(webView, request, error);
                    }
                }
            }
        };
        // Replaces the placeholder SSWebView.a client installed in initWebViews.
        secondaryWebView.setWebViewClient(client);
        com.bytedance.sdk.openadsdk.core.widget.a.d chromeClient = new com.bytedance.sdk.openadsdk.core.widget.a.d(secondaryController, webViewStats) {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                super.onProgressChanged(view, progress);
                // Progress is mirrored to the provider only when the screen was built from a
                // provider that is present.
                if (rewardContext.fromProvider && rewardContext.webViewProvider != null) {
                    rewardContext.webViewProvider.a(view, progress);
                }
            }
        };
        secondaryWebView.setWebChromeClient(chromeClient);
        com.bytedance.sdk.openadsdk.utils.o_2.a(secondaryWebView, landingUrl);
        // The flag is set back to true after the load is handed off, so only error callbacks that
        // fire afterwards can clear it. Each call starts the landing page as a success again.
        landingLoadSuccess = true;

    }

    public void updatePageVisibility() {
        // Copies the landing result into pageLoadSuccess, so isPageLoadSuccess now describes the
        // secondary page. It expects both web views to be non-null.
        pageLoadSuccess.set(landingLoadSuccess);
        // If the landing page is already on screen and loaded, only the readiness timeout is
        // restarted. Otherwise the primary page is paused, hidden and muted through its
        // controller, and the secondary page is shown or the failure path is taken.
        if (secondaryWebView.getVisibility() == 0 && landingLoadSuccess) {
            initWebViewTimer();
        } else {
            rewardContext.topBar.c(false);
            rewardContext.baseTemplate.e();
            sendPageState(mainController, true, false);
            sendVisibleState(mainController, false);
            setBridgeVisible(mainController, false);
            primaryWebView.l();
            if (landingLoadSuccess) {
                secondaryWebView.setVisibility(0);
                // The paused flag follows rewardContext.landingPaused, while resumed is always
                // true here.
                sendPageState(secondaryController, rewardContext.landingPaused, true);
                sendVisibleState(secondaryController, true);
                setBridgeVisible(secondaryController, true);
                // The landing page is being shown now, so the pending message 600 timeout is
                // dropped.
                rewardContext.callback.removeMessages(600);
                // videoController.x() runs only when stateHandler.a(videoController) returns
                // false.
                if (!rewardContext.stateHandler.a(rewardContext.videoController)) {
                    rewardContext.videoController.x();
                }
            } else {
                // When the landing page failed, it stays hidden and stateHandler.d() takes over.
                rewardContext.stateHandler.d();
            }
        }
    }

    public void sendMainVisibleState(boolean visible) {
        sendVisibleState(mainController, visible);
    }

    public void sendMuteState(boolean muted) {
        // Skipped while the activity is finishing or before setupControllers. The template is
        // updated first, then a payload with the muted flag goes to the main controller, and any
        // failure is swallowed.
        if (mainController != null && !rewardContext.activity.isFinishing()) {
            rewardContext.baseTemplate.e(muted);
            try {
                JSONObject obj = new JSONObject();
                obj.put(StringDecoder.decode(""), muted);
                mainController.a(StringDecoder.decode(""), obj);
            } catch (Exception ignored) {
            }

        }
    }

    public void setPrimaryVisibility(int visibility) {
        ad.a(primaryWebView, visibility);
        if (primaryWebView != null) {
            // The visibility is applied to both the container and its inner WebView.
            ad.a(primaryWebView.getWebView(), visibility);
        }

        // For these ads the primary view gets the same landing-page flag, tag and material data
        // that initWebViews gives the secondary view.
        if (primaryWebView != null && (adModel.G() || t_2.b(adModel))) {
            primaryWebView.setLandingPage(true);
            primaryWebView.setTag(t_2.b(adModel) ? adSlotId : StringDecoder.decode(""));
            primaryWebView.setMaterialMeta(adModel.aJ());
        }

        // Each call that makes the view visible (0) for a t_2.c ad runs loadLandingPage again.
        if (visibility == 0 && t_2.c(adModel)) {
            loadLandingPage();
        }
    }

    public void setMainBridgeVisible(boolean visible) {
        setBridgeVisible(mainController, visible);
    }

    public void sendVisibleState(x_2 bridge, boolean visible) {
        try {
            // The template is updated before the payload is sent. With a null bridge, the
            // NullPointerException from bridge.a is caught, so the template change still happens
            // and nothing is thrown.
            rewardContext.baseTemplate.d(visible);
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(""), visible ? 1 : 0);
            bridge.a(StringDecoder.decode(""), obj);
        } catch (Exception ignored) {
        }

    }

    public void sendWebViewSize(int width, int height) {
        if (mainController != null && !rewardContext.activity.isFinishing()) {
            try {
                JSONObject obj = new JSONObject();
                obj.put(StringDecoder.decode(""), width);
                obj.put(StringDecoder.decode(""), height);
                mainController.a(StringDecoder.decode(""), obj);
            } catch (Exception e) {
                // Unlike the other senders, this one logs the failure instead of dropping it.
                Log.e(StringDecoder.decode(""), "", e);
            }

        }
    }

    public void setClickable(boolean enabled) {
        clickable = enabled;
    }

    /**
     * Always decorates a non-empty url: for orientation 1 it first appends a separator (chosen by
     * whether the url already contains a marker) and one parameter, then another separator and the
     * width, height and model.al() aspect ratio. For example, width 1080, height 1920 and ratio
     * 0.5625 end the url with 1080, 1920 and 0.5625 joined by the decoded labels. Ads not matching
     * t_2.b then go through utils.d.a, even when the url was empty or null.
     */
    private static String buildLandingUrl(String url, AdModel model, int orientation, int width, int height) {
        float aspectRatio = model.al();
        if (!TextUtils.isEmpty(url)) {
            if (orientation == 1) {
                if (url.contains(StringDecoder.decode(""))) {
                    url = url + StringDecoder.decode("");
                } else {
                    url = url + StringDecoder.decode("");
                }

                url = url + StringDecoder.decode("");
            }

            if (url.contains(StringDecoder.decode(""))) {
                url = url + StringDecoder.decode("");
            } else {
                url = url + StringDecoder.decode("");
            }

            // The float is appended in Java's default form, so 0.5625 stays 0.5625 and 1 becomes
            // 1.0.
            url = url + StringDecoder.decode("") + width + StringDecoder.decode("") + height + StringDecoder.decode("") + aspectRatio;
        }

        if (!t_2.b(model)) {
            url = com.bytedance.sdk.openadsdk.utils.d.a(url);
        }

        return url;
    }

    public void initWebViews() {
        contentView = rewardContext.activity.findViewById(android.R.id.content);
        // The provider is used only when fromProvider is set and setWebViewProvider ran before
        // init. If fromProvider is true but no provider is set, the view is looked up by id
        // instead, while fromProvider stays true for the touch handler.
        if ((fromProvider = rewardContext.fromProvider) && webViewProvider != null) {
            primaryWebView = webViewProvider.d();
        } else if ((primaryWebView = (SSWebView) rewardContext.activity.findViewById(com.bytedance.sdk.openadsdk.utils.i_2.n)) != null && !AdModel.a(adModel)) {
            primaryWebView.c_();
        } else {
            ad.a(primaryWebView, 8);
        }

        // The secondary view is prepared only for t_2.b ads; in every other case it is set to
        // GONE.
        if ((secondaryWebView = (SSWebView) rewardContext.activity.findViewById(com.bytedance.sdk.openadsdk.utils.i_2.o)) != null && t_2.b(adModel)) {
            secondaryWebView.c_();
            secondaryWebView.setDisplayZoomControls(false);
        } else {
            ad.a(secondaryWebView, 8);
        }
        if (primaryWebView != null) {
            primaryWebView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (primaryWebView != null && primaryWebView.getViewTreeObserver() != null) {

                        // The listener removes itself on the first layout, so the size is sent at
                        // most once, and only when the view is visible then.
                        primaryWebView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int width = primaryWebView.getMeasuredWidth();
                        int height = primaryWebView.getMeasuredHeight();
                        if (primaryWebView.getVisibility() == 0) {
                            sendWebViewSize(width, height);
                        }

                    }
                }
            });
        }
        if (secondaryWebView != null) {
            secondaryWebView.setLandingPage(true);
            secondaryWebView.setTag(t_2.b(adModel) ? adSlotId : StringDecoder.decode(""));
            // A placeholder client that loadLandingPage later replaces with the tracking client.
            secondaryWebView.setWebViewClient(new SSWebView.a());
            secondaryWebView.setMaterialMeta(adModel.aJ());
        }

    }

    // An empty url always counts as ignored; for some ads, urls with a given suffix are ignored too
    private boolean isIgnoredUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return true;
        } else {
            return adModel.G() && url.endsWith(StringDecoder.decode("")) ? true : false;
        }
    }

    public void setDownloadListener(DownloadListener listener) {
        // A null listener is ignored rather than clearing an existing one.
        if (primaryWebView != null && listener != null) {
            primaryWebView.setDownloadListener(listener);
        }

    }

    public void configureWebView(SSWebView webView) {
        if (webView == null) {
            return;
        }
        // The settings builder is created from the activity, set with a(false) and b(false), and
        // applied to the inner WebView.
        com.bytedance.sdk.openadsdk.core.widget.a.c_2.a(rewardContext.activity).a(false).b(false).a(webView.getWebView());
        webView.setUserAgentString(com.bytedance.sdk.openadsdk.utils.l_2.a(webView.getWebView(), 5601));
        if (Build.VERSION.SDK_INT >= 21) {
            // Mode 0 is WebSettings.MIXED_CONTENT_ALWAYS_ALLOW, set only on API 21 and higher.
            webView.setMixedContentMode(0);
        }

    }

    public void init() {
        // The flag makes repeat calls no-ops, so the views are looked up and the layout values
        // copied only once.
        if (initialized) {
            return;
        }
        initialized = true;
        // These values are copied before any url is built, because buildLandingUrl reads them from
        // the fields.
        orientation = rewardContext.orientation;
        videoHeight = rewardContext.videoHeight;
        videoWidth = rewardContext.videoWidth;
        long startTime = SystemClock.elapsedRealtime();
        initWebViews();
        // The time spent in initWebViews is kept and sent later by prepareLoad when a cache source
        // exists.
        initDuration = SystemClock.elapsedRealtime() - startTime;
    }

    public void sendMainPageState(boolean paused, boolean resumed) {
        sendPageState(mainController, paused, resumed);
    }

    public void sendPageState(x_2 bridge, boolean paused, boolean resumed) {
        try {
            JSONObject obj = new JSONObject();
            obj.put(StringDecoder.decode(""), paused);
            obj.put(StringDecoder.decode(""), resumed);
            // The payload carries both flags as given. A null bridge or JSON failure is swallowed,
            // so callers need no checks.
            bridge.a(StringDecoder.decode(""), obj);
        } catch (Exception ignored) {
        }

    }

    public void reportLoadResult(boolean success, int code, String message) {
        com.bytedance.sdk.openadsdk.b.c.d handler = webStatusReporter;
        if (handler == null) {
            return;
        }

        // Does nothing before setupControllers. Success calls b() on the reporter, and failure
        // passes the code and message to a(int, String).
        if (success) {
            handler.b();
        } else {
            handler.a(code, message);
        }

    }

    @Override
    public void a(int volume) {

        // Only crossings between zero and non-zero volume matter. For example, 0 to 5 sends
        // unmuted, 5 to 0 sends muted and 5 to 3 sends nothing. From the initial -1, a positive
        // volume counts as unmuting and 0 sends nothing.
        if (lastVolume <= 0 && volume > 0) {
            com.bytedance.sdk.component.utils.l_2.b(StringDecoder.decode(""), StringDecoder.decode(""));
            sendMuteState(false);
        } else if (lastVolume > 0 && volume == 0) {
            com.bytedance.sdk.component.utils.l_2.b(StringDecoder.decode(""), StringDecoder.decode(""));
            sendMuteState(true);
        }

        lastVolume = volume;
    }

    public void onReset() {
    }

    public void loadUrlWithListener(String url, final com.bytedance.sdk.openadsdk.core.video.c.b_2 listener) {

        PageEventListener pageEventListener = new PageEventListener() {
            @Override
            public void onPageStarted(WebView view, String startedUrl, Bitmap favicon) {
                // Runs at most once per controller, guarded by pageStartHandled, and only for
                // t_2.k ads.
                if (!pageStartHandled && t_2.k(rewardContext.adModel)) {
                    pageStartHandled = true;
                    rewardContext.baseTemplate.a(rewardContext.pageSource, rewardContext.adModel, rewardContext.activity.o());
                    if (!t_2.c(adModel)) {
                        // For ads not matching t_2.c, the message 600 timeout is armed with
                        // baseTemplate.j() seconds; for example, 5 gives 5000 ms.
                        rewardContext.callback.sendEmptyMessageDelayed(600, rewardContext.baseTemplate.j() * 1000L);
                    }

                    rewardContext.baseTemplate.g();
                    rewardContext.activity.b();
                }

            }

            @Override
            public void onPageFinished(WebView view, String finishedUrl) {
                if (!rewardContext.activity.isFinishing()) {
                    // The finish is forwarded with the current pageLoadSuccess, which primary
                    // errors may already have cleared.
                    rewardContext.baseTemplate.f(isPageLoadSuccess());
                }

            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                try {
                    // Template progress is used for t_2.k ads where adModel.aQ() holds. All other
                    // cases fall back to the provider, and exceptions are dropped.
                    if (t_2.k(rewardContext.adModel) && rewardContext.adModel.aQ() && !rewardContext.activity.isFinishing()) {
                        rewardContext.baseTemplate.c(progress);
                    } else {
                        if (rewardContext.fromProvider && rewardContext.webViewProvider != null) {
                            rewardContext.webViewProvider.a(view, progress);
                        }

                    }
                } catch (Exception ignored) {
                }
            }
        };
        // loadPrimaryPage ends by calling prepareLoad, so this is the point where the primary url
        // may start loading.
        loadPrimaryPage(url, pageEventListener);
        if (t_2.k(rewardContext.adModel)) {
            configureWebView(secondaryWebView);
            DownloadListener downloadListener = new DownloadListener() {
                @Override
                public void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                    // Both download listeners act the same way: overseasManager.load() first, then
                    // the optional callback's r().
                    rewardContext.overseasManager.load();
                    if (listener != null) {
                        listener.r();
                    }

                }
            };
            rewardContext.baseTemplate.a(downloadListener);
        }

        rewardContext.baseTemplate.a(rewardContext.pageListener);
        // This copy is attached to the primary view; the one above goes to the template only for
        // t_2.k ads.
        DownloadListener downloadListener2 = new DownloadListener() {
            @Override
            public void onDownloadStart(String downloadUrl, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                rewardContext.overseasManager.load();
                if (listener != null) {
                    listener.r();
                }

            }
        };
        setDownloadListener(downloadListener2);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void loadPrimaryPage(String url, final PageEventListener pageEventListener) {
        if (primaryWebView != null && primaryWebView.getWebView() != null) {
            com.bytedance.sdk.openadsdk.b.i_2 timeListener = new com.bytedance.sdk.openadsdk.b.i_2() {
                @Override
                public void a(int value) {
                    // Reports only when a cache source is set. Misses are intercepts minus hits;
                    // for example, 10 intercepts with 7 hits report 3 misses along with the
                    // preload count and failures.
                    if (!TextUtils.isEmpty(cacheSource)) {
                        com.bytedance.sdk.openadsdk.b.c_2.a.a(preloadResourceCount, preloadFailCount, interceptHitCount, interceptCount - interceptHitCount, adModel, StringDecoder.decode(""), value);
                    }

                }
            };
            // preloadState is filled by prepareLoad, which this method calls only at its end.
            webViewStats = (new com.bytedance.sdk.openadsdk.b.j_2(adModel, primaryWebView.getWebView(), timeListener, preloadState)).a(true);
            // The stats url is replaced by a decoded constant when pageUrl has the query flag.
            webViewStats.a(hasQueryFlag() ? StringDecoder.decode("") : url);
            webViewStats.b(adSlotId);
            webViewStats.b(true);
            com.bytedance.sdk.openadsdk.core.widget.a.e client = new com.bytedance.sdk.openadsdk.core.widget.a.e(com.bytedance.sdk.openadsdk.core.o_2.a(), mainController, adModel.Y(), webViewStats, adModel.G() || t_2.b(adModel)) {
                @Override
                public void onPageFinished(WebView view, String finishedUrl) {
                    super.onPageFinished(view, finishedUrl);
                    // Needed by canShowLandingPage. The receiver registration and the seeded
                    // lastVolume let a(int) compare against the real volume from now on.
                    pageFinished = true;
                    DeviceUtils.AudioInfoReceiver.a(WebPageController.this);
                    lastVolume = DeviceUtils.f();
                    com.bytedance.sdk.openadsdk.b.c.f_2 statsHandler = webStatusReporter;
                    if (statsHandler != null) {
                        statsHandler.f();
                    }

                    rewardContext.baseTemplate.b(finishedUrl);
                    if (pageEventListener != null) {
                        pageEventListener.onPageFinished(view, finishedUrl);
                    }

                }

                @Override
                public void onPageStarted(WebView view, String startedUrl, Bitmap favicon) {
                    super.onPageStarted(view, startedUrl, favicon);
                    com.bytedance.sdk.openadsdk.b.c.f_2 statsHandler = webStatusReporter;
                    if (statsHandler != null) {
                        statsHandler.e();
                    }

                    rewardContext.baseTemplate.c(startedUrl);
                    if (pageEventListener != null) {
                        pageEventListener.onPageStarted(view, startedUrl, favicon);
                    }

                }

                @Override
                public void onReceivedError(WebView webView, int code, String description, String failingUrl) {
                    StringDecoder.decode("");
                    String message = StringDecoder.decode("") + description + StringDecoder.decode("") + failingUrl;
                    // Failures on ignored urls return before any state change or super call.
                    if (isIgnoredUrl(failingUrl)) {
                        return;
                    }

                    // Unlike the secondary client, this path clears pageLoadSuccess and also tells
                    // the template about the error.
                    pageLoadSuccess.set(false);
                    errorCode = code;
                    errorMessage = description;
                    rewardContext.baseTemplate.a(code, description, failingUrl);
                    if (webStatusReporter != null) {
                        try {
                            JSONObject obj = new JSONObject();
                            if (Build.VERSION.SDK_INT >= 23) {
                                obj.put(StringDecoder.decode(""), code);
                                obj.put(StringDecoder.decode(""), description);
                            }

                            webStatusReporter.a(obj);
                        } catch (JSONException ignored) {
                        }
                    }

                    super.onReceivedError(webView, code, description, failingUrl);
                }

                @Override
                @TargetApi(21)
                public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse response) {
                    rewardContext.baseTemplate.a(request.isForMainFrame(), request.getUrl().toString(), response.getStatusCode());
                    if (request.getUrl() != null) {
                        StringDecoder.decode("");
                        String message = StringDecoder.decode("") + request.getUrl().toString();
                    }

                    // Only an exact match with pageUrl marks failure. Other HTTP errors are passed
                    // to the template and reporter without changing the flag.
                    if (!TextUtils.isEmpty(pageUrl) && pageUrl.equals(String.valueOf(request.getUrl()))) {
                        pageLoadSuccess.set(false);
                        errorCode = response.getStatusCode();
                        errorMessage = StringDecoder.decode("");
                    }

                    if (webStatusReporter != null) {
                        try {
                            JSONObject obj = new JSONObject();
                            if (Build.VERSION.SDK_INT >= 21) {
                                obj.put(StringDecoder.decode(""), response.getStatusCode());
                                obj.put(StringDecoder.decode(""), response.getReasonPhrase());
                            }

                            webStatusReporter.a(obj);
                        } catch (JSONException ignored) {
                        }
                    }

                    super.onReceivedHttpError(webView, request, response);
                }

                @Override
                public WebResourceResponse shouldInterceptRequest(WebView view, String requestUrl) {
                    // For t_2.b ads every request goes to the lookup keyed by the video info's
                    // cache key and directory. A null result is returned as-is, which lets WebView
                    // fetch the resource itself.
                    if (t_2.b(adModel)) {
                        long startTime = System.currentTimeMillis();
                        String cacheKey = adModel.K().l();
                        String cacheDir = adModel.K().m();
                        WebResourceResponse response = com.bytedance.sdk.openadsdk.core.video.b.a.a().a(cacheDir, cacheKey, requestUrl);
                        long endTime = System.currentTimeMillis();
                        if (webStatusReporter != null) {
                            com.bytedance.sdk.component.adexpress.c.f_2.a type = com.bytedance.sdk.component.adexpress.c.f_2.a(requestUrl);
                            // Code 1 means a response was found and 2 means none. Only the two
                            // resource types checked below are reported.
                            int resultCode = response != null ? 1 : 2;
                            if (type == com.bytedance.sdk.component.adexpress.c.f_2.a.a) {
                                webStatusReporter.a(requestUrl, startTime, endTime, resultCode);
                            } else if (type == com.bytedance.sdk.component.adexpress.c.f_2.a.c) {
                                webStatusReporter.b(requestUrl, startTime, endTime, resultCode);
                            }
                        }

                        return response;
                    } else {
                        try {
                            // Without a cache source the request goes straight to the default
                            // handling and is not counted.
                            if (TextUtils.isEmpty(cacheSource)) {
                                return super.shouldInterceptRequest(view, requestUrl);
                            } else {
                                // Every intercepted request is counted, and a hit also bumps
                                // interceptHitCount. A miss whose message is 2 counts as a preload
                                // failure.
                                interceptCount++;
                                WebResourceResponseModel model = com.bytedance.sdk.openadsdk.d.b_2.a().a(webResourceLoader, cacheSource, requestUrl);
                                if (model != null && model.getWebResourceResponse() != null) {
                                    interceptHitCount++;
                                    com.bytedance.sdk.component.utils.l_2.b(StringDecoder.decode(""), StringDecoder.decode(""));
                                    return model.getWebResourceResponse();
                                } else {
                                    if (model != null && model.getMsg() == 2) {
                                        preloadFailCount++;
                                    }

                                    return super.shouldInterceptRequest(view, requestUrl);
                                }
                            }
                        } catch (Throwable t) {
                            // Any failure in the lookup falls back to the default handling instead
                            // of breaking the page load.
                            com.bytedance.sdk.component.utils.l_2.c(StringDecoder.decode(""), StringDecoder.decode(""), t);
                            return super.shouldInterceptRequest(view, requestUrl);
                        }
                    }
                }

                @Override
                @TargetApi(23)
                public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
                    if (error != null && request != null && request.getUrl() != null) {
                        StringDecoder.decode("");
                        String message = StringDecoder.decode("") + error.getDescription() + StringDecoder.decode("") + request.getUrl().toString();
                    }

                    if (request == null || request.getUrl() == null || !isIgnoredUrl(request.getUrl().toString())) {
                        pageLoadSuccess.set(false);
                        if (webStatusReporter != null) {
                            try {
                                JSONObject obj = new JSONObject();
                                if (Build.VERSION.SDK_INT >= 23 && error != null) {
                                    obj.put(StringDecoder.decode(""), error.getErrorCode());
                                    obj.put(StringDecoder.decode(""), error.getDescription());
                                }

                                webStatusReporter.a(obj);
                            } catch (JSONException ignored) {
                            }
                        }

                        if (error != null) {
                            errorCode = error.getErrorCode();
                            errorMessage = String.valueOf(error.getDescription());
                        }

                        if (request != null) {
                            super.onReceivedError(webView, request, error);
                        }
                    }
                }

                @Override
                @TargetApi(21)
                public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                    try {
                        // Routes API 21 and higher requests through the string version, so both
                        // paths share the same counting. A failure, such as a null request, falls
                        // back to super.
                        return shouldInterceptRequest(view, request.getUrl().toString());
                    } catch (Throwable t) {
                        com.bytedance.sdk.component.utils.l_2.c(StringDecoder.decode(""), StringDecoder.decode(""), t);
                        return super.shouldInterceptRequest(view, request);
                    }
                }
            };
            webViewClient = client;
            // The client is stored first because the touch handler and the controller callbacks
            // call it through webViewClient.
            primaryWebView.setWebViewClient(client);
            webViewClient.a(adModel);
            webViewClient.a(StringDecoder.decode(isRewardVideo ? "" : ""));
            // The click-tracking touch listener is installed only for ads where adModel.G() holds.
            if (adModel.G() && primaryWebView != null && primaryWebView.getWebView() != null) {
                primaryWebView.getWebView().setOnTouchListener(new View.OnTouchListener() {
                    // Compared against raw pixel distances to decide whether the gesture is still
                    // a click.
                    private final int touchSlop = com.bytedance.sdk.openadsdk.core.o_2.b();

                    @Override
                    public boolean onTouch(View view, MotionEvent event) {
                        com.bytedance.sdk.openadsdk.b.j_2 tracker = webViewStats;
                        if (tracker != null) {
                            tracker.a(event.getActionMasked());
                        }

                        try {
                            int eventType;
                            int action = event.getActionMasked();
                            switch (action) {
                                case MotionEvent.ACTION_DOWN:
                                    // Each down starts a new gesture: click state, samples, start
                                    // point, time and accumulated deltas are all reset.
                                    isClickGesture = true;
                                    touchPoints = new SparseArray<>();
                                    touchStartX = event.getRawX();
                                    touchStartY = event.getRawY();
                                    touchDownTime = System.currentTimeMillis();

                                    try {
                                        // A positive click-begin time recorded by the web view
                                        // that is earlier than now replaces the down time. It is
                                        // then cleared to -1 so the next gesture does not reuse
                                        // it.
                                        long clickBegin = primaryWebView.getLandingPageClickBegin();
                                        if (clickBegin > 0L && clickBegin < touchDownTime) {
                                            touchDownTime = clickBegin;
                                            primaryWebView.setLandingPageClickBegin(-1L);
                                        }
                                    } catch (Exception ignored) {
                                    }

                                    maxDeltaX = -1.0F;
                                    maxDeltaY = -1.0F;
                                    eventType = 0;
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    float moveX = event.getRawX();
                                    float moveY = event.getRawY();
                                    // Moving one touchSlop or more on either axis turns the
                                    // gesture into a non-click for the rest of the gesture.
                                    if (Math.abs(moveX - touchStartX) >= touchSlop || Math.abs(moveY - touchStartY) >= touchSlop) {
                                        isClickGesture = false;
                                    }

                                    // The deltas grow with every move event, measured from the
                                    // start point. They are not a single maximum distance.
                                    maxDeltaX += Math.abs(event.getX() - touchStartX);
                                    maxDeltaY += Math.abs(event.getY() - touchStartY);
                                    // A move is typed 1 when more than 200 ms have passed since
                                    // the down and either sum exceeds 8, and 2 otherwise. For
                                    // example, 250 ms with maxDeltaX = -1 + 12 = 11 gives 1, while
                                    // 150 ms gives 2.
                                    eventType = System.currentTimeMillis() - touchDownTime > 200L && (maxDeltaX > 8.0F || maxDeltaY > 8.0F) ? 1 : 2;
                                    // For provider screens, a vertical move of more than 8 pixels
                                    // down calls a() and more than 8 up calls b() on the provider,
                                    // and this can repeat on every move event.
                                    if (fromProvider) {
                                        if (moveY - touchStartY > 8.0F) {
                                            webViewProvider.a();
                                        }

                                        if (moveY - touchStartY < -8.0F) {
                                            webViewProvider.b();
                                        }
                                    }
                                    break;
                                case MotionEvent.ACTION_UP:
                                    eventType = 3;
                                    break;
                                case MotionEvent.ACTION_CANCEL:
                                    eventType = 4;
                                    break;
                                default:
                                    eventType = -1;
                            }

                            touchPoints.put(event.getActionMasked(), new com.bytedance.sdk.openadsdk.core.b.c_2.a(eventType, event.getSize(), event.getPressure(), System.currentTimeMillis()));
                            // A click counts only on ACTION_UP over a visible view whose alpha
                            // truncates to 1, so 0.99 fails and only a full 1.0 passes, and only
                            // while the gesture stayed a click.
                            if (event.getAction() == MotionEvent.ACTION_UP && view.getVisibility() == 0 && Float.valueOf(view.getAlpha()).intValue() == 1 && (!clicked || com.bytedance.sdk.openadsdk.core.model.o_2.f(adModel)) && isClickGesture) {
                                JSONObject extraInfo = new JSONObject();
                                extraInfo.put(StringDecoder.decode(""), touchStartX);
                                extraInfo.put(StringDecoder.decode(""), touchStartY);
                                extraInfo.put(StringDecoder.decode(""), touchDownTime);
                                extraInfo.put(StringDecoder.decode(""), event.getRawX());
                                extraInfo.put(StringDecoder.decode(""), event.getRawY());
                                long touchUpTime = System.currentTimeMillis();

                                try {
                                    // A recorded click-end time earlier than now replaces the up
                                    // time, like the begin time at ACTION_DOWN.
                                    long clickEnd = primaryWebView.getLandingPageClickEnd();
                                    if (clickEnd > 0L && clickEnd < touchUpTime) {
                                        try {
                                            primaryWebView.setLandingPageClickEnd(-1L);
                                        } catch (Exception ignored) {
                                        }
                                        touchUpTime = clickEnd;
                                    }
                                } catch (Exception ignored) {
                                }

                                extraInfo.put(StringDecoder.decode(""), touchUpTime);
                                int[] nativeLocation = new int[2];
                                if (fromProvider) {
                                    // The view used for location and size is looked up by a
                                    // different id on provider screens.
                                    landingView = rewardContext.activity.findViewById(com.bytedance.sdk.openadsdk.utils.i_2.af);
                                } else {
                                    landingView = rewardContext.activity.findViewById(520093713);
                                }

                                if (landingView != null) {
                                    landingView.getLocationOnScreen(nativeLocation);
                                    extraInfo.put(StringDecoder.decode(""), nativeLocation[0]);
                                    extraInfo.put(StringDecoder.decode(""), nativeLocation[1]);
                                    extraInfo.put(StringDecoder.decode(""), landingView.getWidth());
                                    extraInfo.put(StringDecoder.decode(""), landingView.getHeight());
                                }

                                if (contentView != null) {
                                    int[] contentLocation = new int[2];
                                    contentView.getLocationOnScreen(contentLocation);
                                    extraInfo.put(StringDecoder.decode(""), contentLocation[0]);
                                    extraInfo.put(StringDecoder.decode(""), contentLocation[1]);
                                    extraInfo.put(StringDecoder.decode(""), contentView.getWidth());
                                    extraInfo.put(StringDecoder.decode(""), contentView.getHeight());
                                }

                                extraInfo.put(StringDecoder.decode(""), event.getToolType(0));
                                extraInfo.put(StringDecoder.decode(""), event.getDeviceId());
                                extraInfo.put(StringDecoder.decode(""), event.getSource());
                                extraInfo.put(StringDecoder.decode(""), com.bytedance.sdk.openadsdk.core.model.i_2.a(touchPoints, com.bytedance.sdk.openadsdk.core.h_2.b().a() ? 1 : 2));
                                extraInfo.put(StringDecoder.decode(""), isClickGesture ? 1 : 2);
                                extraInfo.put(StringDecoder.decode(""), 2);
                                // The details go to the client on every qualifying tap, even when
                                // the click event below is skipped.
                                if (webViewClient != null) {
                                    webViewClient.a(extraInfo);
                                }

                                // The click event is reported only once per controller and never
                                // for ads matching o_2.e.
                                if (clicked || com.bytedance.sdk.openadsdk.core.model.o_2.e(adModel)) {
                                    return false;
                                }

                                if (isRewardVideo) {
                                    com.bytedance.sdk.openadsdk.b.c_2.a(adModel, StringDecoder.decode(""), StringDecoder.decode(""), extraInfo);
                                } else {
                                    com.bytedance.sdk.openadsdk.b.c_2.a(adModel, StringDecoder.decode(""), StringDecoder.decode(""), extraInfo);
                                }

                                // clicked is set only after the event has been reported.
                                clicked = true;
                            }
                        } catch (Throwable t) {
                            Log.e(StringDecoder.decode(""), StringDecoder.decode(""), t);
                        }
                        // Always returns false so the WebView still gets every touch for scrolling
                        // and links.
                        return false;
                    }
                });
            }
            if (primaryWebView != null) {
                // Besides the base client behavior, progress is forwarded to the page listener
                // built in loadUrlWithListener.
                primaryWebView.setWebChromeClient(new com.bytedance.sdk.openadsdk.core.widget.a.d(mainController, webViewStats) {
                    @Override
                    public void onProgressChanged(WebView view, int progress) {
                        super.onProgressChanged(view, progress);
                        if (pageEventListener != null) {
                            pageEventListener.onProgressChanged(view, progress);
                        }
                    }
                });
            }
            configureWebView(primaryWebView);
            if (Build.VERSION.SDK_INT >= 24) {
                // On API 24 and higher, layer type 1 (LAYER_TYPE_SOFTWARE) is used for the primary
                // view.
                primaryWebView.setLayerType(1, null);
            }

            // The color -1 is opaque white (Color.WHITE).
            primaryWebView.setBackgroundColor(-1);
            primaryWebView.setDisplayZoomControls(false);
        }
        prepareLoad();
    }

    public void prepareLoad() {
        // The resource loader is set up at most once (webResourceLoader stays non-null
        // afterwards), and only for ads not matching bu() whose pageUrl has the query flag.
        if (adModel != null && !adModel.bu() && webResourceLoader == null && hasQueryFlag()) {
            cacheSource = adModel.af();
            webResourceLoader = com.bytedance.sdk.openadsdk.d.b_2.a().b();
            preloadResourceCount = com.bytedance.sdk.openadsdk.d.b_2.a().a(webResourceLoader, cacheSource);
            preloadState = preloadResourceCount > 0 ? 2 : 0;

            // The init duration and loader are reported only when a cache source exists, the same
            // condition that enables interception.
            if (!TextUtils.isEmpty(cacheSource)) {
                com.bytedance.sdk.openadsdk.b.c_2.a.a(initDuration, adModel, StringDecoder.decode(""), webResourceLoader, cacheSource);
            }
        }

        // Pages with the marker, or ads matching o_2.d, are flagged interactive and are not loaded
        // here.
        if (!TextUtils.isEmpty(pageUrl) && pageUrl.contains(StringDecoder.decode(""))) {
            interactivePage = true;
        } else if (com.bytedance.sdk.openadsdk.core.model.o_2.d(adModel)) {
            interactivePage = true;
        } else {
            // Otherwise a load starts only if the primary view exists, setClickable has not turned
            // loading off, pageUrl is set and AdModel.a(adModel) is false. The loaded url is
            // pageUrl plus a suffix, not pageUrl itself.
            if (primaryWebView != null && clickable && !TextUtils.isEmpty(pageUrl) && !AdModel.a(adModel)) {
                String trackingUrl = pageUrl + StringDecoder.decode("");
                com.bytedance.sdk.component.utils.l_2.b(StringDecoder.decode(""), StringDecoder.decode("") + trackingUrl);
                if (webViewStats != null) {
                    webViewStats.d();
                }

                com.bytedance.sdk.openadsdk.utils.o_2.a(primaryWebView, trackingUrl);
            }

        }
    }

    public void setupControllers(Boolean playable, com.bytedance.sdk.openadsdk.i.e layoutListener, String source) {
        // Without a primary view both controllers and the reporter stay null, and every later
        // sender falls back to its null handling.
        if (primaryWebView == null) {
            return;
        }
        Map<String, Object> mainParams = new HashMap<>();
        if (t_2.b(adModel)) {
            mainParams.put(StringDecoder.decode(""), 3);
        } else {
            mainParams.put(StringDecoder.decode(""), 2);
        }

        // The reporter is created before either controller so that both receive the same instance.
        webStatusReporter = createStatsTracker();
        mainController = new x_2(rewardContext.activity);
        String adId = adModel.bb();
        // Both controllers get the same ad id and source, and 7 or 5 depending on playable. The
        // source is replaced by a decoded constant when pageUrl has the query flag.
        mainController.b(primaryWebView).a(adModel).d(adModel.Y()).e(adModel.ac()).b(playable ? 7 : 5).a(new ViewSizeProvider(primaryWebView)).f(adId).a(primaryWebView).c(hasQueryFlag() ? StringDecoder.decode("") : source).a(mainParams).a(webStatusReporter).a(new com.bytedance.sdk.openadsdk.core.widget.b_2() {
            @Override
            public void a() {
                if (webViewClient != null) {
                    webViewClient.a();
                }

            }
        });
        // The secondary parameters hold an entry only for t_2.c ads; otherwise the map stays
        // empty.
        Map<String, Object> secondaryParams = new HashMap<>();
        if (t_2.c(adModel)) {
            secondaryParams.put(StringDecoder.decode(""), 2);
        }

        secondaryController = new x_2(rewardContext.activity);
        secondaryController.b(secondaryWebView).a(adModel).d(adModel.Y()).e(adModel.ac()).b(playable ? 7 : 5).a(new ViewSizeProvider(secondaryWebView)).a(secondaryWebView).f(adId).c(hasQueryFlag() ? StringDecoder.decode("") : source).a(secondaryParams).a(webStatusReporter).a(new com.bytedance.sdk.openadsdk.core.widget.b_2() {
            @Override
            public void a() {
                if (webViewClient != null) {
                    webViewClient.a();
                }

            }
        }).a(new x_2.a() {
            @Override
            public void a() {
                // The secondary readiness callback marks the page ready locally and in the shared
                // context and cancels the message 600 timeout. This stops onResume from arming it
                // again.
                pageReady = true;
                rewardContext.callback.removeMessages(600);
                rewardContext.topBar.d(false);
                rewardContext.pageReady.set(true);
                rewardContext.videoController.p();
                com.bytedance.sdk.component.utils.l_2.b(StringDecoder.decode(""), StringDecoder.decode("") + adModel.bj());
                // The bar's click handling is wrapped only for ads where bj() is false and
                // t_2.a(adModel) passes ac.h.
                if (!adModel.bj() && ac.h(t_2.a(adModel))) {
                    View barView = rewardContext.rewardBarView.getBarView();
                    // The original listener is read from the bar's tag stored under its own id. If
                    // there is none, the bar is left as it is.
                    View.OnClickListener clickListener = (View.OnClickListener) barView.getTag(barView.getId());
                    if (clickListener != null) {
                        ClickCallbackHandler callback = new ClickCallbackHandler(rewardContext, barView, clickListener);
                        barView.setOnClickListener(callback);
                        barView.setOnTouchListener(callback);
                    }

                }
            }
        });
        mainController.a(new WebViewLifecycle(primaryWebView));
        secondaryController.a(new WebViewLifecycle(secondaryWebView));
        mainController.a(rewardContext.rewardBarView.getBarView()).a(rewardContext.pageListener).a(layoutListener).a(rewardContext.baseTemplate.o()).a(new com.bytedance.sdk.openadsdk.i.b_2() {
            @Override
            public void a(boolean success, int code, String message) {
                // Reports the load result only for ads matching AdModel.b but not t_2.b; the
                // template hears about every success.
                if (success) {
                    rewardContext.baseTemplate.c();
                }

                if (AdModel.b(rewardContext.adModel) && !t_2.b(rewardContext.adModel)) {
                    com.bytedance.sdk.component.utils.l_2.b(StringDecoder.decode(""), StringDecoder.decode("") + success);
                    reportLoadResult(success, code, message);
                }

            }

            @Override
            public void a() {
                // Both controllers' a() sets rewardBarClicked before forwarding a click to the bar
                // view.
                rewardBarClicked = true;
                rewardContext.rewardBarView.getBarView().performClick();
            }
        });
        // Passes the landingStarted value current at this moment, so updateUrlState must already
        // have run.
        mainController.f(landingStarted);
        // The secondary controller ignores load results and only forwards bar clicks.
        secondaryController.a(rewardContext.rewardBarView.getBarView()).a(new com.bytedance.sdk.openadsdk.i.b_2() {
            @Override
            public void a() {
                rewardBarClicked = true;
                rewardContext.rewardBarView.getBarView().performClick();
            }

            @Override
            public void a(boolean success, int code, String message) {
            }
        });
    }

    public void setBridgeVisible(x_2 bridge, boolean visible) {
        // The gate checks mainController and the activity, not the bridge passed in.
        if (mainController != null && !rewardContext.activity.isFinishing()) {
            bridge.b(visible);
        }

    }

    public void setWebViewProvider(com.bytedance.sdk.openadsdk.common.f_2 provider) {
        webViewProvider = provider;
    }

    public void setPrimaryWebViewAlpha(float alpha) {
        ad.a(primaryWebView, alpha);
    }

    /**
     * Lets loadUrlWithListener react to primary-page events that loadPrimaryPage's clients forward
     * after their own handling.
     */
    public interface PageEventListener {
        void onProgressChanged(WebView view, int progress);

        void onPageFinished(WebView view, String url);

        void onPageStarted(WebView view, String url, Bitmap favicon);
    }

    /**
     * Sits in front of the bar's original click listener until a click or an a(View, int) call
     * hands the bar back to that listener.
     */
    public static class ClickCallbackHandler extends com.bytedance.sdk.openadsdk.core.b.a implements com.bytedance.sdk.openadsdk.core.b.b_2.a {
        private final RewardContext rewardContext;
        private final View barView;
        private final View.OnClickListener clickListener;

        public ClickCallbackHandler(RewardContext context, View view, View.OnClickListener listener) {
            // Uses 7 or 5 by isRewardVideo, the same pair the controllers receive from playable.
            super(context.activity, context.adModel, context.activityTag, context.activity.isRewardVideo() ? 7 : 5);
            rewardContext = context;
            barView = view;
            clickListener = listener;
            HashMap<String, Object> extraParams = new HashMap<>();
            extraParams.put(StringDecoder.decode(""), Boolean.TRUE);
            extraParams.put(StringDecoder.decode(""), 2);
            a(extraParams);
            a(context.overseasManager.getOverseasAd());
            // Registers itself for the a(View, int) callback, which restores the original
            // listeners.
            a(this);
        }

        @Override
        public void a(View view, float downX, float downY, float upX, float upY, SparseArray<com.bytedance.sdk.openadsdk.core.b.c_2.a> touchPoints, boolean fromUser) {
            // For bj() ads the original listener handles the click and is put back directly, so
            // the wrapper is not used again. Other ads go through the base class click handling
            // and then onRewardBarClick.
            if (rewardContext.adModel.bj()) {
                clickListener.onClick(view);
                barView.setOnTouchListener(null);
                barView.setOnClickListener(clickListener);
                return;
            }
            super.a(view, downX, downY, upX, upY, touchPoints, fromUser);
            rewardContext.activity.onRewardBarClick(view);
        }

        /**
         * Puts the original touch and click handling back on the bar.
         */
        @Override
        public void a(View view, int type) {
            barView.setOnTouchListener(null);
            barView.setOnClickListener(clickListener);
        }
    }

    /**
     * Handed to each controller in setupControllers. a() calls k() on the view, the same call
     * onPause makes, and b() calls n().
     */
    public static class WebViewLifecycle implements com.bytedance.sdk.openadsdk.i.i_2 {
        private final SSWebView webView;

        @Override
        public void a() {
            // A missing view is only logged; nothing is thrown.
            if (webView == null) {
                com.bytedance.sdk.component.utils.l_2.b(StringDecoder.decode(""), StringDecoder.decode(""));
                return;
            }
            webView.k();
            com.bytedance.sdk.component.utils.l_2.b(StringDecoder.decode(""), StringDecoder.decode(""));

        }

        @Override
        public void b() {
            if (webView == null) {
                com.bytedance.sdk.component.utils.l_2.b(StringDecoder.decode(""), StringDecoder.decode(""));
                return;
            }
            webView.n();
            com.bytedance.sdk.component.utils.l_2.b(StringDecoder.decode(""), StringDecoder.decode(""));

        }

        /**
         * The constructor is private, so only this class creates instances.
         */
        private WebViewLifecycle(SSWebView webView) {
            this.webView = webView;
        }
    }

    /**
     * Gives the controllers the view's measured size. A null view counts as -1, and any
     * non-positive measurement falls back to a value from the application context.
     */
    public static class ViewSizeProvider implements com.bytedance.sdk.openadsdk.i.a {
        private final View view;

        public ViewSizeProvider(View view) {
            this.view = view;
        }

        @Override
        public int a() {
            int measuredHeight = view != null ? view.getMeasuredHeight() : -1;
            com.bytedance.sdk.component.utils.l_2.c(StringDecoder.decode(""), StringDecoder.decode("") + measuredHeight);
            // For example, a height of 0 before the first layout returns ad.d(context) instead.
            return measuredHeight <= 0 ? ad.d(com.bytedance.sdk.openadsdk.core.o_2.a()) : measuredHeight;
        }

        @Override
        public int b() {
            int measuredWidth = view != null ? view.getMeasuredWidth() : -1;
            com.bytedance.sdk.component.utils.l_2.c(StringDecoder.decode(""), StringDecoder.decode("") + measuredWidth);
            return measuredWidth <= 0 ? ad.c(com.bytedance.sdk.openadsdk.core.o_2.a()) : measuredWidth;
        }
    }
}
