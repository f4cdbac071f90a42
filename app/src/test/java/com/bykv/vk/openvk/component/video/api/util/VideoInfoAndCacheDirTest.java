/*
 * Tests how VideoPlayInfo chooses between a primary and a secondary VideoSourceInfo and sizes its
 * buffer, then the trimming of a video cache folder through class a. VideoEnvironment's
 * secondary-source policy and VideoCacheManager.cacheTasks are static state, so reset() restores
 * them after every test. The source helper is public static because VideoPreloaderTest imports it.
 */
package com.bykv.vk.openvk.component.video.api.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.bykv.vk.openvk.component.video.api.VideoEnvironment;
import com.bykv.vk.openvk.component.video.api.model.VideoPlayInfo;
import com.bykv.vk.openvk.component.video.api.model.VideoSourceInfo;
import com.bykv.vk.openvk.component.video.cache.preload.VideoCacheManager;
import com.bykv.vk.openvk.component.video.cache.preload.VideoCacheTask;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoInfoAndCacheDirTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void reset() {
        VideoEnvironment.setSecondarySourcePolicy(0);
        VideoCacheManager.cacheTasks.clear();
    }

    /**
     * Builds a source from a URL, a cache key and a size in bytes; VideoPreloaderTest calls it
     * too, so its signature must stay.
     */
    public static VideoSourceInfo source(String url, String key, long size) {
        VideoSourceInfo s = new VideoSourceInfo();
        s.setUrl(url);
        s.setCacheKey(key);
        s.setSize(size);
        return s;
    }

    @Test
    public void playInfoPicksTheSourceByModePriorityAndPolicy() {
        VideoSourceInfo primary = source("http://127.0.0.1/p.mp4", "p", 1000);
        VideoSourceInfo secondary = source("http://127.0.0.1/s.mp4", "s", 500_000);
        // With the fourth and fifth arguments both 1, the secondary key s is chosen. A 0 in either
        // place keeps the primary, and a secondary with an empty URL is passed over even when both
        // are 1.
        assertEquals("s", new VideoPlayInfo("/tmp", primary, secondary, 1, 1).getCacheKey());
        assertEquals("http://127.0.0.1/p.mp4", new VideoPlayInfo("/tmp", primary, secondary, 0, 1).getUrl());
        assertEquals("p", new VideoPlayInfo("/tmp", primary, secondary, 1, 0).getCacheKey());
        assertEquals("p", new VideoPlayInfo("/tmp", primary, source("", "e", 1), 1, 1).getCacheKey());
        // Policy 2 makes the secondary source win even when the fourth argument is 0.
        VideoEnvironment.setSecondarySourcePolicy(2);
        assertTrue(new VideoPlayInfo("/tmp", primary, secondary, 0, 1).usesSecondaryInfo());
        // the buffer is capped by the video size, and the default applies to the larger video
        assertEquals(1000, new VideoPlayInfo("/tmp", primary, null, 0, 0).getBufferSize());
        // The secondary's 500,000 bytes exceed the default, so the buffer is 300 KiB (307,200);
        // the primary's 1000 bytes are below it and become the buffer.
        assertEquals(300 * 1024, new VideoPlayInfo("/tmp", secondary, null, 0, 0).getBufferSize());
        // With no sources at all, nothing counts as secondary and the constructor does not throw.
        assertFalse(new VideoPlayInfo("/tmp", null, null, 0, 0).usesSecondaryInfo());
    }

    @Test
    public void cacheFolderTrimKeepsTheNewestAndFilesInUse() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File root = tmp.newFolder();
        // Twelve one-byte files, v0 to v11, each dated one second after the last, so v0 is the
        // oldest and v11 the newest.
        for (int i = 0; i < 12; i++) {
            File f = new File(root, "v" + i);
            Files.write(f.toPath(), new byte[]{1});
            f.setLastModified(1_000_000L + i * 1000L);
        }
        VideoPlayInfo inUse = new VideoPlayInfo(root.getAbsolutePath(), source("http://127.0.0.1/v0", "v0", 1), null, 0, 0);
        // A VideoCacheTask registered under the key v0 marks that file as in use.
        VideoCacheManager.cacheTasks.put("v0", new VideoCacheTask(context, inUse));

        // After these calls the test expects v1 to v3 deleted and v4 to v11 kept: the eight newest
        // survive, plus v0, which is the oldest but is held by a task.
        a policy = new a();
        policy.a(root.getAbsolutePath());
        policy.d();

        for (int i = 1; i < 4; i++) {
            assertFalse("v" + i, new File(root, "v" + i).exists());
        }
        for (int i = 4; i < 12; i++) {
            assertTrue("v" + i, new File(root, "v" + i).exists());
        }
        assertTrue(new File(root, "v0").exists());
        // For the registered entry, policy.a is expected to give true and policy.b to give 1.
        assertTrue(policy.a(inUse));
        assertEquals(1, policy.b(inUse));
    }
}
