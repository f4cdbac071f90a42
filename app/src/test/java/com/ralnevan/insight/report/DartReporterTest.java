/*
 * Checks that a Dart crash report is assembled and posted to the configured upload URL. Its result
 * callback gets true when the server answers 200, and false when no URL is set. A local HTTP
 * server on a free port records each request body, and every report is followed by idling the
 * executor's looper, so its queued work runs before the next step.
 */
package com.ralnevan.insight.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DartReporterTest {
    /**
     * CopyOnWriteArrayList keeps results added from any thread visible to the asserts.
     */
    private final List<Boolean> results = new CopyOnWriteArrayList<>();

    private void report(String stack) {
        DartReporter.reportWithExtras(stack, Collections.singletonMap("main", "frame"),
                Collections.singletonMap("user", "1"), Collections.singletonMap("extra", "2"), results::add);
        // Idling runs the queued send now; without it, the URL change that follows would take
        // effect before this report was sent.
        shadowOf(TaskExecutor.getScheduler().getHandler().getLooper()).idle();
    }

    @Test
    public void dartCrashIsAssembledAndSentWithItsResult() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        List<String> bodies = new CopyOnWriteArrayList<>();
        // Port 0 lets the system choose a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 tells the server there is no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            AppContext.getConfig().uploadUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/dart";
            report("dart stack #0 main");
            // With no URL the second report cannot be sent, which gives false in the results and
            // no second body.
            AppContext.getConfig().uploadUrl = null;
            report("dart stack #1 offline");
        } finally {
            server.stop(0);
        }

        assertEquals(List.of(true, false), results);
        assertEquals(1, bodies.size());
        JSONObject sent = new JSONObject(bodies.get(0));
        assertEquals("dart stack #0 main", sent.getString("data"));
        // The header gains device fields such as os_api during assembly, alongside the data field
        // that carries the stack.
        assertTrue(sent.getJSONObject("header").has("os_api"));
    }
}
