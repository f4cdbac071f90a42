/*
 * Checks that running a j_2 built from l_2.of with a URL sends exactly one GET to a local HTTP
 * server, with the path and both query parameters intact. The server adds each request to a list
 * as method plus URI. The o_2 task manager is made synchronous, so the request has finished when
 * run() returns and the list can be checked straight after.
 */
package com.applovin.impl.sdk.e;

import static org.junit.Assert.*;

import com.applovin.impl.sdk.network.l_2;
import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.task.r_2;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/** A postback is sent to its URL with its query. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PostbackTaskTest {
    @Test public void postbackReachesItsUrl() throws Exception {
        List<String> hits = new ArrayList<>();
        // Port 0 lets the OS pick a free port, which the URL below reads back through
        // getAddress().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pb", ex -> {
            hits.add(ex.getRequestMethod() + " " + ex.getRequestURI());
            // A length of -1 sends the status with no response body.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        o_2 sdk = new o_2("key", RuntimeEnvironment.getApplication());
        sdk.getTaskManager().setSynchronous(true);
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/pb?event=click&id=7";
            new j_2(l_2.of(sdk, url, false), r_2.b_2.k, sdk, null).run();
            assertEquals(1, hits.size());
            assertTrue(hits.get(0).startsWith("GET /pb?"));
            assertTrue(hits.get(0).contains("event=click") && hits.get(0).contains("id=7"));
        } finally {
            // stop(0) closes at once, and the finally block keeps the server and task manager from
            // outliving a failed assertion.
            server.stop(0);
            sdk.getTaskManager().shutdown();
        }
    }
}
