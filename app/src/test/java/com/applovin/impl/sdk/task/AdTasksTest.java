/*
 * Robolectric tests of the ad-loading tasks, each against a fresh o_2 whose task manager runs
 * tasks synchronously. A task's run() or execute() has therefore finished, and its listener been
 * called, before the assertions run. The shared listener appends either the received ad or the
 * failure code to one results list, so each test reads the outcome as that list's contents. The
 * tests cover the zone request's parameters and follow-up task, no-fill handling, ad dispatch,
 * caching a resource from a local HTTP server with its stats counters, and what the startup task
 * leaves behind.
 */
package com.applovin.impl.sdk.task;

import static org.junit.Assert.*;

import android.net.Uri;

import com.applovin.impl.sdk.o_2;
import com.applovin.impl.sdk.ad.AdType;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Ad request, response dispatch, resource caching and startup through the SDK's tasks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AdTasksTest {
    private o_2 sdk;
    private final List<Object> results = new ArrayList<>();
    /**
     * Failures are stored as the Integer error code, so results can be compared with a list such
     * as [204].
     */
    private final AppLovinAdLoadListener listener = new AppLovinAdLoadListener() {
        @Override public void adReceived(AppLovinAd ad) { results.add(ad); }
        @Override public void failedToReceiveAd(int errorCode) { results.add(errorCode); }
    };

    @Before public void setUp() {
        sdk = new o_2("key", RuntimeEnvironment.getApplication());
        sdk.getTaskManager().setSynchronous(true);
    }

    /**
     * Every test gets a new task manager, so this one is shut down and nothing it holds carries
     * into the next test.
     */
    @After public void tearDown() { sdk.getTaskManager().shutdown(); }

    @Test public void zonesRequestCarriesEveryZoneAndHandsTheAnswerOn() {
        ZonesAdLoadRequest request = new ZonesAdLoadRequest(Arrays.asList("z1", "z2"), listener, sdk);
        assertEquals(AdType.ZONES, request.getAdType());
        // The zone ids are joined with commas and no spaces into one parameter value: [z1, z2]
        // gives z1,z2.
        assertTrue(request.getAdParams().containsValue("z1,z2"));
        // Any JSON answer, even an empty object, is handed on to an AdResponseTask as the next
        // step.
        assertTrue(request.createFollowUpTask(new JSONObject()) instanceof AdResponseTask);
    }

    @Test public void answerWithoutAdsIsNoFill() {
        // An answer with no ads list reports error code 204 to the listener and no ad.
        new AdResponseTask(new JSONObject(), request().adSpec, AdType.ZONES, listener, sdk).run();
        assertEquals(Arrays.<Object>asList(204), results);
    }

    @Test public void dispatchedAdStopsAtTheServerSettingKeys() throws Exception {
        // The ads list and the ad's kind sit under hidden (empty) keys: the ad goes to the HTML-ad branch,
        // which then needs the server-setting key class, which cannot load (all its keys are empty).
        JSONObject ad = new JSONObject().put("", "");
        new AdResponseTask(new JSONObject().put("", new JSONArray().put(ad)), request().adSpec, AdType.ZONES, listener, sdk).run();
        // The response task reports neither an ad nor a failure for this ad.
        assertTrue(results.isEmpty());
        try {
            new AdDispatchTask(ad, new JSONObject(), AdType.ZONES, listener, sdk).run();
            fail();
        } catch (LinkageError expected) {
        }
    }

    @Test public void resourceIsCachedFromItsUrl() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/img.png", ex -> {
            byte[] b = "PNGDATA".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        try {
            // An ad built from empty JSON is enough for UriCacheTask, and stats collects the
            // cached and redundant counters.
            com.applovin.impl.sdk.ad.e ad = new com.applovin.impl.sdk.ad.e(new JSONObject(), new JSONObject(), sdk);
            com.applovin.impl.sdk.d.e stats = new com.applovin.impl.sdk.d.e();
            List<Uri> cached = new ArrayList<>();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/img.png";
            // execute() returns true and passes the local file Uri to the callback; that file must
            // hold exactly the bytes the server sent.
            assertTrue(new UriCacheTask(url, ad, stats, sdk, cached::add).execute());
            assertEquals(1, cached.size());
            assertEquals("PNGDATA", new String(Files.readAllBytes(new File(cached.get(0).getPath()).toPath()), StandardCharsets.UTF_8));
            assertEquals(1, stats.cached.get());
            // the second time the cached copy is used
            assertTrue(new UriCacheTask(url, ad, stats, sdk, cached::add).execute());
            // The repeat run raises redundant to 1, while cached had reached 1 on the first fetch.
            assertEquals(1, stats.redundant.get());
        } finally {
            server.stop(0);
        }
    }

    @Test public void startupRunsUntilTheHiddenMetricNames() {
        // The session and launch metric names are hidden (empty), so their class cannot load: the sequence
        // reports the failure and then stops at the server-setting keys of its failure handling.
        try {
            // run() is expected to throw a LinkageError; the assertions after the catch check what
            // startup had done before it stopped.
            new SdkStartupTask(sdk).run();
            fail();
        } catch (LinkageError expected) {
        }
        // By that point the session start time is set, one error report is filed and privacy marks
        // the SDK as initialised, yet isInitialized() on the o_2 stays false.
        assertTrue(sdk.getStatsTracker().getSessionStartMillis() > 0);
        assertFalse(sdk.isInitialized());
        assertEquals(1, sdk.getErrorReporter().getReports().size());
        assertTrue(sdk.getPrivacy().isSdkInitialized());
    }

    /**
     * Builds an AdLoadRequest for zone z only so its adSpec can be handed to the response tasks.
     */
    private AdLoadRequest request() {
        return new AdLoadRequest(com.applovin.impl.sdk.ad.AdSpec.of("z"), listener, sdk);
    }
}
