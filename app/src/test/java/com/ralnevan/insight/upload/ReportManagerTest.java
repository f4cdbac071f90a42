package com.ralnevan.insight.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.CrashType;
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
import java.nio.file.Files;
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

    /** The report's file name is hidden (empty), so its path is the files folder itself and the record is written
     *  inside that folder under the folder's own name. */
    private File savedReport() {
        File root = FilePaths.getRootDir(AppContext.getContext());
        return new File(root, root.getName());
    }

    @Test
    public void sentReportIsDeletedWithTheWholeFilesFolder() throws Exception {
        File other = new File(FilePaths.getRootDir(AppContext.getContext()), "other");
        other.getParentFile().mkdirs();
        assertTrue(other.createNewFile());
        ReportManager.getInstance().saveReport(new JSONObject().put("crash", "sent-1"));

        assertEquals(1, bodies.size());
        assertEquals("sent-1", new JSONObject(bodies.get(0)).getString("crash"));
        // deleting the report's path (the files folder, as its name is hidden) takes every other file with it
        assertFalse(other.exists());
        assertFalse(FilePaths.getRootDir(AppContext.getContext()).exists());
    }

    @Test
    public void reportTheServerRefusesStaysOnDisk() throws Exception {
        status = 500;
        savedReport().delete();
        ReportManager.getInstance().saveReport(new JSONObject().put("crash", "kept"));

        assertEquals(1, bodies.size());
        // the record's keys are hidden too, so its fields overwrite one another and only the last, the launch flag, stays
        assertEquals("{\"\":false}", new String(Files.readAllBytes(savedReport().toPath()), StandardCharsets.UTF_8).trim());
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

    @Test
    public void crashEventKeepsItsMillisecondTimestamp() throws Exception {
        // the payload's keys are hidden (empty), so the time is stored under the empty key
        JSONObject payload = new JSONObject().put("", 1700000000123L);
        assertEquals(1700000000123L,
                new CrashListener.CrashEvent(payload, CrashType.JAVA).getTimestamp());
    }
}
