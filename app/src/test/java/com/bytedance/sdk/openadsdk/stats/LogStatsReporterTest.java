/*
 * Checks LogStatsReporter's sampling and upload through a local HTTP server. With
 * SettingsManager's sampling rate for the "muted" scene set to 0, reporting that scene sends
 * nothing. The "load" scene, which has no rate set here, is POSTed once to the holder's upload
 * URL. Request bodies go into a blocking queue, so the test can wait for them with timeouts.
 */
package com.bytedance.sdk.openadsdk.stats;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.settings.SettingsManager;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LogStatsReporterTest {
    @Test
    public void scenesAreSampledAndSentScenesAreUploaded() throws Exception {
        // A blocking queue, because uploads arrive on the server's thread and the test waits for
        // them with timeouts.
        BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                in.transferTo(buf);
            }
            bodies.add(ex.getRequestMethod() + " " + buf.toString(StandardCharsets.UTF_8.name()));
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        try {
            AppContextHolder.setContext(RuntimeEnvironment.getApplication());
            AppContextHolder.getAdListenerHolder().uploadUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/stats";
            // A rate of 0 means no report of this scene is kept.
            SettingsManager.getInstance().setSamplingRate("muted", 0);

            LogStatsReporter.getInstance().reportJson("muted", new JSONObject().put("k", 1));
            // No body within 300 ms is taken to mean the muted scene was dropped rather than sent.
            assertNull(bodies.poll(300, TimeUnit.MILLISECONDS));

            LogStatsReporter.getInstance().reportJson("load", new JSONObject().put("k", 1));
            // Up to 10 s for the upload, which runs off the calling thread.
            String body = bodies.poll(10, TimeUnit.SECONDS);
            assertTrue(body, body.startsWith("POST {"));
            // every payload key is a hidden string, so the fields overwrite one another under the one empty key and
            // only the last one, the scene's extra JSON (with the SDK level), arrives
            JSONObject payload = new JSONObject(body.substring(5));
            // Exactly one key is left in the posted JSON.
            assertEquals(1, payload.length());
            assertEquals(1, new JSONObject(payload.getString("")).getInt("k"));
            // Nothing more within 200 ms: the load scene went up once, and the muted one did not
            // arrive late.
            assertNull(bodies.poll(200, TimeUnit.MILLISECONDS));
        } finally {
            // uploadUrl is static on the holder, so it is cleared so that later tests do not post
            // to this stopped server.
            AppContextHolder.getAdListenerHolder().uploadUrl = null;
            server.stop(0);
        }
    }
}
