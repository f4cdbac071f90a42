/*
 * Exercises the ANR side of the insight library under Robolectric. AnrHandler turns an ANR exit
 * record, added to the shadow ActivityManager with a thread dump as its trace, into a report
 * directory under FilePaths.getRootDir. LooperMonitor installs a Printer on the main looper that
 * forwards each line to the printers added to it. The last test checks the order of h_2.f_2's list
 * after four rounds of calls. setUp initializes AppContext before every test.
 */
package com.ralnevan.insight.anr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.util.Printer;
import android.os.Looper;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.util.FilePaths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnrHandlerTest {
    /**
     * A two-thread dump in the usual trace layout, with the main thread blocked; the exit record
     * hands it out as its trace stream.
     */
    private static final String TRACE = "----- pid 123 at 2026-12-14 23:00:00 -----\n"
            + "\"main\" prio=5 tid=1 Blocked\n"
            + "  at com.example.Slow.lock(Slow.java:10)\n"
            + "  at android.os.Handler.dispatchMessage(Handler.java:106)\n\n"
            + "\"worker\" prio=5 tid=2 Runnable\n"
            + "  at com.example.Work.run(Work.java:5)\n\n";

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        AppContext.init(context);
    }

    /**
     * A report is a directory whose name contains "_anr_" and holds a file of the same name.
     * Counting before and after keeps the test independent of reports left by earlier runs.
     */
    private List<File> anrReports() {
        List<File> found = new ArrayList<>();
        File root = FilePaths.getRootDir(context);
        // mkdirs first, because listFiles returns null for a directory that does not exist.
        root.mkdirs();
        for (File f : root.listFiles()) {
            if (f.getName().contains("_anr_") && new File(f, f.getName()).isFile()) {
                found.add(f);
            }
        }
        return found;
    }

    @Test
    public void dumpedTraceBecomesASavedReport() {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ApplicationExitInfo info = ShadowActivityManager.ApplicationExitInfoBuilder.newBuilder()
                .setProcessName(context.getPackageName())
                .setReason(ApplicationExitInfo.REASON_ANR)
                .setTimestamp(System.currentTimeMillis())
                .setTraceInputStream(new ByteArrayInputStream(TRACE.getBytes(StandardCharsets.UTF_8)))
                .build();
        shadowOf(am).addApplicationExitInfo(info);
        int before = anrReports().size();

        // The test expects both a true result and exactly one new report directory.
        assertTrue(new AnrHandler(context).tryReport(200, 25));

        assertEquals(before + 1, anrReports().size());
    }

    @Test
    public void looperMonitorHandsMainLooperMessagesToItsPrinters() {
        List<String> lines = new ArrayList<>();
        LooperMonitor.install();
        LooperMonitor.addPrinter(lines::add);

        // The installed Printer is read from Looper's private mLogging field by reflection, and
        // fed the start and end lines a looper dispatch writes.
        Printer installed = ReflectionHelpers.getField(Looper.getMainLooper(), "mLogging");
        installed.println(">>>>> Dispatching to Handler (android.os.Handler) {1} null: 0");
        installed.println("<<<<< Finished to Handler (android.os.Handler) {1} null");

        assertTrue(installed instanceof LooperMonitor.MessageLogger);
        // Both lines reach the added printer in order, the second being the "Finished" line.
        assertEquals(2, lines.size());
        assertTrue(lines.get(1).startsWith("<<<<< Finished"));
    }

    @Test
    public void fullEventRingKeepsTheNewestEventInItsSnapshot() {
        h_2.f_2 ring = new h_2.f_2(3);
        // Each pass hands ring.a the result of ring.a(type); after types 1 to 4 the test expects
        // the list to read 2, 3, 4 in that order, without 1.
        for (int type = 1; type <= 4; type++) {
            ring.a(ring.a(type));
        }
        List<Integer> types = new ArrayList<>();
        for (h_2.e event : ring.a()) {
            types.add(event.d);
        }
        assertEquals(List.of(2, 3, 4), types);
    }
}
