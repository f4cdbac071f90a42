/*
 * Default launcher for an ad click. dispatch tries, in order, a deep link, the installed app, the
 * store listing, and finally z_2.a. After whichever step succeeds, it calls ad.c(true). The
 * context is held weakly, and o_2.a() is used when the context has been collected. The static
 * launchDeepLink opens a store URL, or falls back to a package URI handled by one fixed package.
 * It reads the process-wide marketAvailable flag, which only checkMarketAvailable writes. The
 * reported and clicked fields limit how often a failed deep link is reported.
 */
package com.com.bytedance.overseas.sdk.launch;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.l_2;
import com.bytedance.sdk.openadsdk.ApmHelper;
import com.bytedance.sdk.openadsdk.core.d_2;
import com.bytedance.sdk.openadsdk.core.model.c_2;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.o_2;
import com.bytedance.sdk.openadsdk.core.z_2;
import com.bytedance.sdk.openadsdk.utils.ac;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import overlay.StringDecoder;

public class BaseOpenHandler implements OpenHandler {

    /**
     * Set once the deep-link failure report has been sent, so later failures report only while
     * clicked is true.
     */
    public boolean reported = false;
    /**
     * Set by a successful openDeepLink in dispatch, and by every openStore call even when the
     * store launch fails.
     */
    public final AtomicBoolean clicked = new AtomicBoolean(false);
    public c_2 adMaterial;
    /**
     * Static, so one value is shared by every handler. It stays null until checkMarketAvailable
     * runs, and launchDeepLink treats null as false.
     */
    public static Boolean marketAvailable;
    public String tag;
    public AdModel ad;
    private final WeakReference<Context> contextRef;
    /**
     * Stays 0 until setApiLevel is called, so the HONEYCOMB comparisons are false by default.
     */
    public int apiLevel;
    private boolean enabled = false;

    public BaseOpenHandler(Context context, AdModel ad, String tag) {
        contextRef = new WeakReference<>(context);
        this.ad = ad;
        // Dereferences ad, so a null ad throws here. adMaterial is read once and is not refreshed
        // if ad.aa() changes later.
        adMaterial = ad.aa();
        this.tag = tag;
        l_2.b(StringDecoder.decode(""), tag,
                StringDecoder.decode("") + tag);
        // getContext later falls back to o_2.a(), so o_2.a(context) is called here when o_2.a() is
        // still null.
        if (o_2.a() == null) {
            o_2.a(context);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean openDeepLink() {
        // Passes code 1 before trying. Later outcomes pass -1 (no ad.ab()), -2 (empty URI, with
        // ad.ab().d()), -3 (not resolved) or -4 (start threw).
        d_2.a(ad, tag, 1, null);
        if (ad.ab() != null) {
            String uri = ad.ab().a();
            if (!TextUtils.isEmpty(uri)) {
                Uri toUri = Uri.parse(uri);
                Intent intent = new Intent(StringDecoder.decode(""));
                intent.setData(toUri);
                ac.b_2 result = ac.a(getContext(), intent);
                // The start is attempted only when the b field of the result is positive.
                // Otherwise code -3 is reported with the intent text.
                if (result.b > 0) {
                    if (!(getContext() instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    try {
                        Map<String, Object> extras = new HashMap<>();
                        putReportParams(extras);
                        ComponentName resolveComponent = intent.resolveActivity(getContext().getPackageManager());
                        if (resolveComponent != null) {
                            extras.put(StringDecoder.decode(""), resolveComponent.getPackageName() +
                                    StringDecoder.decode("") + resolveComponent.getClassName());
                        }
                        extras.put(StringDecoder.decode(""), result.b);
                        extras.put(StringDecoder.decode(""), uri);
                        // When the result names a component, the intent is pinned to it with
                        // setComponent, so startActivity targets that activity directly.
                        if (result.a != null) {
                            extras.put(StringDecoder.decode(""), result.a.getPackageName()
                                    + StringDecoder.decode("") + result.a.getClassName());
                            intent.setComponent(result.a);
                        }
                        // Reported before startActivity. The two calls after the start run only
                        // when it returns normally.
                        com.bytedance.sdk.openadsdk.b.c_2.a(ad, tag, StringDecoder.decode(""), extras);
                        getContext().startActivity(intent);
                        com.bytedance.sdk.openadsdk.b.l_2.a().a(extras).a(ad, tag);
                        com.bytedance.sdk.openadsdk.b.c_2.a(StringDecoder.decode(""), ad, tag, extras);
                        return true;
                    } catch (Throwable e) {
                        JSONObject objectExtra = new JSONObject();
                        try {
                            objectExtra.put(StringDecoder.decode(""), e.getMessage());
                            objectExtra.put(StringDecoder.decode(""), intent.toString());
                            objectExtra.put(StringDecoder.decode(""), 1);
                        } catch (Exception ignored) {

                        }
                        d_2.a(ad, tag, -4, objectExtra);
                    }
                } else {
                    JSONObject objectExtra = new JSONObject();
                    try {
                        objectExtra.put(StringDecoder.decode(""), intent.toString());
                        objectExtra.put(StringDecoder.decode(""), 1);
                    } catch (Exception ignored) {
                    }
                    d_2.a(ad, tag, -3, objectExtra);
                }
            } else {
                d_2.a(ad, tag, -2, ad.ab().d());
            }
            // Reached after any failure with ad.ab() present. The gate works as in AppOpenHandler:
            // the first failure always reports, later ones only while clicked is true.
            if (!reported || clicked.get()) {
                reported = true;
                Map<String, Object> param = new HashMap<>();
                putReportParams(param);
                com.bytedance.sdk.openadsdk.b.c_2.a(ad, tag, StringDecoder.decode(""), param);
            }
        } else {
            d_2.a(ad, tag, -1, null);
        }
        return false;
    }

    public Context getContext() {
        // Returns the weakly held context while it is still alive, and otherwise o_2.a().
        return contextRef != null && contextRef.get() != null
                ? contextRef.get() : o_2.a();
    }

    @Override
    public void dispatch() {
        // With no usable context, nothing is attempted and ad.c is not touched.
        Context context = getContext();
        if (context == null) return;
        // The chain stops at the first step that returns true. openStore sets clicked even when it
        // fails.
        if (openDeepLink()) {
            clicked.set(true);
            ad.c(true);
        } else if (tryOpenApp()) {
            ad.c(true);
        } else if (openStore()) {
            ad.c(true);
        } else {
            // The z_2.a fallback runs only when the ad has no material and ad.P() is non-null. In
            // any other case a fully failed dispatch does nothing further.
            if (ad.aa() == null && ad.P() != null) {
                z_2.a(getContext(), ad.P(), ad, ac.a(tag), tag, true);
                ad.c(true);
            }
        }
    }

    @Override
    public boolean openStore() {
        // clicked is set before the attempt, so a later failed deep link is reported even if this
        // store launch fails.
        clicked.set(true);
        return adMaterial != null && launchIntent(getContext(), adMaterial.a(), adMaterial.c());
    }

    @Override
    public void setApiLevel(int apiLevel) {
        this.apiLevel = apiLevel;
    }

    public boolean launchIntent(Context context, String url, String packageName) {
        return launchDeepLink(context, url, packageName, tag, ad);
    }

    public static boolean launchDeepLink(Context context, String url, String packageName, String tag, AdModel ad) {
        // The tag is copied because the stripped form is used only for reporting, while tag itself
        // is left unchanged.
        String reportTag = tag;
        JSONObject objectExtra = new JSONObject();
        try {
            // The value depends on the cached marketAvailable, so its result is only current if
            // checkMarketAvailable ran earlier.
            objectExtra.put(StringDecoder.decode(""), marketAvailable != null && marketAvailable ? StringDecoder.decode("") : StringDecoder.decode(""));
        } catch (JSONException e) {
            l_2.c(StringDecoder.decode(""),
                    StringDecoder.decode(""), e);
        }
        if (!TextUtils.isEmpty(tag) && tag.contains(StringDecoder.decode(""))) {
            reportTag = tag.replace(StringDecoder.decode(""), "");
        }
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(StringDecoder.decode(""), Uri.parse(url));
                // setFlags replaces all flags with NEW_TASK, whatever the context type.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                l_2.c(StringDecoder.decode(""), StringDecoder.decode(""));
                l_2.c(StringDecoder.decode(""), StringDecoder.decode("") + url);
                com.bytedance.sdk.openadsdk.b.c_2.b(ad, reportTag, StringDecoder.decode(""), objectExtra);
                l_2.b(StringDecoder.decode(""), reportTag, objectExtra.toString());
                return true;
            } catch (Throwable e) {

            }
        }
        // Second route: a URI built from packageName, opened only by one fixed package that has a
        // launch intent.
        if (context != null && packageName != null && !TextUtils.isEmpty(packageName)) {
            l_2.c(StringDecoder.decode(""), StringDecoder.decode("") + packageName);
            try {
                Intent intent = new Intent(StringDecoder.decode(""));
                Uri uri = Uri.parse(StringDecoder.decode("") + packageName);
                intent.setData(uri);
                List<ResolveInfo> ads = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                // Every resolving activity is checked, but the first one from the fixed package
                // ends the method with true. If none match, the loop finishes and false is
                // returned.
                for (ResolveInfo cn : ads) {
                    if (cn.activityInfo.packageName.equals(StringDecoder.decode(""))
                            && context.getPackageManager().getLaunchIntentForPackage(StringDecoder.decode("")) != null) {
                        Intent intent1 = new Intent(StringDecoder.decode(""));
                        intent1.setData(uri);
                        intent1.setPackage(StringDecoder.decode(""));
                        if (!(context instanceof Activity)) {
                            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context.startActivity(intent1);
                        objectExtra.put(StringDecoder.decode(""), StringDecoder.decode(""));
                        com.bytedance.sdk.openadsdk.b.c_2.b(ad, reportTag, StringDecoder.decode(""), objectExtra);
                        return true;
                    }
                }
            } catch (Throwable e) {
                ApmHelper.reportCustomError(StringDecoder.decode(""),
                        StringDecoder.decode(""), e);
            }
        }
        return false;
    }

    /**
     * Caches whether any activity resolving the fixed intent belongs to the fixed package. If none
     * does, or if the query throws, the flag ends as false.
     */
    public static void checkMarketAvailable(Context context) {
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setData(Uri.parse(StringDecoder.decode("")));
        try {
            List<ResolveInfo> infoList = context.getPackageManager()
                    .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolve : infoList) {
                if (resolve.activityInfo.packageName.equals(StringDecoder.decode(""))) {
                    marketAvailable = true;
                    return;
                }
            }
        } catch (Throwable e) {
            marketAvailable = false;
        }
        marketAvailable = false;
    }

    /**
     * The first two entries are written only when ad.be() returns 0. The HONEYCOMB entry is false
     * for apiLevel 10 and true for 11. The final integer 1 is always written.
     */
    private void putReportParams(Map<String, Object> map) {
        if (ad != null && ad.be() == 0) {
            map.put(StringDecoder.decode(""), ad == null || !ad.c());
        }
        if (ad != null && ad.be() == 0) {
            map.put(StringDecoder.decode(""), apiLevel >= Build.VERSION_CODES.HONEYCOMB);
        }
        map.put(StringDecoder.decode(""), 1);
    }

    @Override
    public boolean tryOpenApp() {
        if (adMaterial == null) return false;
        // A zero from ad.ap() blocks the launch here, as in AppOpenHandler.openAppByPackage.
        if (ad != null && ad.ap() == 0) {
            return false;
        }
        String packageName = adMaterial.c();
        // ac.b must also accept the package before ac.a is asked for an intent. A null intent or a
        // thrown start ends in false, with the error only logged.
        if (!TextUtils.isEmpty(packageName) && ac.b(getContext(), packageName)) {
            Intent intent = ac.a(getContext(), packageName);
            if (intent != null) {
                intent.putExtra(StringDecoder.decode(""), true);
                try {
                    getContext().startActivity(intent);
                    Map<String, Object> param = new HashMap<>();
                    putReportParams(param);
                    com.bytedance.sdk.openadsdk.b.c_2.a(ad, tag, StringDecoder.decode(""), param);
                    return true;
                } catch (Throwable e) {
                    l_2.e(StringDecoder.decode(""),
                            e.getMessage());
                }
            }
        }
        return false;
    }
}
