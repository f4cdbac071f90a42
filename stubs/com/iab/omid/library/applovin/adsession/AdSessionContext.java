// Stand-in for the OM SDK session context (AppLovin namespace).
package com.iab.omid.library.applovin.adsession;

import com.iab.omid.library.applovin.utils.Validator;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

public final class AdSessionContext {
    public final Partner partner;
    public final String omidJsScript, contentUrl, customReferenceData;
    public final List<VerificationScriptResource> resources;
    public final WebView webView;

    private AdSessionContext(Partner p, WebView w, String js, List<VerificationScriptResource> r, String url, String ref) {
        // A null resource list becomes an empty copy here, where the SDK's native factory rejects
        // null.
        partner = p; webView = w; omidJsScript = js; resources = new ArrayList<>(r == null ? new ArrayList<>() : r);
        contentUrl = url; customReferenceData = ref;
    }

    public static AdSessionContext createNativeAdSessionContext(Partner partner, String omidJsScript,
            List<VerificationScriptResource> resources, String contentUrl, String customReferenceData) {
        Validator.checkNotNull(partner, "Partner is null");
        Validator.checkNotNull(omidJsScript, "OM SDK JS script content is null");
        return new AdSessionContext(partner, null, omidJsScript, resources, contentUrl, customReferenceData);
    }

    public static AdSessionContext createHtmlAdSessionContext(Partner partner, WebView webView, String contentUrl, String customReferenceData) {
        Validator.checkNotNull(partner, "Partner is null");
        // The web view is not checked for null, while the SDK's HTML factory requires one.
        return new AdSessionContext(partner, webView, null, null, contentUrl, customReferenceData);
    }
}
