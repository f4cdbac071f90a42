/*
 * Sends one exposure event for an ad without blocking the caller. reportExposure posts a named
 * task to the worker pool. That task first reports APK info when the ad requires it, either
 * through AdEventSender or through AdEventReporter. It then builds an extra JSON object holding
 * the exposure snapshot and, unless the code is -1, the code. Finally it reports that object under
 * the ad's event tag.
 */
package com.bytedance.sdk.openadsdk.track.exposure;

import com.bytedance.sdk.component.threadpool.NamedRunnable;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.rule.AdEventSender;
import com.bytedance.sdk.openadsdk.report.AdEventReporter;
import com.bytedance.sdk.openadsdk.utils.ActionUtils;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import org.json.JSONObject;
import overlay.StringDecoder;

public class ExposureReporter {

    public static void reportExposure(AdModel ad, ExposureInfo info, int code) {

        ad.getExt();
        ThreadUtils.runOnWorker(new NamedRunnable(StringDecoder.decode("")) {
            @Override
            public void run() {
                if (ad.isApkInfoRequired()) {
                    if (ad.useEventSender()) {
                        AdEventSender.send(ad.getSenderId(),
                                new AdEventSender.Event(StringDecoder.decode(""), ad));
                    } else {
                        AdEventReporter.reportApkInfo(ad);
                    }
                }
                String sey = ActionUtils.getEventTag(ad);
                JSONObject obj = new JSONObject();
                // A null snapshot, or a failure while serializing it, still sends the event, only
                // with an empty or partial extra object.
                if(info != null) {
                    try {
                        obj.put(StringDecoder.decode(""), ExposureInfo.toJson(info));
                        // -1 means no code; LayoutStyle passes -1 for template ads, so their extra
                        // carries only the snapshot.
                        if(code != -1){
                            obj.put(StringDecoder.decode(""),code);
                        }
                    } catch (Throwable e){

                    }
                }
                AdEventReporter.reportWithExtra(ad, sey, StringDecoder.decode(""), obj);
            }
        });
    }
}
