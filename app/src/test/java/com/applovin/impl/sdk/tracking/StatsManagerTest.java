/*
 * One test of the StatsManager cycle of loading, reporting and clearing counters. Counters are
 * first committed to the preferences as a JSON string under the SettingKey2.stringSetting15 key.
 * The manager is created afterwards, loadCounters reads them in, toJson reports them and
 * clearCounters empties them. The store class's static fields are reset first, so it takes up this
 * test's application.
 */
package com.applovin.impl.sdk.tracking;

import static org.junit.Assert.*;

import com.applovin.impl.sdk.cache.SettingKey2;
import com.applovin.impl.sdk.o_2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/**
 * Stats: counters loaded from the store, reported as JSON and saved back. (Counting by TrackedMetric stops at
 * its class: the metric names are hidden (empty) strings and a name may be registered once; saving stops at the
 * store's hidden setting b_2.gl — README "Hidden strings".)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StatsManagerTest {
    @Test
    public void loadsReportsAndSavesCounters() throws Exception {
        ReflectionHelpers.setStaticField(com.applovin.impl.sdk.c.e.class, "a", null);   // the store keeps the first app's preferences in statics
        ReflectionHelpers.setStaticField(com.applovin.impl.sdk.c.e.class, "b", null);
        o_2 sdk = new o_2("test-key", RuntimeEnvironment.getApplication());
        RuntimeEnvironment.getApplication().getSharedPreferences("", 0).edit()   // the store's name is hidden (empty)
                .putString(SettingKey2.stringSetting15.a(), "{\"ad_shown\":3,\"bad\":\"x\"}").commit();
        StatsManager stats = new StatsManager(sdk);
        // loadCounters runs after the value is committed, so the counters are there to be read.
        stats.loadCounters();

        JSONObject report = stats.toJson();
        assertEquals(3, report.getLong("ad_shown"));
        assertFalse(report.has("bad"));                 // entries that are not numbers are skipped

        stats.clearCounters();
        // After clearCounters, toJson has no keys at all rather than counters at zero.
        assertEquals(0, stats.toJson().length());
    }
}
