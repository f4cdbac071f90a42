// Stand-in for the ad SDK's third-party show tracker (obfuscated name): tracking URLs sent with the ad they belong to.
package com.bytedance.sdk.openadsdk.core.g.b;

import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.rule.AdEventSender;

import java.util.List;

public final class c_2 {
    private c_2() { }

    public static final class b_2 {
        public final String tag;
        public final AdModel model;

        public b_2(String tag, AdModel model) {
            this.tag = tag;
            this.model = model;
        }
    }

    public static void a(List<String> urls, b_2 info) { AdEventSender.send(urls, null); }
}
