/*
 * Builds Open Measurement (OMID) ad sessions for native video and for HTML display creatives, and
 * wraps each session with its ad-events object in an OmAdSession. The video path converts the
 * caller's verification resources into OMID script resources and builds a native session context
 * from the partner and script held by OmidManager. It then attaches media events for the player
 * view. The HTML path binds the session to a WebView and takes no verification list. Both paths
 * need OmidManager to already hold a partner: the HTML path throws without one, while
 * createSession returns null.
 */
package com.bytedance.sdk.openadsdk.core.ad;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.component.utils.Logger;
import com.iab.omid.library.bytedance2.adsession.AdEvents;
import com.iab.omid.library.bytedance2.adsession.AdSession;
import com.iab.omid.library.bytedance2.adsession.AdSessionConfiguration;
import com.iab.omid.library.bytedance2.adsession.AdSessionContext;
import com.iab.omid.library.bytedance2.adsession.CreativeType;
import com.iab.omid.library.bytedance2.adsession.ImpressionType;
import com.iab.omid.library.bytedance2.adsession.Owner;
import com.iab.omid.library.bytedance2.adsession.Partner;
import com.iab.omid.library.bytedance2.adsession.VerificationScriptResource;
import com.iab.omid.library.bytedance2.adsession.media.MediaEvents;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 可以关联OMSDK的跟踪器生成器
 */
public class OmSessionFactory {

    /**
     * 创建视频跟踪器
     *
     * @param videoView             播放器View
     * @param verificationResources 第三方跟踪附带资源
     * @return 视频跟踪器
     */
    @NonNull
    public static OmAdSession createVideoTracker(@NonNull View videoView, @NonNull Set<VerificationResource> verificationResources) {
        AdSession tracker = createSession(CreativeType.VIDEO, verificationResources, Owner.NATIVE);
        AdEvents adEvents = AdEvents.createAdEvents(tracker);
        // Media events can be created here because createSession was given Owner.NATIVE, which it
        // passes in the configuration's media-events owner position.
        return new NativeOmAdSession(tracker, adEvents, videoView, MediaEvents.createMediaEvents(tracker));
    }

    /**
     * 创建HTML跟踪器,可以关联到Web
     *
     * @param webView Web主体
     * @return web跟踪器
     */
    public static OmAdSession createHtmlTracker(WebView webView) {
        Partner partner = OmidManager.getPartner();
        if (partner == null) {
            // Without a registered partner no HTML context can be built, so the call fails with
            // IllegalArgumentException instead of returning a session.
            throw new IllegalArgumentException(o5.b_2.a(""));
        }
        // The two empty strings fill the content URL and custom reference data arguments of the
        // OMID HTML context.
        AdSessionContext context = AdSessionContext.createHtmlAdSessionContext(partner, webView, "", "");
        // The HTML display session uses begin-to-render impressions with a native impression
        // owner, Owner.NONE for media events since there is no player, and false so verification
        // scripts are not isolated.
        AdSession adSession = AdSession.createAdSession(AdSessionConfiguration.createAdSessionConfiguration(CreativeType.HTML_DISPLAY, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, Owner.NONE, false), context);
        AdEvents adEvents = AdEvents.createAdEvents(adSession);
        return new OmAdSession(adSession, adEvents, webView);
    }

    /**
     * Converts the resources, then configures a native session whose media-events owner is the
     * third argument; despite its name, impressionOwner fills that position and the impression
     * owner is fixed to native.
     */
    private static AdSession createSession(CreativeType creativeType, Set<VerificationResource> verificationResources, Owner impressionOwner) {
        List<VerificationScriptResource> resources = buildVerificationResources(verificationResources);
        // An empty list is only logged; the session is still created, just without verification
        // scripts.
        if (resources.isEmpty()) {
            Logger.d(o5.b_2.a(""));
        }
        Partner partner = OmidManager.getPartner();
        if (partner == null) {
            return null;
        }
        // The native context combines the partner, the OMID JavaScript held by OmidManager and the
        // converted script resources.
        AdSessionContext sessionContext = AdSessionContext.createNativeAdSessionContext(partner, OmidManager.getOmidScript(), resources, "", "");
        return AdSession.createAdSession(AdSessionConfiguration.createAdSessionConfiguration(creativeType, ImpressionType.BEGIN_TO_RENDER, Owner.NATIVE, impressionOwner, false), sessionContext);
    }

    /**
     * 构建跟踪附带资源(主要包含js校验脚本)
     *
     * @param verificationResources 原始第三方跟踪附带资源
     * @return omsdk要求的跟踪附带资源(主要包含js校验脚本)
     */
    private static List<VerificationScriptResource> buildVerificationResources(Set<VerificationResource> verificationResources) {
        List<VerificationScriptResource> resources = new ArrayList<>();
        for (VerificationResource verificationResource : verificationResources) {
            // A resource whose conversion throws is dropped silently, so the returned list may be
            // shorter than the input set or empty.
            try {
                // Parameters are attached only when both vendor key and parameters are non-empty;
                // for example, a vendor key with empty parameters takes the URL-only branch and
                // the vendor key is not passed on.
                if (!TextUtils.isEmpty(verificationResource.getVendorKey()) && !TextUtils.isEmpty(verificationResource.getParameters())) {
                    VerificationScriptResource resource = VerificationScriptResource.createVerificationScriptResourceWithParameters(verificationResource.getVendorKey(), verificationResource.getUrl(), verificationResource.getParameters());
                    resources.add(resource);
                } else {
                    VerificationScriptResource resource = VerificationScriptResource.createVerificationScriptResourceWithoutParameters(verificationResource.getUrl());
                    resources.add(resource);
                }
            } catch (Throwable ignored) {
            }
        }
        return resources;
    }
}
