/*
 * Starts the monitor thread against the test application and checks what it reports once device
 * data has been collected. create registers the instance that getInstance later returns, and setup
 * passes in the session values. The test then waits until InfoCollector has a result before
 * querying the monitor and its static getters.
 */
package com.welvarix.ssdk.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Build;

import com.welvarix.ssdk.InfoCollector;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SecurityMonitorTest {
    @Test
    public void threadCollectsDeviceFieldsAndReportsThroughItsListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SecurityMonitor monitor = SecurityMonitor.create(app, "app-key", 0, 7, 9);
        assertNotNull(monitor);
        assertSame(monitor, SecurityMonitor.getInstance());
        // Marked as a daemon so the monitor thread cannot keep the test JVM alive after the test
        // ends.
        monitor.setDaemon(true);

        monitor.setup("client", "token", "uid", "session");
        long end = System.currentTimeMillis() + 20000;
        // Polls for at most 20 s; each round interrupts the monitor thread, which ends any sleep
        // or wait it is in.
        while (InfoCollector.getInstance(app).getResult() == null && System.currentTimeMillis() < end) {
            monitor.interrupt();
            Thread.sleep(20);
        }

        assertEquals("started", monitor.queryInfo(131, null));
        // queryInfo returns Object, so each answer is cast: here a JSON string whose model field
        // must equal Build.MODEL.
        JSONObject device = new JSONObject((String) monitor.queryInfo(134, null));
        assertEquals(Build.MODEL, device.getString("model"));
        assertEquals("token", SecurityMonitor.getToken());
        assertEquals("app-key", SecurityMonitor.getAppKey());
        assertTrue(new String((byte[]) a.meta(222, app, "p")).contains(app.getPackageName()));
    }
}
