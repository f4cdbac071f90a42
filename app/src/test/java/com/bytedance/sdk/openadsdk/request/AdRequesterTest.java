/*
 * Sends ad events through AdRequester.route to a local HTTP server and checks both the request and
 * what route reports back. The server records each request's method and body and answers with the
 * status held in a one-element array, so the test can change it between sends. send builds the
 * same two tagged JsonMessage items every time and blocks on a latch until route's callback
 * delivers its list of BatchResult. The first round expects one POST and one successful batch with
 * code 200 holding both items. The second, answered with 403, expects a failed batch that is not
 * marked skipped.
 */
package com.bytedance.sdk.openadsdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.sdk.component.dispatch.BatchResult;
import com.bytedance.sdk.component.message.CacheItem;
import com.bytedance.sdk.component.message.json.JsonMessage;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdRequesterTest {

    /** Ad events of one slot go up as one JSON report; the server's answer comes back per batch. */
    @Test
    public void adEventsArePostedAsOneReportAndTheAnswerIsHandedBack() throws Exception {
        List<String> bodies = new CopyOnWriteArrayList<>();
        // A one-element array, because the handler lambda can only capture effectively final
        // variables while the status must change between sends.
        int[] status = {200};
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            try (InputStream in = ex.getRequestBody()) {
                in.transferTo(buf);
            }
            // The method is prefixed to the body, so one startsWith("POST {") checks both the
            // method and that the body is a JSON object.
            bodies.add(ex.getRequestMethod() + " " + buf.toString(StandardCharsets.UTF_8.name()));
            // Length -1 means no response body; close then ends the exchange.
            ex.sendResponseHeaders(status[0], -1);
            ex.close();
        });
        server.start();
        try {
            AppContextHolder.setContext(RuntimeEnvironment.getApplication());
            // The "/" context matches every path, so the /events path used here reaches the same
            // handler.
            AppContextHolder.getAdListenerHolder().uploadUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/events";
            AdRequester requester = new AdRequester();

            List<BatchResult> results = send(requester);
            assertEquals(1, bodies.size());
            assertTrue(bodies.get(0), bodies.get(0).startsWith("POST {"));
            // substring(5) strips the five characters of "POST ".
            JSONObject report = new JSONObject(bodies.get(0).substring(5));
            // Every field name of the report is a hidden string (empty here), so the fields overwrite one another and
            // only the last one, the send time in seconds, stays; the events array is lost under the same empty name.
            long sec = report.getLong("");
            // The value is in seconds; a 60 s window allows for the time between the send and this
            // check.
            assertTrue(Math.abs(sec - System.currentTimeMillis() / 1000) < 60);
            assertEquals(1, results.size());
            // Both messages land in one batch: one result holding two items.
            assertEquals(2, results.get(0).getItems().size());
            assertTrue(results.get(0).getResult().success);
            assertEquals(200, results.get(0).getResult().code);

            // A 4xx answer to events that carry their tag is kept for another try (not skipped).
            status[0] = 403;
            results = send(requester);
            assertEquals(403, results.get(0).getResult().code);
            assertFalse(results.get(0).getResult().success);
            // Not skipped means the items stay for a later send even though the server refused
            // them.
            assertFalse(results.get(0).getResult().skipped);
        } finally {
            server.stop(0);
        }
    }

    /**
     * Builds a new list of the same two messages for each call, so each send posts the same
     * events.
     */
    private static List<BatchResult> send(AdRequester requester) throws Exception {
        List<CacheItem> items = new ArrayList<>(Arrays.asList(
                new JsonMessage("1", new JSONObject().put("tag", "show")),
                new JsonMessage("2", new JSONObject().put("tag", "click"))));
        // route answers on another thread; the latch waits for it, and the 10 s limit turns a lost
        // callback into a failure instead of a hang.
        CountDownLatch done = new CountDownLatch(1);
        // A plain list is enough: countDown in the callback happens before await returns, so the
        // result is visible here.
        List<List<BatchResult>> got = new ArrayList<>();
        requester.route(items, results -> {
            got.add(results);
            done.countDown();
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertNotNull(got.get(0));
        return got.get(0);
    }
}
