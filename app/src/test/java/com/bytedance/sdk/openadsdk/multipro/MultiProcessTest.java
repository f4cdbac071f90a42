/*
 * Runs the SDK's cross-process data helpers inside one Robolectric process. The static
 * MultiProcessChecker.multiProcess flag picks the route: with it false the prefs and database
 * calls are answered in this process, and with it true they go through the provider binder.
 * tearDown resets the flag so a failing test cannot leave that route on for the next one. setUp
 * creates the ads table with IF NOT EXISTS, so repeated runs against the same database do not
 * fail. The last test drives the RewardVideoCallbacks singleton.
 */
package com.bytedance.sdk.openadsdk.multipro;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;
import android.os.RemoteException;

import com.bytedance.sdk.openadsdk.IRewardAdInteractionListener;
import com.bytedance.sdk.openadsdk.core.AdDatabaseManager;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.multipro.aidl.handler.RewardVideoCallbacks;
import com.bytedance.sdk.openadsdk.multipro.data.MultiProcessDataProxy;
import com.bytedance.sdk.openadsdk.multipro.prefs.MultiProcessPrefs;
import com.bytedance.sdk.openadsdk.multipro.prefs.SharedPrefsHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Job 8: prefs and database calls answered in one process and through the provider binder; the reward registry dispatches. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiProcessTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppContextHolder.setContext(app);
        // The id TEXT and score INTEGER columns match what the tests insert and query.
        AdDatabaseManager.getInstance(app).getDbHelper().execSql("CREATE TABLE IF NOT EXISTS ads (id TEXT, score INTEGER)");
    }

    @After
    public void tearDown() {
        MultiProcessChecker.multiProcess = false;
    }

    @Test
    public void prefsAndDatabaseCallsAreAnswered() {
        MultiProcessPrefs.putString("sdk_prefs", "region", "eu");
        MultiProcessPrefs.putInt("sdk_prefs", "runs", 4);
        assertEquals("eu", MultiProcessPrefs.getString("sdk_prefs", "region", null));
        assertEquals(4, MultiProcessPrefs.getInt("sdk_prefs", "runs", 0));

        ContentValues v = new ContentValues();
        v.put("id", "a1");
        v.put("score", 7);
        MultiProcessDataProxy.insert(app, "ads", v);
        // query maps each requested column name to its list of values, so "id" yields ["a1"].
        Map<String, List<String>> rows = MultiProcessDataProxy.query(app, "ads", new String[]{"id", "score"}, null, null, null, null, null);
        assertEquals(List.of("a1"), rows.get("id"));
        ContentValues up = new ContentValues();
        up.put("score", 9);
        // Update and then delete each match one row by id; the row must still exist for the delete
        // to count 1.
        assertEquals(1, MultiProcessDataProxy.update(app, "ads", up, "id = ?", new String[]{"a1"}));
        assertEquals(1, MultiProcessDataProxy.delete(app, "ads", "id = ?", new String[]{"a1"}));
    }

    @Test
    public void providerReadSeesANewValueOfAKeyKeptInTheFixedFile() {
        // The hidden key "" is one of the keys kept in a fixed file whatever file name the caller gives.
        SharedPrefsHelper.putValue(app, "cache_prefs", "", "first");
        assertEquals("first", SharedPrefsHelper.getStringValue(app, "cache_prefs", "", ""));
        // The second put overwrites the first, and the read returns the newest value.
        SharedPrefsHelper.putValue(app, "cache_prefs", "", "second");
        assertEquals("second", SharedPrefsHelper.getStringValue(app, "cache_prefs", "", ""));
    }

    @Test
    public void providerRouteStopsAtTheHiddenAuthority() {
        // With several processes the calls go through the provider binder; the feature providers' authorities
        // and URI paths are hidden (empty) strings, so no provider takes the call and nothing is written.
        MultiProcessChecker.multiProcess = true;
        ContentValues v = new ContentValues();
        v.put("id", "b2");
        MultiProcessDataProxy.insert(app, "ads", v);
        // The flag goes back off before the query, so the read hits the local table directly; no
        // "id" list at all means the routed insert wrote no row.
        MultiProcessChecker.multiProcess = false;
        Map<String, List<String>> rows = MultiProcessDataProxy.query(app, "ads", new String[]{"id"}, "id = ?", new String[]{"b2"}, null, null, null);
        assertEquals(null, rows.get("id"));
    }

    @Test
    public void rewardRegistryDispatchesToTheRegisteredListener() throws Exception {
        final List<String> calls = new ArrayList<>();
        IRewardAdInteractionListener l = new IRewardAdInteractionListener.Stub() {
            public void onAdShow() { calls.add("show"); }
            public void onAdVideoBarClick() { calls.add("bar"); }
            public void onAdClose() { calls.add("close"); }
            public void onDestroy() { calls.add("destroy"); }
            public void onRewardVerify(boolean ok, int amount, String name, int code, String msg) { calls.add("reward " + amount); }
        };
        // Only "slot-1" has a listener, so the call for "other" reaches nobody.
        RewardVideoCallbacks.getInstance().registerRewardVideoListener("slot-1", l);
        // the event type names are hidden (empty); the first branch, "show", takes them and ends the registration
        RewardVideoCallbacks.getInstance().executeRewardVideoCallback("slot-1", "", true, 10, "coin", 0, "");
        RewardVideoCallbacks.getInstance().executeRewardVideoCallback("slot-1", "", true, 10, "coin", 0, "");
        RewardVideoCallbacks.getInstance().executeRewardVideoCallback("other", "", true, 10, "coin", 0, "");
        // After the first call, the repeat for "slot-1" and the call for "other" add nothing,
        // leaving one entry.
        assertEquals(List.of("show"), calls);
    }
}
