/*
 * Checks that RepeatVideoPlayer, given a 1000 ms clip registered with Robolectric's
 * ShadowMediaPlayer and a loop count of 2, reports the summed duration, plays both loops to the
 * end and then tells its listener only the last loop's progress followed by one completion. A
 * dynamic proxy implements the listener interface and records just those two callbacks.
 */
package com.bytedance.sdk.openadsdk.core.video.controller;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bykv.vk.openvk.component.video.api.VideoPlayer;
import com.bykv.vk.openvk.component.video.api.model.VideoError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RepeatVideoPlayerTest {
    @Test
    public void playsTheVideoTheGivenNumberOfTimesThenCompletes() throws Exception {
        // MediaInfo(1000, 0) gives the clip a 1000 ms duration and no preparation delay, so
        // setDataSource can report the duration at once.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/v.mp4"), new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<String> calls = new ArrayList<>();
        // Each onLoopProgress call is recorded as "loop<first arg>/<second arg>", and other
        // methods are ignored; returning null only suits void methods.
        RepeatVideoPlayer.LoopProgressListener l = (RepeatVideoPlayer.LoopProgressListener) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{RepeatVideoPlayer.LoopProgressListener.class},
                (p, m, a) -> {
                    if (m.getName().equals("onLoopProgress")) calls.add("loop" + a[0] + "/" + a[1]);
                    if (m.getName().equals("onCompletion")) calls.add("done");
                    return null;
                });
        RepeatVideoPlayer player = new RepeatVideoPlayer();
        player.setLoopCount(2);
        player.addListener(l);
        player.setDataSource("/v.mp4");
        // Two loops of 1000 ms each give a total of 2 × 1000 = 2000 ms.
        assertEquals(2000, player.getDuration());
        player.start();
        // Thirty steps of 100 ms advance the main looper by 3000 ms of fake time, more than the
        // 2000 ms of playback, so both loops and the completion run.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // The list has no entry for the first loop, so the listener hears only about the final
        // loop before it hears "done".
        assertEquals(List.of("loop2/2", "done"), calls);
        assertEquals(2000, player.getCurrentPosition());   // the end of the last loop
    }
}
