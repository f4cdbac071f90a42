/*
 * Tests the HTTP client against a loopback server that counts requests, records each request's
 * X-Req header, and always answers {"ok":1}. Requests come from an EventListenerFactory made by
 * HttpClientHolder: execute returns a Response2 directly, and enqueue reports to a
 * ResponseCallback. A request whose URL the client rebuilds returns null without reaching the
 * server. For remote config, ConfigManager takes device info per sdk type, and
 * RemoteConfigManager.refreshConfig tries each host it lists. The shared server is started before
 * and stopped after every test.
 */
package com.bytedance.sdk.component.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.location.Address;

import com.bytedance.sdk.component.cache2.ConfigManager;
import com.bytedance.sdk.component.cache2.RemoteConfigManager;
import com.bytedance.sdk.component.client.callback.ResponseCallback;
import com.bytedance.sdk.component.client.dispatch.BaseRequest;
import com.bytedance.sdk.component.client.dispatch.EventListenerFactory;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/** Job 6: requests through the client (with its failover interceptor) and the remote config refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClientTest {
    private HttpServer server;
    /**
     * Counts requests that actually reach the server, so the tests can show that a request stopped
     * before sending.
     */
    private final AtomicInteger hits = new AtomicInteger();
    /**
     * A copy-on-write list, because the server's handler thread adds to it while the test thread
     * reads it.
     */
    private final List<String> seenHeaders = new CopyOnWriteArrayList<>();

    @Before
    public void start() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            hits.incrementAndGet();
            // A request without the header is recorded as the text "null".
            seenHeaders.add(String.valueOf(ex.getRequestHeaders().getFirst("X-Req")));
            byte[] body = "{\"ok\":1}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String url() {
        // The /conf path is cosmetic, since the single context on "/" answers every path.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/conf";
    }

    @Test
    public void syncAndAsyncRequestsReachTheServer() throws Exception {
        // The read timeout is 5 s, matching the latch wait below.
        HttpClientHolder holder = new HttpClientHolder.ClientBuilder().setReadTimeout(5, TimeUnit.SECONDS).build();
        EventListenerFactory req = holder.newEventListenerFactory();
        req.setUrl(url());
        // The raw URL is sent exactly as given, so the client does not rebuild or encode it.
        req.setUseRawUrl(true);
        req.addHeader("X-Req", "one");
        Response2 r = req.execute();
        assertNotNull(r);
        assertTrue(r.isSuccessful());
        assertEquals(1, new JSONObject(r.getBody()).getInt("ok"));

        final CountDownLatch done = new CountDownLatch(1);
        final Response2[] got = new Response2[1];
        EventListenerFactory async = holder.newEventListenerFactory();
        async.setUrl(url());
        async.setUseRawUrl(true);
        async.addHeader("X-Req", "two");
        async.enqueue(new ResponseCallback() {
            public void onResponse(BaseRequest request, Response2 response) { got[0] = response; done.countDown(); }

            public void onFailure(BaseRequest request, IOException e) { done.countDown(); }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(200, got[0].getCode());
        // "one" comes first because the synchronous call completes before the asynchronous one is
        // queued.
        assertEquals(List.of("one", "two"), seenHeaders);
    }

    @Test
    public void rebuiltUrlsStopAtTheHiddenCharsetName() {
        // Without setUseRawUrl the query is URL-encoded with a hidden (empty) charset name, which the JDK refuses.
        EventListenerFactory req = new HttpClientHolder.ClientBuilder().build().newEventListenerFactory();
        req.setUrl(url() + "?a=1");
        // execute gives null here and the hit count stays 0, so the request never went out.
        assertNull(req.execute());
        assertEquals(0, hits.get());
    }

    @Test
    public void remoteConfigRefreshTriesEachHostInTurn() throws Exception {
        // The same sdk type is passed to both ConfigManager lookups below.
        final int sdkType = 41;
        final CountDownLatch twoHosts = new CountDownLatch(2);
        // Both hosts point to the same server and differ only in their query string.
        final String[] hosts = {url() + "?h=first", url() + "?h=second"};
        ConfigManager.getInstance().get(sdkType).setDeviceInfo(new ConfigManager.DeviceInfo() {
            public String[] getHosts() { return hosts; }

            public Address getLastLocation(Context context) {
                // called once per host attempt, while the request for that host is built
                twoHosts.countDown();
                return null;
            }

            public int getVersionCode() { return 1; }
            public String getRegion() { return "us"; }
            public String getLanguage() { return "en"; }
            public int getDpi() { return 320; }
            public String getNetworkType() { return "wifi"; }
        });
        RemoteConfigManager rcm = ConfigManager.getInstance().getRemoteConfigManager(sdkType, RuntimeEnvironment.getApplication());
        // The remote config manager lists the two hosts supplied through the device info.
        assertEquals(2, rcm.getHosts().length);
        rcm.refreshConfig();
        // The latch reaches zero only after both hosts have been tried, so the refresh moves on
        // from the first host to the second.
        assertTrue(twoHosts.await(5, TimeUnit.SECONDS));
        // each host's query is encoded with the hidden charset name, so no attempt reaches the server
        assertEquals(0, hits.get());
    }
}
