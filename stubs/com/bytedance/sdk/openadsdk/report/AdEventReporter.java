// Stand-in for the ad SDK's event reporter (the slot events of the preload code): events go to the log, not a server.
package com.bytedance.sdk.openadsdk.report;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.model.AdModel;

import org.json.JSONObject;

public final class AdEventReporter {
    public static final class SlotEventReporter {
        public static void reportAdInfo(AdModel ad) {
            Logger.debug("AdEvent", "adInfo", ad);
        }

        public static void reportAdInfoWithJson(AdModel ad, JSONObject data) {
            Logger.debug("AdEvent", "adInfo", ad, data);
        }

        public static void reportJsonPayload(String event, JSONObject data, AdModel ad) {
            Logger.debug("AdEvent", event, data, ad);
        }
    }
}
