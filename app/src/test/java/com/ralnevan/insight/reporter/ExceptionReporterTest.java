/*
 * Checks that crash and stack reports reach the upload endpoint as one merged JSON body. Each test
 * starts a local HTTP server that records request bodies and points the config's upload URL at it.
 * It then runs the reporter's work by idling the background scheduler's looper and triggers the
 * pending upload. Teardown stops the server and clears the URL, so later tests cannot post to a
 * stopped port.
 */
package com.ralnevan.insight.reporter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.entity.CrashInfo;
import com.ralnevan.insight.runtime.NativeCheck;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.upload.UploadManager;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExceptionReporterTest {
    /**
     * The server handler runs on the HttpServer's own thread while assertions read on the test
     * thread, so a concurrent list is used.
     */
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        // Port 0 lets the system choose a free port, which is read back when the upload URL is
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 tells HttpServer the response has no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        AppContext.getConfig().uploadUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/ensure";
    }

    @After
    public void tearDown() {
        server.stop(0);
        AppContext.getConfig().uploadUrl = null;
    }

    private void idleWorker() {
        // Under Robolectric the worker's looper does not run on its own; idling it runs the tasks
        // queued on the scheduler's handler.
        shadowOf(TaskExecutor.getScheduler().getHandler().getLooper()).idle();
    }

    private JSONObject uploadQueued() throws Exception {
        idleWorker();
        idleWorker();
        // Bodies from earlier work are dropped, so the count below covers only this upload.
        bodies.clear();
        UploadManager.getInstance().uploadPending();
        // Exactly one body means that every queued report went out in a single request; the async
        // test depends on this for its two reports.
        assertEquals(1, bodies.size());
        return new JSONObject(bodies.get(0));
    }

    @Test
    public void stackReportIsQueuedMergedAndSent() throws Exception {
        StackTraceElement[] stack = new Throwable().getStackTrace();
        ExceptionReporter.reportStack(stack, 0, "sync stack", "type", "", Collections.singletonMap("k", "v"));

        JSONObject merged = uploadQueued();
        assertEquals(AppContext.getAppId(), merged.getJSONObject("header").getString("aid"));
    }

    @Test
    public void asyncReportsAreSentTogether() throws Exception {
        ExceptionReporter.reportStackAsync(new Throwable().getStackTrace(), 0, "async stack", "type", null);
        ExceptionReporter.reportException(new IllegalArgumentException("ensure"), "type", false);

        JSONObject merged = uploadQueued();
        assertTrue(merged.getJSONObject("header").has("session_id"));
    }

    @Test
    public void cachedEventsAreKeptUntilTheConfigIsLoaded() throws Exception {
        NativeCheck.applyConfig(null, false);
        CrashInfo event = new CrashInfo();
        event.put("", "scene"); // the scene key is hidden (empty)
        // Clearing the static context makes AppContext look uninitialised, so the submitted event
        // is cached instead of handled.
        ReflectionHelpers.setStaticField(AppContext.class, "context", null);
        UploadManager.submitEvent("cached", event);
        idleWorker();
        AppContext.init(RuntimeEnvironment.getApplication());

        UploadManager.flush();

        // The event must still be cached under its name after init and flush; remove also empties
        // that slot for later tests.
        assertNotNull(UploadManager.getCachedEvents().remove("cached"));
    }
}
