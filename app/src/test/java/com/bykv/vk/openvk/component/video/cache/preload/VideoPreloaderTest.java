/*
 * Tests VideoPreloader with one cached video and one uncached. Results adds each callback to a
 * blocking queue as its kind plus code, so the test can wait, with a timeout, for a callback from
 * another thread. A file named by the cache key in the play info's folder is reported as success
 * at once. Otherwise the preloader requests the URL, here from a one-shot socket server that
 * records the request line.
 */
package com.bykv.vk.openvk.component.video.cache.preload;

import static com.bykv.vk.openvk.component.video.api.util.VideoInfoAndCacheDirTest.source;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.bykv.vk.openvk.component.video.api.model.VideoPlayInfo;
import com.bykv.vk.openvk.component.video.api.preload.PreloadListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPreloaderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each callback adds one string, such as success 200, which the test polls for.
     */
    static class Results implements PreloadListener.PreloadCallback {
        final BlockingQueue<String> events = new LinkedBlockingQueue<>();

        public void onPreloadSuccess(VideoPlayInfo source, int code) { events.add("success " + code); }

        public void onPreloadError(VideoPlayInfo source, int code, String message) { events.add("error " + code); }

        public void onPreloadCancel(VideoPlayInfo source, int code) { events.add("cancel " + code); }
    }

    /**
     * The source size of 4 matches the four bytes on disk and the four bytes the server sends.
     */
    private static VideoPlayInfo info(File dir, String url, String key) {
        return new VideoPlayInfo(dir.getAbsolutePath(), source(url, key, 4), null, 0, 0);
    }

    @Test
    public void aCachedVideoIsReportedAtOnceAndAMissingOneIsFetchedFromTheServer() throws Exception {
        File dir = tmp.newFolder();
        Files.write(new File(dir, "cached").toPath(), new byte[]{1, 2, 3, 4});
        Results cached = new Results();
        // No server listens on port 9, so this success can only come from the file named by the
        // key cached.
        new VideoPreloader().preload(RuntimeEnvironment.getApplication(), info(dir, "http://127.0.0.1:9/none", "cached"), cached);
        assertEquals("success 200", cached.events.poll(5, TimeUnit.SECONDS));

        // a plain socket server: the request's range header has a hidden name, which the JDK's HttpServer would refuse
        final BlockingQueue<String> requested = new LinkedBlockingQueue<>();
        // Bound to loopback on a free port with a backlog of 1, since one connection is all the
        // test needs.
        final ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread serve = new Thread(() -> {
            // Accepts one connection, records the request line, skips the headers up to the blank
            // line, answers 200 with a four-byte body and closes.
            try (Socket s = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
                requested.add(in.readLine());
                // readLine gives an empty string at the blank line that ends the headers; if the
                // stream closes first it gives null and throws, and the catch swallows that.
                while (!in.readLine().isEmpty()) { }
                OutputStream os = s.getOutputStream();
                os.write("HTTP/1.1 200 OK\r\nContent-Length: 4\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                os.write(new byte[]{5, 6, 7, 8});
                os.flush();
            } catch (Exception ignored) {
            }
        });
        serve.start();
        try {
            Results missing = new Results();
            new VideoPreloader().preload(RuntimeEnvironment.getApplication(),
                    info(dir, "http://127.0.0.1:" + server.getLocalPort() + "/v.mp4", "missing"), missing);
            // The first request line must be a plain GET of the path over HTTP/1.1, showing that
            // the missing video was fetched.
            assertEquals("GET /v.mp4 HTTP/1.1", requested.poll(5, TimeUnit.SECONDS));
            // the temp file is opened in a hidden mode, so the write stops there and is reported as an error
            assertEquals("error 200", missing.events.poll(5, TimeUnit.SECONDS));
        } finally {
            // Closing the server socket also ends the serving thread if it is still waiting in
            // accept, since accept then throws into the catch.
            server.close();
        }
    }
}
