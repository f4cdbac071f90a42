/*
 * Loads mediation debugger data and shows it in MaxDebuggerActivity. A() queues task c_2 once at a
 * time, and the JSON response comes back through the success and failure callbacks of the network
 * response interface. On success, the response is parsed into sorted networks, sorted ad units,
 * the ad units listed at initialization, and valid ad format versions, and all of these are handed
 * to adapter f. Showing the debugger launches an Intent. A lifecycle listener, registered on the
 * first show, binds f to each new debugger activity and clears the shared launch flag b. After a
 * success, the debugger is either shown again after j seconds or a dialog is scheduled if a
 * network is flagged.
 */
package com.applovin.impl.mediation.debugger;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.applovin.impl.mediation.debugger.task.c_2;
import com.applovin.impl.sdk.task.r_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.a;
import com.applovin.impl.sdk.y_2;
import com.applovin.mediation.MaxDebuggerActivity;
import com.applovin.sdk.AppLovinSdkUtils;

import overlay.StringDecoder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class b_2 implements com.applovin.impl.sdk.network.b_2.d<JSONObject>
{
    // Set while the debugger activity is being launched
    private static final AtomicBoolean b = new AtomicBoolean();
    // The debugger activity currently shown, if any
    private static WeakReference<MaxDebuggerActivity> a_4;
    // Networks by name, used when building the ad units
    private final Map<String, com.applovin.impl.mediation.debugger.b.c.b_2> g = new HashMap<>();
    private final o_2 c;
    private final y_2 d;
    private final Context e;
    private final com.applovin.impl.mediation.debugger.ui.b.b_2 f;
    private final a_2 m;
    // Set while a load of the debugger data is running
    private final AtomicBoolean h = new AtomicBoolean();
    /**
     * Replaced on every a(Map) call, including with null from c(), and read by a(String).
     */
    private @Nullable Map<String, List<?>> l;
    /**
     * Guards f() so the lifecycle listener is registered at most once per instance.
     */
    private boolean k;
    /**
     * Delay in seconds before the automatic re-show; starts at 2 and is changed only by a(boolean,
     * int).
     */
    private int j = 2;
    /**
     * When true, a successful load re-shows the debugger instead of checking for flagged networks.
     */
    private boolean i;

    public b_2(o_2 sdk)
    {
        this.c = sdk;
        d = sdk.F();
        e = o_2.au();
        // One adapter serves every debugger activity instance; loads fill it and onActivityCreated
        // binds it.
        f = new com.applovin.impl.mediation.debugger.ui.b.b_2(e);
        m = new a_2(sdk, f);
    }

    private void f()
    {
        c.E().a(new a() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState)
            {
                if (activity instanceof MaxDebuggerActivity) {
                    y_2.f(StringDecoder.decode(""), StringDecoder.decode(""));

                    // Short-circuiting on g() keeps a_4.get() from running when a_4 is null; a
                    // recreated debugger is a new instance, so it gets the adapter bound again.
                    if (!b_2.this.g() || b_2.a_4.get() != activity) {
                        MaxDebuggerActivity debugger = (MaxDebuggerActivity) activity;
                        b_2.a_4 = new WeakReference<>(debugger);
                        debugger.setListAdapter(b_2.this.f, b_2.this.c.E());
                    }

                    // Ends the launch window opened in a(Map), so a later show request can start
                    // another activity.
                    b_2.b.set(false);
                }
            }

            public void onActivityDestroyed(final Activity activity)
            {
                if (activity instanceof MaxDebuggerActivity) {
                    y_2.f(StringDecoder.decode(""), StringDecoder.decode(""));
                    // Makes g() false, so the next a(Map) call may launch the activity again.
                    b_2.a_4 = null;
                }
            }
        });
    }

    private boolean g()
    {
        // False when no reference is stored or when its activity has already been collected.
        final boolean showDebugger = a_4 != null && a_4.get() != null;
        return showDebugger;
    }

    public @Override String toString()
    {
        return StringDecoder.decode("") + f + StringDecoder.decode("");
    }

    /**
     * Checks whether the debugger is shown again automatically once its data has loaded.
     */
    public boolean b()
    {
        return i;
    }

    /**
     * Shows the debugger without extra data.
     */
    public void c()
    {
        a((Map<String, List<?>>) null);
    }

    public void a()
    {
        // Start loading the debugger data unless a load is already running
        if (h.compareAndSet(false, true)) {
            c_2 task = new c_2(this, c);
            c.G().a(task, r_2.b_2.k);
        }
    }

    /**
     * Configures whether the debugger is shown again automatically once its data has loaded.
     *
     * @param enabled      True if the debugger should be shown again.
     * @param delaySeconds The number of seconds to wait before showing it.
     */
    public void a(final boolean enabled, final int delaySeconds)
    {
        i = enabled;
        j = delaySeconds;
    }

    /**
     * Shows the debugger.
     *
     * @param debugData Optional extra data to be displayed.
     */
    public void a(@Nullable final Map<String, List<?>> debugData)
    {
        // Stored before the bypass check, so data passed while the debugger is open still replaces
        // l.
        this.l = debugData;

        a();

        // If the debugger is already showing or flag has already been set, bypass
        if (g() || !b.compareAndSet(false, true)) {
            y_2.j(StringDecoder.decode(""), StringDecoder.decode(""));
            return;
        }

        // Register the activity listener on first use
        if (!k) {
            f();
            k = true;
        }

        final Intent intent = new Intent(e, MaxDebuggerActivity.class);
        // Starting an activity from a Context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        y_2.f(StringDecoder.decode(""), StringDecoder.decode(""));
        e.startActivity(intent);
    }

    /**
     * Gets the extra data stored under the given key.
     *
     * @return The extra data, or null if there is none.
     */
    public @Nullable List<?> a(final String key)
    {
        // A null or empty map yields null; otherwise a missing key also yields null through
        // Map.get.
        if (l == null || l.isEmpty()) return null;

        return l.get(key);
    }

    /**
     * Shows a dialog after a short delay if any of the networks is flagged.
     *
     * @param details list of mediated networks
     */
    private void a(final List<com.applovin.impl.mediation.debugger.b.c.b_2> details)
    {
        boolean hasError = false;
        // Stops at the first network whose e() is true and whose a() is constant c; one match is
        // enough to schedule the dialog.
        for (com.applovin.impl.mediation.debugger.b.c.b_2 item : details) {
            if (item.e() && item.a() == com.applovin.impl.mediation.debugger.b.c.b_2.a.c) {
                hasError = true;
                break;
            }
        }
        if (hasError) {
            final long dialogPresentationDelayMillis = TimeUnit.SECONDS.toMillis(2);
            AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {

                    // The top activity is looked up when the delay ends, since it may have changed
                    // or started finishing during the 2000 ms wait; a dialog needs a live activity
                    // window.
                    final @Nullable Activity topActivity = c.at();
                    if (topActivity == null || topActivity.isFinishing()) {
                        y_2.j(StringDecoder.decode(""), StringDecoder.decode(""));
                        return;
                    }

                    new AlertDialog.Builder(topActivity)
                            .setTitle(StringDecoder.decode(""))
                            .setMessage(StringDecoder.decode(""))
                            .setPositiveButton(StringDecoder.decode(""), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    // Shows the debugger with no extra data, which also clears l.
                                    c();
                                }
                            })
                            .setNegativeButton(StringDecoder.decode(""), null)
                            .create()
                            .show();
                }
            }, dialogPresentationDelayMillis);
        }
    }

    private List<com.applovin.impl.mediation.debugger.b.c.b_2> a(final JSONObject response, final o_2 sdk)
    {
        // A missing array becomes an empty list, and entries that are not objects are skipped.
        final JSONArray networkInfoArray = JsonUtils.getJSONArray(response, StringDecoder.decode(""), new JSONArray());
        final List<com.applovin.impl.mediation.debugger.b.c.b_2> networks = new ArrayList<>(networkInfoArray.length());
        for (int i = 0; i < networkInfoArray.length(); i++) {
            final JSONObject networkInfo = JsonUtils.getJSONObject(networkInfoArray, i, null);
            if (networkInfo == null) continue;

            final com.applovin.impl.mediation.debugger.b.c.b_2 networkInfoObj = new com.applovin.impl.mediation.debugger.b.c.b_2(networkInfo, sdk);
            networks.add(networkInfoObj);

            // Cache the network by name for use when building the ad units
            g.put(networkInfoObj.m(), networkInfoObj);
        }

        // Sorting after g is filled leaves the map untouched; the order comes from the network
        // type's own comparison.
        Collections.sort(networks);

        return networks;
    }

    private List<com.applovin.impl.mediation.debugger.b.a.a> a(final JSONObject response, final List<com.applovin.impl.mediation.debugger.b.c.b_2> networks, final o_2 sdk)
    {
        final JSONArray adUnitsArray = JsonUtils.getJSONArray(response, StringDecoder.decode(""), new JSONArray());
        final List<com.applovin.impl.mediation.debugger.b.a.a> adUnits = new ArrayList<>(adUnitsArray.length());
        for (int i = 0; i < adUnitsArray.length(); i++) {
            final JSONObject adUnitObject = JsonUtils.getJSONObject(adUnitsArray, i, null);
            if (adUnitObject == null) continue;

            // Each ad unit is built against g, so the networks must be parsed first.
            final com.applovin.impl.mediation.debugger.b.a.a adUnit = new com.applovin.impl.mediation.debugger.b.a.a(adUnitObject, g, sdk);
            adUnits.add(adUnit);
        }

        Collections.sort(adUnits);

        return adUnits;
    }

    // Keep only the ad units that were provided at initialization, if any were.
    private List<com.applovin.impl.mediation.debugger.b.a.a> a(final List<com.applovin.impl.mediation.debugger.b.a.a> adUnits, final o_2 sdk)
    {
        final List<String> initializationAdUnitIds = sdk.ay().getInitializationAdUnitIds();
        if (initializationAdUnitIds == null || initializationAdUnitIds.isEmpty()) {
            // With no initialization ids the result is empty rather than every ad unit.
            return Collections.emptyList();
        }

        final List<com.applovin.impl.mediation.debugger.b.a.a> initializedAdUnits = new ArrayList<>(initializationAdUnitIds.size());

        for (final com.applovin.impl.mediation.debugger.b.a.a adUnit : adUnits) {
            // The input's sorted order is kept; for example, ids [X, Y] and units [A, X, Y] give
            // [X, Y].
            if (initializationAdUnitIds.contains(adUnit.a())) {
                initializedAdUnits.add(adUnit);
            }
        }

        return initializedAdUnits;
    }

    private List<com.applovin.impl.mediation.debugger.b.b.b_2> a(final JSONObject response)
    {
        final List<String> adFormatsToValidate = (List<String>) JsonUtils.getList(response, StringDecoder.decode(""), new ArrayList<>());
        final List<com.applovin.impl.mediation.debugger.b.b.b_2> validAdFormatVersions = new ArrayList<>();
        for (String adFormat : adFormatsToValidate) {
            final com.applovin.impl.mediation.debugger.b.b.b_2 version = new com.applovin.impl.mediation.debugger.b.b.b_2(adFormat);
            // Formats whose version fails h() are dropped, and they are logged only when y_2.a()
            // is true.
            if (version.h()) {
                validAdFormatVersions.add(version);
            } else if (y_2.a()) {
                d.e(StringDecoder.decode(""), StringDecoder.decode("") + adFormat);
            }
        }

        return validAdFormatVersions;
    }

    /**
     * Handles the successful response of the debugger data request.
     */
    public @Override void a(final JSONObject response, final int responseCode)
    {
        // The order matters: parsing networks fills g, which the ad unit parse on the next line
        // reads.
        final List<com.applovin.impl.mediation.debugger.b.c.b_2> networks = a(response, c);
        final List<com.applovin.impl.mediation.debugger.b.a.a> allAdUnits = a(response, networks, c);
        final List<com.applovin.impl.mediation.debugger.b.a.a> initializedAdUnits = a(allAdUnits, c);
        final List<com.applovin.impl.mediation.debugger.b.b.b_2> validAdFormatVersions = a(response);
        final JSONObject mediationConfig = JsonUtils.getJSONObject(response, StringDecoder.decode(""), null);
        final String logcatCmd = JsonUtils.getString(mediationConfig, StringDecoder.decode(""), null);
        final String versionsLabel = JsonUtils.getString(mediationConfig, StringDecoder.decode(""), null);
        final String deviceId = JsonUtils.getString(response, StringDecoder.decode(""), null);
        final Boolean isPublisherProfilePaying = JsonUtils.getBoolean(response, StringDecoder.decode(""), null);

        // The adapter receives every parsed list even when they are empty.
        f.a(networks, allAdUnits, initializedAdUnits, validAdFormatVersions, logcatCmd, versionsLabel, deviceId, isPublisherProfilePaying, c);

        if (!validAdFormatVersions.isEmpty()) {
            // m runs only when at least one ad format version passed validation.
            m.a();
        }

        if (b()) {
            AppLovinSdkUtils.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run()
                {
                    c();
                }
            }, TimeUnit.SECONDS.toMillis(j));
        } else {
            a(networks);
        }
    }

    /**
     * Handles a failed debugger data request.
     */
    public @Override void a(final int errorCode, final String errorMessage, final JSONObject response)
    {
        if (y_2.a()) {
            // The error code is logged only when y_2.a() is true.
            d.e(StringDecoder.decode(""), StringDecoder.decode("") + errorCode);
        }

        y_2.j(StringDecoder.decode(""), StringDecoder.decode(""));

        // Passing nulls empties the adapter so that stale data from an earlier load is not shown.
        f.a(null, null, null, null, null, null, null, null, c);

        // Allow subsequent requests
        h.set(false);
    }
}
