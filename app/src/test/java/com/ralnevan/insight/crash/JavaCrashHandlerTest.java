/*
 * Checks the Java crash path from end to end. JavaCrashHandler, installed as the default
 * uncaught-exception handler, writes a launch crash file holding the exception, thread name and
 * stack. It then consults the crash filter, runs the launch callbacks only when the filter
 * accepts, and in both cases passes the throwable on to the handler that was the default before
 * it. setUp resets the singleton before installing a recording handler, so the handler built later
 * chains to that recorder. Further tests check that JavaCrashWriter writes six JSON step files and
 * that Npth.init installs the handler.
 */
package com.ralnevan.insight.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.CrashType;
import com.ralnevan.insight.ICrashCallback;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.collector.JavaCrashReporter;
import com.ralnevan.insight.runtime.CallbackRegistry;
import com.ralnevan.insight.util.CrashFileUtils;
import com.ralnevan.insight.util.FilePaths;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JavaCrashHandlerTest {
    /**
     * Holds what the previous default handler receives; one entry per crash proves the throwable
     * was passed on.
     */
    private final List<Throwable> previous = new ArrayList<>();
    private final List<String> launchStacks = new ArrayList<>();
    /**
     * Records each launch callback as its type followed by its stack, so a test can check the
     * start of the text.
     */
    private final ICrashCallback launchCallback = (type, stack, thread) -> launchStacks.add(type + " " + stack);

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        // Clearing the static instance makes the next getInstance build a new handler, which sees
        // the recording handler set on the next line as its predecessor rather than a handler left
        // by an earlier test.
        ReflectionHelpers.setStaticField(JavaCrashHandler.class, "instance", null);
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> previous.add(e));
        CallbackRegistry.getInstance().getLaunchCallbacks().add(launchCallback);
    }

    /**
     * Throwing on a new named thread leaves the exception uncaught, so it reaches the default
     * handler. That handler runs on the dying thread, so join returns only after the file is
     * written, within a limit of 30 seconds.
     */
    private Throwable crashOnThread(String message) throws InterruptedException {
        IllegalStateException error = new IllegalStateException(message);
        Thread t = new Thread(() -> {
            throw error;
        }, "worker-" + message);
        t.start();
        t.join(30000);
        return error;
    }

    /**
     * Matches on the _launch_ part of the name and on the message text, so a crash file from
     * another test is never picked up.
     */
    private File crashFile(String message) throws Exception {
        for (File f : FilePaths.getRootDir(AppContext.getContext()).listFiles()) {
            if (f.isFile() && f.getName().contains("_launch_") && CrashFileUtils.readFileText(f).contains(message)) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void uncaughtExceptionIsWrittenWithItsStackAndPassedOn() throws Exception {
        JavaCrashHandler.getInstance().setCrashCallback(new JavaCrashReporter(AppContext.getContext()));
        List<Thread> filtered = new ArrayList<>();
        // The filter records the thread and returns the result of add, which is true, so it
        // accepts the crash.
        AppContext.getCrashSettings().setFilter((throwable, thread) -> filtered.add(thread));
        Throwable error = crashOnThread("boom-1");

        File file = crashFile("boom-1");
        assertNotNull("crash file in the crash folder", file);
        String text = CrashFileUtils.readFileText(file);
        assertTrue(text.contains("java.lang.IllegalStateException: boom-1"));
        assertTrue(text.contains("worker-boom-1"));
        // The exception is created inside crashOnThread, so its stack holds that frame even though
        // it is thrown on the worker thread.
        assertTrue(text.contains("com.ralnevan.insight.crash.JavaCrashHandlerTest.crashOnThread(JavaCrashHandlerTest.java"));
        assertEquals(1, filtered.size());
        assertEquals(1, launchStacks.size());
        assertTrue(launchStacks.get(0).startsWith("LAUNCH java.lang.IllegalStateException: boom-1"));
        assertEquals(1, previous.size());
        assertSame(error, previous.get(0));
    }

    @Test
    public void filterThatRejectsSkipsCallbacksButNotThePreviousHandler() throws Exception {
        JavaCrashHandler.getInstance().setCrashCallback(new JavaCrashReporter(AppContext.getContext()));
        // This filter always refuses: the file is still written and the previous handler still
        // runs, but no launch callback does.
        AppContext.getCrashSettings().setFilter((throwable, thread) -> false);
        crashOnThread("boom-2");

        assertNotNull(crashFile("boom-2"));
        assertTrue(launchStacks.isEmpty());
        assertEquals(1, previous.size());
    }

    @Test
    public void writerSavesEachPipelineStepAsJson() throws Exception {
        AppContext.getCrashSettings().setFilter(null);
        List<String> javaStacks = new ArrayList<>();
        CallbackRegistry.getInstance().getJavaCallbacks().add((type, stack, thread) -> javaStacks.add(type.getName()));
        String name = "steps_" + System.nanoTime();

        new JavaCrashWriter(AppContext.getContext()).handle(System.currentTimeMillis(), Thread.currentThread(),
                new RuntimeException("pipeline"), name, null, "digest", false);

        File dir = new File(FilePaths.getRootDir(AppContext.getContext()), name);
        // Each of steps 0 to 5 must exist inside the folder as the name plus the step index. The
        // JSONObject constructor throws on text that is not JSON, which fails the test.
        for (int step = 0; step < 6; step++) {
            File stepFile = new File(dir, name + step);
            assertTrue("step " + step, stepFile.isFile());
            new JSONObject(CrashFileUtils.readFileText(stepFile));
        }
        JSONObject first = new JSONObject(CrashFileUtils.readFileText(new File(dir, name + 0)));
        assertEquals(AppContext.getAppId(), first.getString("aid"));
        assertEquals("1", first.getString("sdk_version"));
        assertEquals(List.of(CrashType.JAVA.getName()), javaStacks);
    }

    @Test
    public void appStartInstallsTheReporter() throws Exception {
        AppContext.getCrashSettings().setFilter(null);
        // Resetting the started flag makes init run its setup again instead of treating the app as
        // already started.
        ReflectionHelpers.setStaticField(Npth.class, "started", false);
        Npth.init(RuntimeEnvironment.getApplication());
        // init replaces the recording handler as the default, yet the count of one below shows the
        // new handler still chains to it.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof JavaCrashHandler);

        crashOnThread("boom-3");
        assertNotNull(crashFile("boom-3"));
        assertEquals(1, launchStacks.size());
        assertEquals(1, previous.size());
    }
}
