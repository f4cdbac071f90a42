/*
 * Routes a WebView's page, error and navigation callbacks for ad content: lifecycle and error
 * events go to the WebViewTracker, and shouldOverrideUrlLoading sends each URL to the JsBridge, an
 * intent launch, a deep-link attempt or normal loading. Callers set the material, tag, extra
 * params and the adModel/jsonParams pair before navigation. That pair acts as one-shot context
 * that handleIntentUrl and handleScheme clear after use. sendEvent reports at most one event per
 * instance, and only when a tag and valid material are present.
 */
package com.bytedance.sdk.openadsdk.core.widget.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.RequiresApi;

import com.bytedance.sdk.component.adexpress.webview.WebViewPool;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.component.utils.UrlUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.core.JsBridge;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdPlayableUtils;
import com.bytedance.sdk.openadsdk.core.model.AdRequestInfo2;
import com.bytedance.sdk.openadsdk.report.AdEventReporter;
import com.bytedance.sdk.openadsdk.report.WebViewTracker;
import com.bytedance.sdk.openadsdk.utils.AdUtils;
import com.com.bytedance.overseas.sdk.launch.AppOpenHandler;
import com.com.bytedance.overseas.sdk.launch.BaseOpenHandler;

import overlay.StringDecoder;

import java.util.HashSet;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/** @noinspection deprecation, unused, DataFlowIssue */
public class AdWebViewClient extends SSWebView.SSWebViewClient {

    /**
     * Set after the first successful report and never reset, so one client instance reports at
     * most one event.
     */
    private boolean eventSent;
    /**
     * Suffixes recognised by getFileExtension; lookups lower-case the candidate first, so an entry
     * containing upper-case letters could never match.
     */
    private static final HashSet<String> FILE_EXTENSIONS = new HashSet<>();

    static {
        FILE_EXTENSIONS.add(StringDecoder.decode(""));
        FILE_EXTENSIONS.add(StringDecoder.decode(""));
        FILE_EXTENSIONS.add(StringDecoder.decode(""));
        FILE_EXTENSIONS.add(StringDecoder.decode(""));
        FILE_EXTENSIONS.add(StringDecoder.decode(""));
        FILE_EXTENSIONS.add(StringDecoder.decode(""));
    }

    public final Context context;
    public final JsBridge controller;
    public final String sessionId;
    /**
     * May be null; every callback checks it before forwarding.
     */
    public WebViewTracker listener;
    /**
     * Passed through unchanged to listener.onPageFinished.
     */
    private final boolean preload;
    public boolean jsBridgeEnabled = true;
    /**
     * When true, onPageStarted re-applies WebViewSettings at every page start.
     */
    public boolean applySettings = true;
    private String tag;
    private Map<String, Object> extraParams;
    private JSONObject jsonParams;
    private AdModel material;
    /**
     * adModel and jsonParams are pending context: their presence decides whether handleIntentUrl
     * and handleScheme act and which report sendEvent makes, and both are cleared after use.
     */
    private AdRequestInfo2 adModel;

    public AdWebViewClient(Context context, JsBridge jsBridge, String sessionId, WebViewTracker listener, boolean preload) {
        this.context = context;
        this.controller = jsBridge;
        this.sessionId = sessionId;
        this.listener = listener;
        this.preload = preload;
    }

    /**
     * Returns null for a null URL, a URL with no character 46, or one ending in it ("file." gives
     * null). Otherwise it takes the suffix from the last such character onward, for example ".PNG"
     * from "a/b.PNG". It matches that suffix lower-cased against FILE_EXTENSIONS and returns a
     * decoded prefix plus the suffix in its original case.
     */
    public static String getFileExtension(String url) {
        if (url == null) {
            return null;
        } else {
            int dotIndex = url.lastIndexOf(46);
            if (dotIndex >= 0 && dotIndex != url.length() - 1) {
                String extension = url.substring(dotIndex);
                if (extension == null) {
                    return null;
                } else {
                    return FILE_EXTENSIONS.contains(extension.toLowerCase(Locale.getDefault())) ? StringDecoder.decode("") + extension : null;
                }
            } else {
                return null;
            }
        }
    }

    /**
     * True only for playable material whose landing page URL equals the given URL;
     * TextUtils.equals also treats two nulls as equal.
     */
    private boolean isSameMaterial(String url) {
        if (!AdPlayableUtils.isPlayable(material)) {
            return false;
        } else {
            return TextUtils.equals(material.getLandingPageUrl(), url);
        }
    }

    public void setAdModel(AdRequestInfo2 params) {
        adModel = params;
    }

    /**
     * Tries three launch strategies and stops at the first one that succeeds. pkg and deepUrl stay
     * empty strings when the material has no deep-link data.
     */
    public boolean tryDeepLink(String url) {
        if (context == null) {
            return false;
        }
        String pkg = "";
        String deepUrl = "";

        if (material != null && material.getDeepLink() != null) {
            pkg = material.getDeepLink().getPackageName();
            deepUrl = material.getDeepLink().getDeepLinkUrl();
        }

        // The order matters: the raw URL is tried first, then opening the package, then the
        // material's own deep-link URL.
        return AppOpenHandler.openUri(url, context, tag, material, null)
                || AppOpenHandler.openAppByPackage(material, pkg, context, tag, null)
                || BaseOpenHandler.launchDeepLink(context, deepUrl, pkg, tag, material);
    }

    /**
     * Returns true when the URL is consumed, which stops shouldOverrideUrlLoading from looking at
     * it further; returns false for empty URLs, hosts that don't match, or any exception.
     */
    public boolean handleIntentUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            try {
                Uri uri = Uri.parse(url);
                if (StringDecoder.decode("").equals(uri.getHost())) {
                    // 可播放广告且无附加数据时不跳转
                    if (AdPlayableUtils.isPlayable(material) && jsonParams == null && adModel == null) {
                        // Consumes the URL without launching anything, so the WebView neither
                        // navigates nor opens another app.
                        return true;
                    }

                    // 其他所有情况 - 正常跳转
                    Intent intent = new Intent(StringDecoder.decode(""));

                    // Only non-Activity contexts get the extra launch flag.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(268435456);
                    }

                    intent.setData(uri);
                    intent.setPackage(StringDecoder.decode(""));
                    context.startActivity(intent);
                    // sendEvent must run before the context is cleared, because it picks its
                    // report from adModel and jsonParams.
                    sendEvent();
                    jsonParams = null;
                    adModel = null;
                    return true;
                }
            } catch (Throwable ignored) {
            }
            // Launch failures, such as no activity matching the intent, end up here, so the caller
            // falls back to its later checks.
            return false;
        }
    }


    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (Logger.isDebug()) {
            Logger.info(StringDecoder.decode(""), StringDecoder.decode("") + url);
        }
        // The preload flag lets the tracker tell preloaded pages apart from pages loaded in view.
        if (listener != null) {
            listener.onPageFinished(view, url, preload);
        }
        super.onPageFinished(view, url);
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (listener != null) {
            listener.onPageStarted(view, url, favicon);
        }

        // Applied on every navigation. Hardware acceleration is requested only on API 19 and
        // above, and the built-in zoom state the view already has is kept.
        if (applySettings) {
            boolean hardwareEnabled = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
            WebViewSettings.create(context)
                    .setHardwareAccelerated(hardwareEnabled)
                    .setZoomEnabled(view.getSettings().getBuiltInZoomControls())
                    .apply(view);
        }
    }

    /**
     * 在没有 web 资源加载错误回调的 23 版本以下使用这个回调监控 web 资源加载错误。
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // The request-based overload handles API 23 and above and returns early below it, so each
        // error is reported by exactly one overload. Main frame is approximated by comparing the
        // failing URL with the view's current URL.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) { // api < 23 处理
            if (listener != null) {
                boolean isMainFrame = view != null && failingUrl != null && failingUrl.equals(view.getUrl());
                listener.onReceivedError(view, errorCode, description, failingUrl,
                        AdWebViewClient.getFileExtension(failingUrl), isMainFrame);
            }
        }
    }

    @Override
    @TargetApi(21)
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // request is dereferenced without a null check; only a missing response skips reporting.
        if (listener != null && errorResponse != null) {
            // 获取请求 URL
            Uri reqUri = request.getUrl();
            String reqUrl = reqUri != null ? reqUri.toString() : "";

            // 获取请求头中的字段
            Map<String, String> reqHeadMap = request.getRequestHeaders();
            String reqRef = "";
            // reqRef stays an empty string when the header is absent.
            if (reqHeadMap.containsKey(StringDecoder.decode(""))) {
                reqRef = reqHeadMap.get( StringDecoder.decode(""));
            }

            // 获取状态码和原因
            int errCode = errorResponse.getStatusCode();
            // String.valueOf turns a null reason phrase into the text "null" rather than null.
            String errMsg = String.valueOf(errorResponse.getReasonPhrase());

            // 判断是否为主资源
            boolean isMainFrame = request.isForMainFrame();

            listener.onReceivedError(view, errCode, errMsg, reqUrl, reqRef, isMainFrame);
        }
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        // Every SSL error cancels the load. A failure in cancel is swallowed so the error is still
        // reported.
        try {
            if (handler != null) {
                handler.cancel();
            }
        } catch (Throwable ignored) {
        }
        if (listener != null) {
            // Defaults used when error is null or throws: code 0 and a null URL, which makes the
            // extension null.
            int code = 0;
            String msg = StringDecoder.decode("");
            String url = null;
            if (error != null) {
                try {
                    code = error.getPrimaryError();
                    msg = StringDecoder.decode("") + error;
                    url = error.getUrl();
                } catch (Throwable ignored) {
                }
            }
            // SSL errors are always reported as main-frame errors.
            listener.onReceivedError(view, code, msg, url,
                    AdWebViewClient.getFileExtension(url), true);
        }
    }

    @Override
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        try {
            // A dead renderer clears the shared WebView pool so pooled instances are not reused;
            // any failure is ignored and the superclass result decides whether the app survives.
            WebViewPool.getInstance().clear();
        } catch (Exception e) {
        }
        return super.onRenderProcessGone(webView, renderProcessGoneDetail);
    }

    @Override
    @RequiresApi(api = 21)
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        if (listener != null) {
            // Only observes the request; the response always comes from the superclass.
            listener.onResourceRequest(view, request);
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.debug(StringDecoder.decode(""), StringDecoder.decode("") + url);
        try {
            Uri uri = Uri.parse(url);
            // A URL without a scheme makes getScheme return null, and the exception is caught
            // below, so such URLs fall through to the bridge check.
            String scheme = uri.getScheme().toLowerCase();

            // URLs with the bridge's scheme go to the JsBridge and never load in the WebView.
            if (StringDecoder.decode("").equals(scheme)) {
                AdUtils.handleUri(uri, controller);
                return true;
            }

            if (handleIntentUrl(url)) {
                return true;
            }

            // http(s) URLs load normally after intent URLs have been ruled out.
            if (UrlUtils.isHttpUrl(url)) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            // 可播放广告交给 handleScheme 处理
            if (AdPlayableUtils.isPlayable(material)) {
                handleScheme(scheme, url);
                return true;
            }

            try {
                // Clearing component and selector leaves only the URI and the browsable category
                // to choose the target. The URL counts as handled even when the launch fails.
                Intent intent = new Intent(StringDecoder.decode(""));
                intent.setData(uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.addFlags(268435456);
                context.startActivity(intent);
            } catch (Throwable ignored) {

            }
            return true;

        } catch (Throwable e) {
            // After an unexpected error the URL is consumed only when the bridge reports it can
            // handle it; otherwise normal loading continues.
            Logger.warn(StringDecoder.decode(""), StringDecoder.decode(""), e);
            JsBridge bridge = controller;

            if (bridge != null && bridge.canHandle()) {
                return true;
            }
        }

        return super.shouldOverrideUrlLoading(view, url);
    }

    public void setExtraParams(Map<String, Object> params) {
        this.extraParams = params;
    }

    public void setJsonParams(JSONObject json) {
        this.jsonParams = json;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }


    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }


    public void setMaterial(AdModel adModel) {
        this.material = adModel;
    }


    /**
     * Tries a deep link only when the URL is the material's landing page or the scheme matches,
     * and only when adModel or jsonParams is set. The event is sent only when the link opens, and
     * the context is cleared in every case.
     */
    private void handleScheme(String scheme, String url) {
        boolean sameMaterial = isSameMaterial(url);
        boolean schemeMatches = StringDecoder.decode("").equals(scheme);

        if (sameMaterial || schemeMatches) {
            boolean hasContext = adModel != null || jsonParams != null;
            if (hasContext && tryDeepLink(url)) {
                sendEvent();
            }
        }

        adModel = null;
        jsonParams = null;
    }

    @Override
    @TargetApi(23)
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // The deprecated overload above covers these API levels.
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) { // api < 23 直接返回
            return;
        }
        if (listener != null && error != null) {

            // 获取请求 URL
            Uri reqUri = request.getUrl();
            String reqUrl = reqUri != null ? reqUri.toString() : "";

            // 获取请求头中的字段
            Map<String, String> reqHeadMap = request.getRequestHeaders();
            String reqRef = "";
            if (reqHeadMap.containsKey(StringDecoder.decode(""))) {
                reqRef = reqHeadMap.get( StringDecoder.decode(""));
            }

            // 获取错误码和错误信息
            int errCode = error.getErrorCode();
            String errMsg = String.valueOf(error.getDescription());

            // 判断是否为主资源
            boolean isMainFrame = request.isForMainFrame();

            // Main frame comes from the request itself here, not from comparing URLs.
            listener.onReceivedError(view, errCode, errMsg, reqUrl, reqRef, isMainFrame);
        }
    }

    public void sendEvent() {
        // When it returns early here, eventSent stays false, so a later call with a tag and valid
        // material can still report.
        if (TextUtils.isEmpty(tag) || !AdPlayableUtils.isValidMaterial(material)) {
            return;
        }

        if (eventSent) {
            return;
        }

        // adModel takes precedence over jsonParams. When neither is set nothing is reported and
        // eventSent stays false.
        if (adModel != null) {
            AdEventReporter.reportAdShow(
                    StringDecoder.decode(""),
                    material, adModel, tag, true, extraParams, 1);
            eventSent=true;
        } else if (jsonParams != null) {
            AdEventReporter.reportWithPayloadExtra(material, tag,
                    StringDecoder.decode(""), jsonParams);
            eventSent=true;
        }
    }
}
