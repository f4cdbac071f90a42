/*
 * Runs ResourcePreloader's package check against a local HTTP server. The /check context records
 * each POSTed body and answers with one full package of version 6 for the "playable" channel under
 * the "ads" key. The /pkg.zip context counts downloads. The preloader's work runs on a one-thread
 * pool passed to setExecutor, so shutting the pool down and awaiting its end waits for the whole
 * check. A Logger set on EventLogger captures errors, which shows where processing stopped. stop
 * clears the server, the executor and the logger, which are otherwise left set for later tests.
 */
package com.bytedance.sdk.openadsdk.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.bykv.vk.openvk.preload.geckox.logger.EventLogger;
import com.bykv.vk.openvk.preload.geckox.logger.Logger;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcePreloaderTest {
    private HttpServer server;

    @After
    public void stop() {
        if (server != null) server.stop(0);
        ResourcePreloader.setExecutor(null);
        EventLogger.logger = null;
    }

    /** The check's reply names a new full package; the check drops it, as its lock file's name is hidden. */
    @Test
    public void preloadPostsTheLocalVersionsAndANewPackageStopsAtTheHiddenLockName() throws Exception {
        final BlockingQueue<String> bodies = new LinkedBlockingQueue<>();
        final BlockingQueue<Throwable> errors = new LinkedBlockingQueue<>();
        final AtomicInteger downloads = new AtomicInteger();
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // the URLs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/check", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The reply's length 5 matches the five bytes the /pkg.zip context serves, and its URL
            // list points back at this server, so a download attempt would be counted.
            byte[] reply = ("{\"status\":0,\"data\":{\"packages\":{\"ads\":[{\"channel\":\"playable\",\"version\":6,"
                    + "\"packageType\":0,\"fullPackage\":{\"id\":11,\"urlList\":[\"" + base + "/pkg.zip\"],"
                    + "\"md5\":\"5d41402abc4b2a76b9719d911017c592\",\"length\":5}}]}}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(reply);
            }
        });
        server.createContext("/pkg.zip", exchange -> {
            downloads.incrementAndGet();
            // The fixed length 5 must equal the bytes written below, or the exchange would be cut
            // short or left open.
            exchange.sendResponseHeaders(200, 5);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write("hello".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        EventLogger.logger = new Logger() {
            public void debug(String tag, Object... args) {}
            // Only errors are kept; the first one is the exception examined after the pool has
            // finished.
            public void error(String tag, String msg, Throwable t) { errors.add(t); }
            public void warn(String tag, String msg, Throwable t) {}
        };
        // One thread and an unbounded queue run the tasks in order; shutdown still lets queued
        // tasks finish before awaitTermination returns.
        ThreadPoolExecutor hubPool = new ThreadPoolExecutor(1, 1, 0, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        ResourcePreloader.setExecutor(hubPool);

        Application app = RuntimeEnvironment.getApplication();
        // Gives the request a device id to send; the test only checks that a deviceId field is
        // present under "common".
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        AppContextHolder.setContext(app);
        // The check URL points at this server's /check context, built from the same port as base.
        AppContextHolder.getSettings().setGeckoHosts("http://127.0.0.1:" + server.getAddress().getPort() + "/check");
        // A folder named 5 under ads/playable makes 5 the channel's local version, which the
        // request must report as localVersion.
        new File(app.getFilesDir(), "ads/playable/5").mkdirs();

        ResourcePreloader.getInstance().preload(Collections.singletonMap("ads", new AdModel()));
        hubPool.shutdown();
        // true within 20 s proves the pool drained; false would mean the check was still running.
        assertTrue(hubPool.awaitTermination(20, TimeUnit.SECONDS));

        // poll without a timeout is enough: the handler queued the body before sending the reply
        // the preloader went on to process.
        String body = bodies.poll();
        JSONObject local = new JSONObject(body).getJSONObject("local");
        assertEquals(5, local.getJSONObject("ads").getJSONObject("playable").getInt("localVersion"));
        assertTrue(new JSONObject(body).getJSONObject("common").has("deviceId"));
        // The lock path is the channel folder itself, which can't be opened as a file: the package never reaches
        // the update steps, so nothing is downloaded and no folder of version 6 is made.
        Throwable stop = errors.poll();
        assertTrue(stop instanceof FileNotFoundException);
        // The message begins with the channel folder's path followed by a space, so the failure is
        // on ads/playable itself and not on a file inside it.
        assertTrue(stop.getMessage().startsWith(new File(app.getFilesDir(), "ads/playable").getPath() + " "));
        // The counter on /pkg.zip shows the server was never asked for the package.
        assertEquals(0, downloads.get());
        assertFalse(new File(app.getFilesDir(), "ads/playable/6").exists());
    }
}
