// Stand-in for the ad SDK's tracking-URL sender (obfuscated name; the tree's request.EventManager.reportUrls, which
// waits on request/): the URLs are sent as GETs.
package com.bytedance.sdk.openadsdk.request;

import com.bytedance.sdk.openadsdk.core.rule.AdEventSender;

import java.util.List;

public final class d {
    private d() { }

    public static void a(List<String> urls) { AdEventSender.send(urls, null); }
}
