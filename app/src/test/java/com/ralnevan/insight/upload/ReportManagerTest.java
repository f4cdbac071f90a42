package com.ralnevan.insight.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.util.FilePaths;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportManagerTest {
    private final List<String> bodies = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private volatile int status = 200;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            bodies.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(status, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        server.start();
        AppContext.getConfig().uploadUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/report";
    }

    @After
    public void tearDown() {
        server.stop(0);
        AppContext.getConfig().uploadUrl = null;
    }

    private File savedReport() {
        File root = FilePaths.getRootDir(AppContext.getContext());
        return new File(root, FilePaths.getFormattedName());
    }

    @Test
    public void savedReportIsSentToTheServerAndThenDeleted() throws Exception {
        ReportManager.getInstance().saveReport(new JSONObject().put("crash", "sent-1"));

        assertEquals(1, bodies.size());
        assertEquals("sent-1", new JSONObject(bodies.get(0)).getString("crash"));
        assertFalse(savedReport().exists());
    }

    @Test
    public void reportTheServerRefusesStaysOnDisk() throws Exception {
        status = 500;
        ReportManager.getInstance().saveReport(new JSONObject().put("crash", "kept"));

        assertEquals(1, bodies.size());
        assertTrue(savedReport().exists());
    }

    @Test
    public void multipartUploadStopsAtTheHiddenRequestMethod() throws Exception {
        File extra = File.createTempFile("extra", ".txt");
        boolean sent = ReportManager.getInstance().sendWithFiles(new JSONObject().put("crash", "files"), extra, extra);

        assertFalse(sent);
        assertTrue(bodies.isEmpty());
    }

    @Test
    public void recordCacheKeepsWhatWasSent() {
        UploadRecordCache.clearTimestamps();
        assertTrue(UploadRecordCache.isExpired(false));
        for (String tag : com.ralnevan.insight.entity.EntityBuilder.getRequiredKeys()) {
            UploadRecordCache.putTimestamp(tag);
        }
        assertFalse(UploadRecordCache.isExpired(false));
    }
}
