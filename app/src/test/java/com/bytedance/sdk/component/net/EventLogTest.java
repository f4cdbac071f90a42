/*
 * Exercises the tracking-URL sender and the primary upload pool. The first test starts a loopback
 * HTTP server that answers 200 for paths beginning with /ok and 500 for all others. It initialises
 * ComponentFacade with a SimpleTask as the decryptor, loads two URLs, and polls the task's
 * recorded reports. The second test drives PrimaryPool directly through add, poll and requeue to
 * show threshold-triggered batching and which status codes put a batch back.
 */
package com.bytedance.sdk.component.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.bytedance.sdk.component.message.CacheItem;
import com.bytedance.sdk.component.message.json.JsonMessage;
import com.bytedance.sdk.component.pool.PrimaryPool;
import com.bytedance.sdk.component.stats.report.model.config.CacheConfig;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;

/** Job 7: tracking events sent to a loopback server with their retry count; the pools batch and requeue. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventLogTest {
    @Test
    public void trackingUrlsAreSentAndFailuresCountDown() throws Exception {
        // Port 0 lets the OS pick a free port, and the real port is read back from getAddress when
        // the base URL is built.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // A length of -1 sends headers with no body, so only the status code reaches the
            // sender.
            ex.sendResponseHeaders(ex.getRequestURI().getPath().startsWith("/ok") ? 200 : 500, -1);
            ex.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            ComponentRequest req = new ComponentRequest();
            SimpleTask task = new SimpleTask(Executors.newSingleThreadExecutor());
            task.strategy = 1; // send the URL as given (the timestamp/random macros are hidden strings)
            req.decryptor = task;
            ComponentFacade.init(req, RuntimeEnvironment.getApplication());
            ComponentFacade.loadUrls("imp", Arrays.asList(base + "/ok/1", base + "/fail/2"), false);
            // The loop ends at four reports or after five seconds, whichever comes first; each
            // assertion below prints the collected list if it fails.
            long end = System.currentTimeMillis() + 5000;
            while (task.reports.size() < 4 && System.currentTimeMillis() < end) Thread.sleep(20);
            assertTrue(task.reports.toString(), task.reports.contains("true 200 " + base + "/ok/1"));
            assertTrue(task.reports.toString(), task.reports.contains("false 500 " + base + "/fail/2"));
            // This entry is what SimpleTask.updateStatus records when it is called with false.
            assertTrue(task.reports.contains("status false"));
        } finally {
            server.stop(0);
        }
    }

    private static JsonMessage item(String id) {
        // The cast picks the JSONObject constructor overload, so the null argument is not
        // ambiguous.
        return new JsonMessage(id, (org.json.JSONObject) null);
    }

    @Test
    public void poolsFlushAtTheirThresholdInBatchesAndRequeueFailures() {
        CacheConfig cfg = new CacheConfig();
        cfg.threshold = 3;
        cfg.batchSize = 2;
        PrimaryPool pool = new PrimaryPool(cfg, new ConcurrentLinkedQueue<String>());
        pool.add(item("a"));
        pool.add(item("b"));
        assertNull(pool.poll(0, 0));             // under the threshold: keep collecting
        pool.add(item("c"));
        List<CacheItem> batch = pool.poll(0, 0);  // threshold reached: one batch of batchSize
        assertEquals(2, batch.size());
        // Taking a batch of two from three items leaves one, which is below the threshold of 3, so
        // poll returns null.
        assertNull(pool.poll(0, 0));
        pool.requeue(500, (List) batch);          // a failed upload goes back into the pool
        // Requeueing the two items plus the leftover one gives three, which meets the threshold,
        // so the next poll yields another batch of 2.
        assertEquals(2, pool.poll(0, 0).size());
        pool.requeue(200, (List) batch);          // accepted (and -1/509) are not retried
        // After that poll one item remains, and requeueing with 200 adds nothing, so the pool
        // stays below three.
        assertNull(pool.poll(0, 0));
    }
}
