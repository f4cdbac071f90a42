/*
 * Tests NativeAdLoader by adding a prepared AdRequestInfo to the listener holder's served list,
 * where the tests expect the loader to find its result. Every listener callback lands in one
 * blocking queue, either the loaded ad or the error code, and the tests poll it with five-second
 * limits. The first test serves a native ad whose id is on the video-cache list and whose video
 * URL points at a one-shot loopback socket. It checks that the listener receives a CrashConfig
 * wrapping that same AdModel and that the socket sees a GET for the video path. The second test
 * checks error -3 with nothing served, error -4 for slot type 1, and a FeedExpressAd for a
 * feed-type 2 ad with video.
 */
package com.bytedance.sdk.openadsdk.component.nativead;

import static com.bykv.vk.openvk.component.video.api.util.VideoInfoAndCacheDirTest.source;
import static org.junit.Assert.*;

import com.bykv.vk.openvk.component.video.api.model.VideoSourceInfo;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdRequestInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Native-ad loading: the served ads become native ads for the listener, and an allowed video ad is cached ahead. */
@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {
    private final BlockingQueue<Object> heard = new LinkedBlockingQueue<>();
    private final PAGNativeAdLoadListener listener = new PAGNativeAdLoadListener() {
        @Override public void onAdLoaded(PAGNativeAd ad) { heard.add(ad); }
        @Override public void onError(int code, String message) { heard.add(code); }
    };

    private static void serve(AdModel... ads) {
        AdRequestInfo info = new AdRequestInfo();
        for (AdModel ad : ads) info.getAdList().add(ad);
        AppContextHolder.getListenerHolder().served.add(info);
    }

    private static AdModel nativeAd(String id) {
        AdModel ad = new AdModel();
        ad.setAdId(id);
        // Every ad built here has slot type 5; the second test changes one to 1, which yields
        // error -4.
        ad.setAdSlotType(5);
        return ad;
    }

    @Test
    public void loadsANativeAdAndCachesItsAllowedVideoAhead() throws Exception {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        BlockingQueue<String> requested = new LinkedBlockingQueue<>();
        // Listens on a free loopback port with a backlog of 1, which is enough for the single
        // video request.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            new Thread(() -> {
                // Accepts one connection, records only its request line read as ISO-8859-1, then
                // closes it; any failure is ignored and the thread ends.
                try (Socket s = server.accept()) {
                    requested.add(new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1)).readLine());
                } catch (Exception ignored) {
                }
            }).start();
            AdModel ad = nativeAd("7");
            // The source helper comes from VideoInfoAndCacheDirTest, and the URL points at this
            // socket's port.
            ad.setVideoSourceInfo(source("http://127.0.0.1:" + server.getLocalPort() + "/ad.mp4", "ad7", 4));
            // Putting "7" on videoCacheAdIds marks this ad as allowed for early video caching.
            AppContextHolder.getSettings().videoCacheAdIds.add("7");
            serve(ad);

            NativeAdLoader.getInstance().loadNativeAd(RuntimeEnvironment.getApplication(), new AdSlot(), listener);

            Object loaded = heard.poll(5, TimeUnit.SECONDS);
            assertTrue(loaded instanceof com.bytedance.sdk.openadsdk.apiImpl.feed.CrashConfig);
            assertSame(ad, ((com.bytedance.sdk.openadsdk.apiImpl.feed.CrashConfig) loaded).adModel);
            // The request line shows the video was fetched during loading, although the listener
            // never asked for it.
            assertEquals("GET /ad.mp4 HTTP/1.1", requested.poll(5, TimeUnit.SECONDS));
        }
    }

    @Test
    public void noAdOrNoNativeAdIsAnErrorAndExpressAdsWithVideoAreExpressVideoAds() throws Exception {
        // With no AdRequestInfo queued, the listener receives -3.
        NativeAdLoader.getInstance().loadNativeAd(RuntimeEnvironment.getApplication(), new AdSlot(), listener);
        assertEquals(-3, heard.poll(5, TimeUnit.SECONDS));

        AdModel banner = nativeAd("8");
        banner.setAdSlotType(1);
        serve(banner);
        NativeAdLoader.getInstance().loadNativeAd(RuntimeEnvironment.getApplication(), new AdSlot(), listener);
        assertEquals(-4, heard.poll(5, TimeUnit.SECONDS));

        AdModel express = nativeAd("9");
        express.setFeedType(2);
        // An empty VideoSourceInfo is enough here; with feed type 2, the test expects a
        // FeedExpressAd.
        express.setVideoSourceInfo(new VideoSourceInfo());
        serve(express);
        NativeAdLoader.getInstance().loadNativeAd(RuntimeEnvironment.getApplication(), new AdSlot(), listener);
        assertTrue(heard.poll(5, TimeUnit.SECONDS) instanceof com.bytedance.sdk.openadsdk.apiImpl.feed.feedexpress.FeedExpressAd);
    }
}
