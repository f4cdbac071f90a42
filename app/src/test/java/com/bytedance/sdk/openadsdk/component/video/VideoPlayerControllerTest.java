/*
 * Robolectric test of VideoPlayerController playing an ad video through the shadow media player,
 * plus helpers that NativeVideoControllerTest reuses. play moves the main looper forward in 100 ms
 * steps, videoAd builds an AdModel around a video URL, and recorder turns listener calls into
 * strings so whole call sequences can be compared. The listener's method names don't match what
 * recorder logs: onSeek carries both progress and completion, onSeekComplete logs "error" and
 * onPrepared logs "timeout". Go by the strings recorder adds.
 */
package com.bytedance.sdk.openadsdk.component.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.component.video.api.model.VideoSourceInfo;
import com.bykv.vk.openvk.component.video.api.player.VideoPlayer;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.report.AdEventReporter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoPlayerControllerTest {
    public static void play(long millis) {
        // t takes the values 0, 100, … while it is below millis, so 2000 gives 20 steps and 150
        // gives two steps, 200 ms in all.
        for (long t = 0; t < millis; t += 100) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static AdModel videoAd(String url) {
        VideoSourceInfo video = new VideoSourceInfo();
        video.setUrl(url);
        AdModel ad = new AdModel();
        ad.setVideoSourceInfo(video);
        return ad;
    }

    /** Records what the controller tells its listener: progress (position/duration), completion (time/100%), errors. */
    public static VideoPlayer.OnPlayStateListener recorder(List<String> calls) {
        return new VideoPlayer.OnPlayStateListener() {
            // The main test's list never holds "timeout", so onPrepared is not called on that
            // path.
            public void onPrepared() { calls.add("timeout"); }
            public void onBufferUpdate(long position, int percent) { }
            // b == 100 is logged as "done"; otherwise a is floored to a multiple of 500, so 2350
            // gives "at 2000".
            public void onSeek(long a, long b) { calls.add(b == 100 ? "done" : "at " + a / 500 * 500); }
            public void onSeekComplete(long time, int percent) { calls.add("error"); }
        };
    }

    @Test
    public void playsPausesResumesSeeksAndCompletesTheAdsVideo() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        while (AdEventReporter.poll(0) != null) { /* drop events of other tests */ }
        // Registers media 10000 ms long with no preparation delay, so the shadow player knows its
        // length and ends at 10 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/ad.mp4"), new ShadowMediaPlayer.MediaInfo(10000, 0));
        AdModel ad = videoAd("/ad.mp4");
        List<String> calls = new ArrayList<>();
        VideoPlayerController controller = new VideoPlayerController(app);
        controller.setup(new FrameLayout(app), ad);
        controller.setVideoListener(recorder(calls));

        // startVideo returns true once playback begins; two seconds of play then give four
        // progress entries, one per 500 ms.
        assertTrue(controller.startVideo());
        play(2000);
        assertTrue(controller.isVideoReady());
        // The first queued event is the play-start report for this ad.
        assertSame(ad, AdEventReporter.poll(2000).ad);   // the play start report
        assertEquals(2000, controller.getCurrentPosition());
        assertEquals(List.of("at 500", "at 1000", "at 1500", "at 2000"), calls);

        controller.pauseVideo();
        play(3000);
        // Three paused seconds leave the position at 2000; one second after playVideo moves it to
        // 3000.
        assertEquals(2000, controller.getCurrentPosition());
        controller.playVideo();
        play(1000);
        assertEquals(3000, controller.getCurrentPosition());

        // Seeking the player straight to 9000 skips progress from 3000 to 9000, so the list jumps
        // from "at 3000" to "at 9500".
        ad.getVideoPlayInfo().getVideoPlayer().seekTo(9000);   // the click handler's way to the player
        play(1500);
        // 9000 plus 1500 passes the 10000 ms length, so the video is complete and the played time
        // is the full 10000.
        assertTrue(controller.isVideoCompleted());
        // no progress while paused; the end: completion, then the last position
        assertEquals(List.of("at 500", "at 1000", "at 1500", "at 2000", "at 2500", "at 3000", "at 9500", "done",
                "at 10000"), calls);
        assertEquals(10000, controller.getPlayedTime());

        // reportProgress(1) queues another event for the same ad; its extra is a JSON object that
        // holds a nested JSON string.
        controller.reportProgress(1);
        AdEventReporter.Event report = AdEventReporter.poll(2000);
        assertSame(ad, report.ad);
        // The stats' fields go under hidden (here empty) names: only the last one, the play status, is left.
        assertEquals(1, new JSONObject(((JSONObject) report.extra).getString("")).getInt(""));

        controller.release();
        assertFalse(controller.isVideoReady());
    }
}
