/*
 * Serves a 5×2 PNG from a loopback HTTP server and loads it through two image facades. The first,
 * ImageLoader.getInstance().loadImage, puts the decoded bitmap into an ImageView and reports an
 * event tagged with the ad's slot id through AdEventReporter. The test empties that reporter's
 * queue first, so an event left by another test cannot be picked up. The second,
 * image2.ImageLoader, delivers an ImageResult to a listener. The test checks that the result's
 * bitmap is a different object from its fallback bitmap, which keeps the original width of 5, and
 * that the result has data.
 */
package com.bytedance.sdk.openadsdk.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.image2.ImageResult;
import com.bytedance.sdk.openadsdk.imaging.ImageRequest;
import com.bytedance.sdk.openadsdk.report.AdEventReporter;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/** C13 job: the image facades load an image from a loopback server into a view and reports the load for the ad's slot. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageLoaderTest {
    private HttpServer server;

    @After
    public void stop() {
        if (server != null) server.stop(0);
    }

    @Test
    public void imageFromLoopbackServerIsShownAndReported() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Desktop ImageIO writes real PNG bytes; width and height differ, so a swapped size would
        // fail the checks.
        ImageIO.write(new java.awt.image.BufferedImage(5, 2, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // The declared length equals the PNG's byte count, and every path of the server
            // returns the same image.
            ex.sendResponseHeaders(200, png.size());
            try (OutputStream os = ex.getResponseBody()) {
                os.write(png.toByteArray());
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        // poll(0) returns at once, so this loop only empties events already queued.
        while (AdEventReporter.poll(0) != null) { }

        AdModel ad = new AdModel();
        ad.setSlotId("slot-7");
        ImageView view = new ImageView(app);
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/a.png";
        // The call returns before the image arrives; the event poll below is what waits for the
        // load.
        ImageLoader.getInstance().loadImage(url, 0, 0, view, ad);

        // Waits up to 10 s for the load to be reported.
        AdEventReporter.Event event = AdEventReporter.poll(10_000);
        assertNotNull(event);
        assertEquals("slot-7", event.tag);
        assertEquals(ad, event.ad);
        // Runs pending main-thread work, where the view receives its drawable, before the view is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        BitmapDrawable shown = (BitmapDrawable) view.getDrawable();
        assertEquals(5, shown.getBitmap().getWidth());
        assertEquals(2, shown.getBitmap().getHeight());

        // The second facade (builder setters, engine listener) rounds the corners and keeps the plain bitmap as fallback.
        CompletableFuture<ImageResult> done = new CompletableFuture<>();
        // A failure completes the future with an AssertionError that carries the code and message,
        // so done.get below throws with them.
        new com.bytedance.sdk.openadsdk.image2.ImageLoader().load(new ImageRequest(url, null), new com.bytedance.sdk.openadsdk.image2.ImageLoader.LoadListener() {
            public void onSuccess(String u, ImageResult res) { done.complete(res); }

            public void onError(int code, String msg, Throwable thr) { done.completeExceptionally(new AssertionError(code + " " + msg)); }

            public void onComplete() { }
        }, 0, 0, ImageView.ScaleType.CENTER, null, 2, ad);
        // get throws a TimeoutException if neither callback arrives within 10 s.
        ImageResult res = done.get(10, TimeUnit.SECONDS);
        assertNotSame(res.getBitmap(), res.getFallbackBitmap());
        assertEquals(5, res.getFallbackBitmap().getWidth());
        assertTrue(res.hasData());
    }
}
