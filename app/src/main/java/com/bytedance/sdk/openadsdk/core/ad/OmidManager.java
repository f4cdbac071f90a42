/*
 * Activates the Open Measurement (OMID) SDK once per process, keeps the Partner it creates, and
 * injects the measurement script into ad HTML. init uses a volatile flag and an atomic claim to
 * admit a single caller, then runs activation on the main thread, either directly or through the
 * main handler. Activation and injection failures are packed into string maps and sent through
 * reportError to the stats reporter.
 */
package com.bytedance.sdk.openadsdk.core.ad;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.UiThread;

import com.bykv.vk.openvk.component.video.http.util.HttpUtils;
import com.bytedance.sdk.openadsdk.core.JsonMerger;
import com.bytedance.sdk.openadsdk.stats.LogStatsReporter;
import com.bytedance.sdk.openadsdk.stats.StatsCallback;
import com.bytedance.sdk.openadsdk.stats.payload.JsonPayload;
import com.bytedance.sdk.openadsdk.stats.payload.PayloadBuilder;
import com.iab.omid.library.bytedance2.Omid;
import com.iab.omid.library.bytedance2.ScriptInjector;
import com.iab.omid.library.bytedance2.adsession.Partner;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

import overlay.StringDecoder;

public class OmidManager {

    /**
     * The first init caller claims this with compareAndSet, so concurrent callers return early; it
     * is cleared only after a successful activation.
     */
    private static final AtomicBoolean initializing = new AtomicBoolean(false);

    /**
     * Volatile so that init on any thread sees a completed activation without taking the atomic
     * claim.
     */
    private static volatile boolean activated = false;

    /**
     * Set only after Omid.activate succeeds; activateOmid checks it to skip a second activation.
     */
    private static Partner partner;

    // Activates OMID once; off the main thread the activation is posted to the main handler.
    public static void init(Context context) {
        if (context == null) {
            return;
        }

        if (activated) {
            return;
        }

        if (!initializing.compareAndSet(false, true)) {
            return;
        }

        // The posted runnable keeps the application context instead of the caller's context.
        final Context appContext = context.getApplicationContext();

        if (HttpUtils.isMainThread()) {
            activateOmid(appContext);
        } else {
            JsonMerger.getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    activate(appContext);
                }
            });
        }
    }

    /**
     * Activates on the calling thread and skips the init guards; the partner check inside
     * activateOmid still prevents a repeat.
     */
    public static void activate(Context context) {
        activateOmid(context);
    }

    private static void activateOmid(Context context) {
        if (partner != null) {
            return;
        }

        try {
            Omid.activate(context);
            // The partner is assigned before the volatile write to activated, so a thread that
            // reads activated as true also sees the partner.
            partner = Partner.createPartner(StringDecoder.decode(""), StringDecoder.decode(""));
            activated = true;
            initializing.set(false);
        } catch (Exception e) {
            Map<String, String> exts = new HashMap<>();
            exts.put(StringDecoder.decode(""), StringDecoder.decode(""));
            exts.put(StringDecoder.decode(""), e.getMessage());
            reportError(exts);
        }
    }

    public static String getOmidScript() {
        return StringDecoder.decode("");
    }

    public static Partner getPartner() {
        return partner;
    }

    @UiThread
    public static String injectScript(String html) {
        // Null or empty html is returned as is, and no injection is attempted.
        if (TextUtils.isEmpty(html)) {
            return html;
        }

        try {
            // If injection throws, the html passed in is returned unchanged after the error is
            // reported.
            html = ScriptInjector.injectScriptContentIntoHtml(getOmidScript(), html);
        } catch (Exception e) {
            Map<String, String> exts = new HashMap<>();
            exts.put(StringDecoder.decode(""), StringDecoder.decode(""));
            exts.put(StringDecoder.decode(""), e.getMessage());
            reportError(exts);
        }

        return html;
    }

    public static boolean isActive() {
        try {
            // Any Throwable from the library, including linkage errors, makes this return false.
            return Omid.isActive() && partner != null;
        } catch (Throwable e) {
            return false;
        }
    }

    public static void reportError(final Map<String, String> map) {
        // Null or empty maps send nothing.
        if (map == null || map.isEmpty()) {
            return;
        }

        LogStatsReporter.getInstance();
        LogStatsReporter.dispatchStats(
                StringDecoder.decode(""), false, new StatsCallback() {
                    @Override
                    public JsonPayload getLogStats() throws Exception {
                        // The payload is built only when the reporter calls back, and the map is
                        // serialized as a JSON string.
                        return PayloadBuilder.create()
                                .setAppName(StringDecoder.decode(""))
                                .setExtraJson(new JSONObject(map).toString());
                    }
                });
    }
}
