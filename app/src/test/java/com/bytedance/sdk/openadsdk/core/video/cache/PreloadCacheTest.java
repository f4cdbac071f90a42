package com.bytedance.sdk.openadsdk.core.video.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * C4 job: a landing-page package is requested from a loopback server for the ad. The download stops at the hidden
 * file mode FileCache opens its part file with, so the preload reports failure and nothing is unpacked or answered.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreloadCacheTest {
    private HttpServer server;

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    @Test
    public void packageIsRequestedAndTheHiddenFileModeStopsIt() throws Exception {
        final AtomicInteger hits = new AtomicInteger();
        final CountDownLatch secondCallMade = new CountDownLatch(1);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            hits.incrementAndGet();
            try {
                secondCallMade.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            ex.sendResponseHeaders(200, 3);
            try (OutputStream os = ex.getResponseBody()) {
                os.write("zip".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
        final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/page.zip";
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());

        AdModel ad = new AdModel();
        ad.setPreloadInfo(new AdModel.PreloadInfo(url));
        CompletableFuture<Boolean> done = new CompletableFuture<>();
        PreloadCache.getInstance().preload(ad, done::complete);
        // a second call for the package in flight is not loaded again, and its caller is told so
        CompletableFuture<Boolean> again = new CompletableFuture<>();
        PreloadCache.getInstance().preload(ad, again::complete);
        assertFalse(again.get(10, TimeUnit.SECONDS));
        secondCallMade.countDown();
        assertFalse(done.get(10, TimeUnit.SECONDS));
        assertEquals(1, hits.get());
        assertNull(PreloadCache.getInstance().shouldInterceptRequest(url, "http://h/p/", "http://h/p/index.html"));
    }
}
