/*
 * Launches the advertised app by package name, or opens the ad's deep-link URI, and then hands a
 * parameter map to reporting calls. tryOpenApp and openDeepLink override the base versions and
 * delegate to the static helpers openAppByPackage and openUri. Both helpers fill the map through
 * putCommonParams before passing it on. A helper returns true only when startActivity returns
 * without throwing. The reported flag and clicked state inherited from BaseOpenHandler decide
 * whether a failed deep link still sends a report.
 */
package com.com.bytedance.overseas.sdk.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.b.l_2;
import com.bytedance.sdk.openadsdk.core.d_2;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.utils.ac;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import overlay.StringDecoder;

public class AppOpenHandler extends BaseOpenHandler {
    public AppOpenHandler(Context context, AdModel ad, String tag) {
        super(context, ad, tag);
    }

    @Override
    public boolean tryOpenApp() {
        // With no ad material there is no package to launch. The map gets its one entry, whether
        // apiLevel is at least HONEYCOMB (11), only when ad.be() returns 0. Otherwise it stays
        // null and openAppByPackage allocates it.
        if (adMaterial == null) return false;
        Map<String, Object> params = null;
        if (ad != null && ad.be() == 0) {
            params = new HashMap<>();
            params.put(StringDecoder.decode(""), apiLevel >= Build.VERSION_CODES.HONEYCOMB);
        }
        return openAppByPackage(ad, adMaterial.c(), getContext(), tag, params);
    }

    @Override
    public boolean openDeepLink() {
        // Passes code 1 to d_2.a before any attempt. Later outcomes pass -1 (no ad.ab()), or -2
        // and -4 from openUri.
        d_2.a(ad, tag, 1, null);
        if (ad.ab() != null) {
            Map<String, Object> params = new HashMap<>();
            if (ad != null && ad.be() == 0) {
                params.put(StringDecoder.decode(""), apiLevel >= Build.VERSION_CODES.HONEYCOMB);
            }
            if (openUri(ad.ab().a(), getContext(), tag, ad, params)) {
                return true;
            }
            // The report is sent the first time a deep link fails. After that, it is sent again
            // only once clicked is true. For example, two failures with clicked false give one
            // report, and a third failure after openStore has set clicked gives another.
            if (!reported || clicked.get()) {
                reported = true;
                putCommonParams(ad, params);
                com.bytedance.sdk.openadsdk.b.c_2.a(ad, tag, StringDecoder.decode(""), params);
            }
        } else {
            d_2.a(ad, tag, -1, null);
        }
        return false;
    }

    /**
     * Returns false at once when ad.ap() returns 0; a null ad skips that check. Any Throwable,
     * such as startActivity failing, also ends in false, so the report below is sent only after a
     * successful start.
     */
    public static boolean openAppByPackage(AdModel ad, String packageName, Context context, String tag, Map<String, Object> extras) {
        if (ad != null && ad.ap() == 0) {
            return false;
        }
        try {
            if (!TextUtils.isEmpty(packageName)) {
                Intent intent = ac.a(context, packageName);
                if (intent != null) {
                    intent.putExtra(StringDecoder.decode(""), true);
                    // Starting an activity from a context that is not an Activity requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                    if (extras == null) {
                        extras = new HashMap<>();
                    }
                    putCommonParams(ad, extras);
                    com.bytedance.sdk.openadsdk.b.c_2.a(ad, tag, StringDecoder.decode(""), extras);
                    return true;
                }
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    /**
     * Adds the negation of ad.c() only when ad.be() returns 0, and always adds the integer 0.
     * BaseOpenHandler.putReportParams writes 1 in that last step instead.
     */
    private static void putCommonParams(AdModel ad, Map<String, Object> extras) {
        if (extras == null) return;
        if (ad != null && ad.be() == 0) {
            extras.put(StringDecoder.decode(""), !ad.c());
        }
        extras.put(StringDecoder.decode(""), 0);
    }

    /**
     * An empty or null URI passes code -2 to d_2.a and returns false without building an intent.
     * Otherwise the intent carries the parsed URI as its data, and the caller's map is filled and
     * reused across the reporting calls here.
     */
    public static boolean openUri(String uri, Context context, String tag, AdModel ad, Map<String, Object> params) {
        Intent intent = null;
        try {
            if (!TextUtils.isEmpty(uri)) {
                Uri toUri = Uri.parse(uri);
                intent = new Intent(StringDecoder.decode(""));
                intent.setData(toUri);
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                if (params == null) {
                    params = new HashMap<>();
                }
                putCommonParams(ad, params);
                params.put(StringDecoder.decode(""), uri);
                // This report is sent before startActivity, so it goes out even when the start
                // then throws. The two calls after the start run only on success.
                com.bytedance.sdk.openadsdk.b.c_2.a(ad, tag, StringDecoder.decode(""), params);
                context.startActivity(intent);
                l_2.a().a(params).a(ad, tag);
                com.bytedance.sdk.openadsdk.b.c_2.a(StringDecoder.decode(""), ad, tag, params);
                return true;

            } else {
                d_2.a(ad, tag, -2, null);
                return false;
            }
        } catch (Throwable e) {
            // intent is still null if Uri.parse or the Intent constructor threw, so its text is
            // added only when it exists. Code -4 then goes to d_2.a.
            JSONObject objectExtra = new JSONObject();
            try {
                objectExtra.put(StringDecoder.decode(""), e.getMessage());
                if (intent != null) {
                    objectExtra.put(StringDecoder.decode(""), intent.toString());
                }
                objectExtra.put(StringDecoder.decode(""), 0);
            } catch (Exception ignored) {

            }
            d_2.a(ad, tag, -4, objectExtra);
            return false;
        }
    }
}
