/*
 * Loads an HTML ad into a web view and reports the outcome to a load listener through one of two
 * paths: the web view client seeing a URL whose scheme and host match configured lists, or the
 * mediation tracker reporting a loaded ad with a matching identifier. The task registers with the
 * mediation tracker on construction and unregisters on each terminal outcome. The listener is
 * nulled after its first report so later reports are skipped. Web view creation and loading happen
 * on the UI thread.
 */
package com.applovin.impl.sdk.task;

import android.net.Uri;
import android.webkit.WebView;

import com.applovin.impl.adview.AdWebView;
import com.applovin.impl.adview.AdWebViewClient;
import com.applovin.impl.mediation.MediationAdTracker;
import com.applovin.impl.mediation.ads.MediatedAd;
import com.applovin.impl.sdk.Logger;
import com.applovin.impl.sdk.SdkContext;
import com.applovin.impl.sdk.ad.AdBase;
import com.applovin.impl.sdk.ad.AdType;
import com.applovin.impl.sdk.cache.SettingKey;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinSdkUtils;

import org.json.JSONObject;

public class WebViewAdTask
        extends BaseTask2
        implements MediationAdTracker.Listener {
    /**
     * Built from the single ad element and the full response; both the redirect client and the
     * tracker callback hand this same object to the listener.
     */
    private final AdBase ad;
    private AdWebView adView;
    /**
     * Not final: set to null after the first success or failure so later signals are ignored.
     */
    private AppLovinAdLoadListener loadListener;

    public WebViewAdTask(JSONObject fetchAdReply, JSONObject response, AdType zone,
                         AppLovinAdLoadListener loadListener, SdkContext sdk) {
        super(Lookup.StringDecoder.decode(""), sdk);
        this.ad = new AdBase(fetchAdReply, response, zone, sdk);
        this.loadListener = loadListener;
        // Registration happens in the constructor, so the task is a tracker listener from
        // creation, not from when run starts.
        sdk.getMediationAdTracker().addListener(this);
    }

    @Override
    public void run() {
        if (Logger.isVerboseEnabled()) {
            this.logger.debug(this.taskName, Lookup.StringDecoder.decode("") + ad.getAdIdNumber());
        }
        // Both creation and loading are posted to the UI thread; run itself returns before either
        // happens.
        AppLovinSdkUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    adView = new AdWebView(new RedirectWebClient(sdk), sdk, getContext());
                } catch (Throwable th) {
                    sdk.getMediationAdTracker()
                            .removeListener(WebViewAdTask.this);
                    if (Logger.isVerboseEnabled()) {
                        logger.debug(taskName, Lookup.StringDecoder.decode(""), th);
                    }

                    if (loadListener != null) {
                        loadListener.failedToReceiveAd(-1);
                        loadListener = null;
                    }
                    return;
                }
                // Loads the ad HTML against its base URL; the outcome arrives later through
                // RedirectWebClient.processUrl or onAdLoaded.
                adView.loadDataWithBaseURL(ad.getBaseUrl(), ad.getHtml(),
                        Lookup.StringDecoder.decode(""), null, "");

            }
        });
    }

    @Override
    public void onAdLoaded(MediatedAd mediatedAd) {
        // Only an ad whose identifier matches this ad's mediation identifier, ignoring case,
        // completes the task; others are ignored and the task stays registered.
        if (mediatedAd.getIdentifier().equalsIgnoreCase(ad.getMediationIdentifier())) {
            sdk.getMediationAdTracker().removeListener(this);
            if (loadListener != null) {
                loadListener.adReceived(ad);
                loadListener = null;
            }
        }
    }


    /**
     * Inspects each URL handed to processUrl and turns configured scheme-and-host combinations
     * into load results.
     */
    public class RedirectWebClient
            extends AdWebViewClient {

        private RedirectWebClient(SdkContext sdk) {
            super(null, sdk);
        }

        @Override
        public boolean processUrl(WebView view, String url) {
            if (Logger.isVerboseEnabled()) {
                logger.info(taskName, Lookup.StringDecoder.decode("") + url + Lookup.StringDecoder.decode(""));
            }
            // Only a non-null URL from an AdWebView is examined; either way the method returns
            // true.
            if (!(url == null || !(view instanceof AdWebView))) {
                Uri uri = Uri.parse(url);
                String scheme = uri.getScheme();
                String host = uri.getHost();
                // The scheme must be in the configured scheme list before the host is compared: a
                // host in the loaded list reports success, one in the no-fill list reports code
                // 204, and any other host is only logged.
                if (containsIgnoreCase(scheme, SettingKey.webAdSchemes)) {
                    if (containsIgnoreCase(host, SettingKey.webAdLoadedHosts)) {
                        if (Logger.isVerboseEnabled()) {
                            logger.debug(taskName, Lookup.StringDecoder.decode(""));
                        }
                        sdk.getMediationAdTracker().removeListener(WebViewAdTask.this);
                        if (loadListener != null) {
                            loadListener.adReceived(ad);
                            loadListener = null;
                        }
                    } else if (containsIgnoreCase(host, SettingKey.webAdNoFillHosts)) {
                        if (Logger.isVerboseEnabled()) {
                            logger.debug(taskName, Lookup.StringDecoder.decode(""));
                        }
                        sdk.getMediationAdTracker().removeListener(WebViewAdTask.this);
                        if (loadListener != null) {
                            loadListener.failedToReceiveAd(204);
                            loadListener = null;
                        }
                    } else if (Logger.isVerboseEnabled()) {
                        logger.error(taskName, Lookup.StringDecoder.decode(""));
                    }
                }
            }
            return true;
        }

        /**
         * An exact case-insensitive equality test against each entry of the list setting, not a
         * prefix match; a null value matches nothing because equalsIgnoreCase returns false for
         * null.
         */
        private boolean containsIgnoreCase(String value, SettingKey<String> key) {
            for (String prefix : sdk.getListSetting(key)) {
                if (prefix.equalsIgnoreCase(value)) {
                    return true;
                }
            }
            return false;
        }
    }
}
