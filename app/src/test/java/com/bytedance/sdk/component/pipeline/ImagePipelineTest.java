/*
 * Runs ImageRequest end to end against a loopback HTTP server that serves a 4x3 PNG for any path
 * ending in .png and a 404 with a short text body otherwise, counting every request. load wraps
 * the asynchronous ResultListener in a CompletableFuture and returns {bitmap, null} on success or
 * {null, code} on failure. The first test shows that a repeat load comes from memory and that a
 * load on a new LoaderContext over the same directory comes from disk, with the server hit only
 * once. A custom KeyGenerator keeps cache file names predictable, and standard adapts the core
 * HTTP client to the image HttpClient interface.
 */
package com.bytedance.sdk.component.pipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;

import com.bytedance.sdk.component.executor.KeyGeneratorFactory;
import com.bytedance.sdk.component.image.CacheKey;
import com.bytedance.sdk.component.image.HttpClient;
import com.bytedance.sdk.component.image.KeyGenerator;
import com.bytedance.sdk.component.image.LoadMode;
import com.bytedance.sdk.component.image.NetworkResponse;
import com.bytedance.sdk.component.image.ResultListener;
import com.bytedance.sdk.component.image.core.ImageRequest;
import com.bytedance.sdk.component.image.core.LoaderContext;
import com.bytedance.sdk.component.image.AppExitUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/** Job 5: an image from a loopback server is fetched, decoded, and kept on disk and in memory. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImagePipelineTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private HttpServer server;
    /**
     * Atomic because the server's handler threads update it; it stays at 1 when later loads are
     * served from cache.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * Shared by every LoaderContext in a test and shut down in stop.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private byte[] png;

    // The SDK's own key maker digests with a hidden algorithm name; this one keeps keys readable.
    private final KeyGenerator keys = new KeyGenerator() {
        // The full key appends the width to the URL hash, so the same URL at different widths gets
        // different keys; the source key uses only the hex hash.
        public String generateFullKey(CacheKey k) { return "f" + Integer.toHexString(k.getSource().hashCode()) + k.getWidth(); }

        public String generateSourceKey(CacheKey k) { return "s" + Integer.toHexString(k.getSource().hashCode()); }
    };

    @Before
    public void start() throws Exception {
        // A blank RGB image written as PNG through ImageIO, so the decoded Bitmap can be checked
        // for width 4 and height 3.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(4, 3, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bos);
        png = bos.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            hits.incrementAndGet();
            boolean found = ex.getRequestURI().getPath().endsWith(".png");
            byte[] body = found ? png : "gone".getBytes();
            // The declared length equals the body size, so the client reads exactly those bytes.
            ex.sendResponseHeaders(found ? 200 : 404, body.length);
            // Closing the response body in try-with-resources ends the exchange.
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private Object[] load(LoaderContext ctx, String url, LoadMode mode) throws Exception {
        final CompletableFuture<Object[]> done = new CompletableFuture<>();
        ImageRequest r = new ImageRequest(ctx, url, new ResultListener() {
            // The listener completes the future from whatever thread the pipeline calls it on,
            // which unblocks load on the test thread.
            public void onSuccess(AppExitUtils result) { done.complete(new Object[]{result.getResult(), null}); }

            public void onFailed(int code, String message, Throwable cause) { done.complete(new Object[]{null, code}); }
        });
        r.loadMode = mode;
        r.start();
        // If no callback arrives within ten seconds, get throws TimeoutException and the test
        // fails.
        return done.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void imageIsFetchedDecodedThenServedFromMemoryAndDisk() throws Exception {
        File dir = tmp.newFolder("images");
        LoaderContext ctx = new LoaderContext(dir, 1 << 20, keys, standard(), executor);
        Object[] first = load(ctx, url("/a.png"), LoadMode.AUTO);
        Bitmap bmp = (Bitmap) first[0];
        assertEquals(4, bmp.getWidth());
        assertEquals(3, bmp.getHeight());
        // One request so far, because the first load had to fetch the image.
        assertEquals(1, hits.get());

        assertTrue(load(ctx, url("/a.png"), LoadMode.AUTO)[0] instanceof Bitmap); // memory
        executor.submit(() -> { }).get(); // the disk write is queued on the (single) executor before this
        // The file on disk is named by the source key plus ".0". The key comes from a new
        // ImageRequest for the same URL with a null listener.
        assertTrue(new File(dir, keys.generateSourceKey(new ImageRequest(ctx, url("/a.png"), null)) + ".0").isFile());

        // A new LoaderContext starts with an empty memory cache, so this load must be served from
        // the files written above.
        LoaderContext fresh = new LoaderContext(dir, 1 << 20, keys, standard(), executor);
        assertTrue(load(fresh, url("/a.png"), LoadMode.AUTO)[0] instanceof Bitmap); // disk, after a restart
        // Still one request, so neither the memory load nor the disk load reached the server.
        assertEquals(1, hits.get());
    }

    @Test
    public void failuresReachTheListenerWithTheirCodes() throws Exception {
        LoaderContext ctx = new LoaderContext(tmp.newFolder("c"), 1 << 20, keys, standard(), executor);
        // /missing does not end in .png, so the server answers 404, and that status reaches the
        // listener as the failure code.
        assertEquals(404, load(ctx, url("/missing"), LoadMode.AUTO)[1]);
        // an unreachable host fails with the fetcher's network code
        assertEquals(1004, load(ctx, "http://127.0.0.1:1/x.png", LoadMode.AUTO)[1]);
    }

    @Test
    public void sdkKeyMakerStopsAtTheHiddenDigestName() {
        // KeyGeneratorFactory supplies its own generator here; the context's readable keys are not
        // used.
        LoaderContext ctx = new LoaderContext(tmp.getRoot(), 1 << 20, keys, standard(), executor);
        assertNull(KeyGeneratorFactory.createKeyGenerator().generateSourceKey(new ImageRequest(ctx, "http://x/y.png", null)));
    }

    /** A GET through the SDK HTTP client stand-in. */
    private static HttpClient standard() {
        // One client with 10-second connect and read timeouts, shared by every request the
        // returned lambda handles.
        final com.bytedance.sdk.component.net.core.HttpClient client = new com.bytedance.sdk.component.net.core.HttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS).readTimeout(10, TimeUnit.SECONDS).build();
        return request -> {
            // Copies the URL and any headers from the image request into a GET for the core
            // client; a null header map is skipped.
            com.bytedance.sdk.component.net.core.Request.Builder b = new com.bytedance.sdk.component.net.core.Request.Builder().url(request.url).get();
            if (request.headers != null) for (Map.Entry<String, String> e : request.headers.entrySet()) b.addHeader(e.getKey(), e.getValue());
            com.bytedance.sdk.component.net.core.HttpResponse r = client.newCall(b.build()).execute();
            Map<String, String> headers = new HashMap<>();
            // Headers are flattened into a map, so a repeated name keeps only its last value.
            for (int i = 0; i < r.headers().size(); i++) headers.put(r.headers().name(i), r.headers().value(i));
            // The status from r.code() is passed through, which is how a 404 from the server
            // reaches the listener.
            return new NetworkResponse(r.code(), r.body().bytes(), r.message(), headers, null);
        };
    }
}
