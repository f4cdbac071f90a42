/*
 * Runs SdkVersionTask synchronously with a callback that records either the version string or the
 * warning type. It expects exactly one callback, on the error path, with WarningType.EMPTY.
 */
package com.applovin.impl.mediation.debugger.task;

import static org.junit.Assert.*;

import com.applovin.impl.mediation.debugger.DebuggerWarningNotifier;
import com.applovin.impl.sdk.o_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The debugger's SDK version check: its URL prefix is a hidden (empty) string, so the request fails and the check warns. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VersionCheckTest {
    @Test public void unreachableVersionUrlGivesAWarning() {
        o_2 sdk = new o_2("key", RuntimeEnvironment.getApplication());
        // Synchronous mode means the callback has already fired when run() returns, so the
        // assertions can follow at once.
        sdk.getTaskManager().setSynchronous(true);
        List<Object> results = new ArrayList<>();
        // Both callbacks append to the same list, so a size of 1 shows that exactly one of them
        // ran, exactly once.
        new SdkVersionTask(sdk, new SdkVersionTask.VersionTaskCallback() {
            @Override public void onSuccess(String version) { results.add(version); }
            @Override public void onError(DebuggerWarningNotifier.WarningType type) { results.add(type); }
        }).run();
        assertEquals(1, results.size());
        assertEquals(DebuggerWarningNotifier.WarningType.EMPTY, results.get(0));
        sdk.getTaskManager().shutdown();
    }
}
