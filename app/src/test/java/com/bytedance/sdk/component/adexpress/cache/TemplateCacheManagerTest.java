/*
 * Starts a JDK HttpServer on a free loopback port that counts requests and answers every path with
 * one fixed JSON description. AdDataManager is wired to an in-memory SQLite database and an HTTP
 * client with a 5-second read timeout. Templates go to CacheHelper.saveConfig, and await polls
 * until the expected effect shows, since the fetch is not finished when saveConfig returns. The
 * hit count tells whether a save caused a download.
 */
package com.bytedance.sdk.component.adexpress.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.sdk.component.adexpress.AdContext;
import com.bytedance.sdk.component.adexpress.model.info.AdTemplateInfo;
import com.bytedance.sdk.component.adexpress.model.info.TemplateInfo;
import com.bytedance.sdk.component.adexpress.template.data.AdDataManager;
import com.bytedance.sdk.component.client.HttpClientHolder;
import com.bytedance.sdk.component.client.dispatch.EventListenerFactory;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Job: a template's description is fetched from a loopback server and the template kept in the cache.
 * The SQL table, columns and the JSON keys are hidden strings (empty), so the SQLite statements fail and the
 * fetched description yields no hash: the fetch happens, and the template lives in the memory cache only.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplateCacheManagerTest {

    /**
     * Polls every 50 ms for up to 100 tries, about 5 seconds, and returns quietly on timeout so
     * the assertions after it report the failure.
     */
    private static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) Thread.sleep(50);
    }

    @Test
    public void fetchesTheDescriptionAndKeepsAKnownTemplate() throws Exception {
        AtomicInteger hits = new AtomicInteger();
        // Port 0 lets the system choose a free port, read back later through getAddress(); backlog
        // 0 means the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request under the root is counted and gets the same 200 response, whatever its
        // path.
        server.createContext("/", ex -> {
            hits.incrementAndGet();
            byte[] body = "{\"md5\":\"abc\",\"version\":\"1.0\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
        try {
            AdContext.init(RuntimeEnvironment.getApplication(), true, false);
            HttpClientHolder holder = new HttpClientHolder.ClientBuilder().setReadTimeout(5, TimeUnit.SECONDS).build();
            // SQLiteDatabase.create(null) opens an in-memory database that exists only while it is
            // open.
            AdDataManager.getInstance().init(new AdDataManager.Database(SQLiteDatabase.create(null)),
                    new AdDataManager.Settings() {
                        // The settings cap the cache at 10 and give express as the default name,
                        // which the kept page reports as its category below.
                        @Override public int getMaxCacheSize() { return 10; }

                        @Override public EventListenerFactory getRequestBuilder() {
                            EventListenerFactory f = holder.newEventListenerFactory();
                            f.setUseRawUrl(true);
                            return f;
                        }

                        @Override public String getDefaultName() { return "express"; }
                    });

            TemplateInfo remote = new TemplateInfo();
            remote.id = "tpl-remote";
            remote.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/template.json";
            CacheHelper.saveConfig(remote);
            // The first template carries no hash, and saving it triggers one download of its
            // description.
            await(() -> hits.get() > 0);
            assertEquals(1, hits.get());
            assertNull(CacheHelper.getPage("tpl-remote"));

            TemplateInfo known = new TemplateInfo();
            known.id = "tpl-known";
            known.url = remote.url;
            // Hash and version equal the values the server returns, so this template already
            // matches what a fetch would bring.
            known.hash = "abc";
            known.version = "1.0";
            CacheHelper.saveConfig(known);
            await(() -> CacheHelper.getPage("tpl-known") != null);
            AdTemplateInfo page = CacheHelper.touchPage("tpl-known");
            assertNotNull(page);
            assertEquals("abc", page.getHash());
            assertEquals("express", page.getCategory());
            // The count is still one: the known template was kept without a second request.
            assertEquals(1, hits.get());
        } finally {
            // The server is stopped at once even when an assertion fails, freeing its port.
            server.stop(0);
        }
    }

    @Test
    public void aWebResourceIsNotServedBeforeAnyCacheConfigIsLoaded() {
        // No cache config has been loaded in this test, so the resource request gets no response
        // from the cache.
        assertNull(CacheHelper.buildResponse("https://cdn.example.test/app.js", null, null));
    }
}
