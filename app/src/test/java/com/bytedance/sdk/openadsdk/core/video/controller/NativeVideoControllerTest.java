/*
 * Robolectric test of NativeVideoController playing one ad video on its TextureView, getting past
 * a playback error and running to the end. It reuses play, recorder and videoAd from
 * VideoPlayerControllerTest. The SurfaceRecorder shadow replaces MediaPlayer's surface setter and
 * keeps every Surface given to a player, which shows that the first player and its replacement
 * draw on the same texture. The media fails at 4200 ms; once that event is removed, resume and
 * toggle continue near where playback stopped, and the video plays on to its 10000 ms end.
 */
package com.bytedance.sdk.openadsdk.core.video.controller;

import static com.bytedance.sdk.openadsdk.component.video.VideoPlayerControllerTest.play;
import static com.bytedance.sdk.openadsdk.component.video.VideoPlayerControllerTest.recorder;
import static com.bytedance.sdk.openadsdk.component.video.VideoPlayerControllerTest.videoAd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.bykv.vk.openvk.component.video.api.model.VideoPlayInfo;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.model.AdModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeVideoControllerTest {
    /** Keeps the surfaces the media players are given to draw on. */
    @Implements(MediaPlayer.class)
    public static class SurfaceRecorder extends ShadowMediaPlayer {
        /**
         * Static, so every shadow instance, one per MediaPlayer, adds to one list; it must be
         * cleared before its indexes are read.
         */
        static final List<Surface> surfaces = new ArrayList<>();

        @Implementation
        protected void _setVideoSurface(Surface surface) { surfaces.add(surface); }
    }

    @Test
    @Config(shadows = SurfaceRecorder.class)
    public void playsOneVideoAtATimeOnItsViewAndGoesOnFromWhereAFailedVideoStopped() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(10000, 0);
        // The error is scheduled 4200 ms into the 10000 ms media; the event is kept so the test
        // can remove it and let the next run pass that point.
        ShadowMediaPlayer.MediaEvent failure = media.scheduleErrorAtOffset(4200, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/fails.mp4"), media);
        AdModel ad = videoAd("/fails.mp4");
        String dir = app.getCacheDir().getPath();
        List<String> calls = new ArrayList<>();
        NativeVideoController controller = new NativeVideoController(app, new FrameLayout(app), ad, null);
        controller.setPlayStateListener(recorder(calls));

        // A play info built from an ad with no URL is refused and does not occupy the controller,
        // so the next call is accepted.
        assertFalse(controller.playVideo(AdModel.createPlayInfo(dir, videoAd(null))));   // no URL
        VideoPlayInfo info = AdModel.createPlayInfo(dir, ad);
        assertTrue(controller.playVideo(info));
        assertFalse(controller.playVideo(info));   // one play at a time
        // Cleared after the plays start, so earlier entries don't shift the indexes read below.
        SurfaceRecorder.surfaces.clear();
        TextureView view = (TextureView) controller.getVideoView();
        SurfaceTexture texture = new SurfaceTexture(1);
        view.setSurfaceTexture(texture);   // as the system does when it first draws the view
        // The view is never drawn in this test, so the listener is called by hand; the player then
        // gets a Surface made on that texture.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 16, 9);
        assertSame(texture, shadowOf(SurfaceRecorder.surfaces.get(0)).getSurfaceTexture());
        // Five seconds pass the 4200 ms error, so the last recorded call is the error and playback
        // has stopped.
        play(5000);
        assertEquals("error", calls.get(calls.size() - 1));
        assertFalse(controller.isPlaying());

        media.removeEvent(failure);
        controller.resume();
        play(1000);
        // One second after resume reaches 5000, so playback went on from near 4000, before the
        // 4200 ms error offset.
        assertEquals(5000, controller.getCurrentPosition());

        controller.togglePlayback(null, null);   // pause
        play(1000);
        // While paused, one idle second leaves playback stopped.
        assertFalse(controller.isPlaying());
        controller.togglePlayback(null, null);   // on again: the failed engine is replaced, at the same place
        play(1000);
        assertTrue(controller.isPlaying());
        // Turned back on at 5000, one more second gives 6000.
        assertEquals(6000, controller.getCurrentPosition());
        // Index 1 is the surface of the replacement player, made on the same texture.
        assertSame(texture, shadowOf(SurfaceRecorder.surfaces.get(1)).getSurfaceTexture());   // the new engine draws there too

        play(5000);
        // Five more seconds from 6000 reach the 10000 ms end; the last two calls are completion
        // and then the final position.
        assertEquals(List.of("done", "at 10000"), calls.subList(calls.size() - 2, calls.size()));
        assertEquals(10000, controller.getCurrentPosition());   // the end of the one loop played
    }
}
