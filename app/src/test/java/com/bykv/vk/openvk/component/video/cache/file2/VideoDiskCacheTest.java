/*
 * Tests LruFileCache eviction and reloading after a restart, and the order in which HostRotator
 * yields hosts. Files are written through obtainFile, which returns the cache's file for a key. A
 * listener reports evicted keys, and a latch lets the test wait for the trim, which runs on the
 * main looper after a folder scan on another thread. The rotator test shows that the failed and
 * slow marks made through one HostRotator affect a later one built on the same list, so that state
 * is shared.
 */
package com.bykv.vk.openvk.component.video.cache.file2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.bykv.vk.openvk.component.video.proxy.HostRotator;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoDiskCacheTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static void put(LruFileCache cache, String key, int size) throws Exception {
        // Writes size zero bytes to the file that obtainFile returns for the key.
        Files.write(cache.obtainFile(key).toPath(), new byte[size]);
    }

    @Test
    public void trimEvictsLeastRecentlyUsedButSparesFilesInUse() throws Exception {
        File dir = tmp.newFolder();
        LruFileCache cache = new LruFileCache(dir);
        final Set<String> evicted = new HashSet<>();
        final CountDownLatch done = new CountDownLatch(1);
        cache.addListener(new LruFileCache.Listener() {
            public void onFileCreated(String key) {}

            public void onFilesEvicted(Set<String> keys) {
                evicted.addAll(keys);
                done.countDown();
            }
        });
        put(cache, "a", 100);
        put(cache, "b", 100);
        put(cache, "c", 100);
        // a is touched after b and c, yet both a and b are evicted: 300 bytes must shrink to 150,
        // and c is pinned by acquire. Dropping b leaves 200, still over 150, so a goes too.
        cache.obtainFile("a");
        cache.acquire("c");
        cache.setMaxSize(150);
        // the start-up folder scan runs on a pool thread and may re-post the delayed trim: idle until it has run
        for (int i = 0; i < 50 && done.getCount() > 0; i++) {
            // Each round moves the main looper on by 11 seconds, enough for the delayed trim; up
            // to 50 rounds allow for the scan posting it again.
            shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS);
            done.await(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(new HashSet<>(Arrays.asList("b", "a")), evicted);
        // c stays both in the index and on disk because acquire pinned it.
        assertNotNull(cache.findFile("c"));
        assertTrue(new File(dir, "c").exists());
    }

    @Test
    public void theCacheFindsItsFilesAgainAfterARestart() throws Exception {
        File dir = tmp.newFolder();
        put(new LruFileCache(dir), "movie", 10);
        // A second cache on the same folder finds the file only after its background scan, so the
        // test polls for up to about two seconds (100 × 20 ms).
        LruFileCache restarted = new LruFileCache(dir);
        File found = null;
        for (int i = 0; i < 100 && found == null; i++) {
            found = restarted.findFile("movie");
            Thread.sleep(20);
        }
        assertEquals(new File(dir, "movie"), found);
    }

    @Test
    public void hostRotationTriesHealthyHostsFirstAndStops() {
        HostRotator first = new HostRotator(Arrays.asList("http://127.0.0.1:1/a", "http://127.0.0.1:2/a", "http://127.0.0.1:3/a"));
        // On the first rotator, the first host is marked failed and the second slow.
        first.next().markFailed();
        first.next().markSlow();
        HostRotator next = new HostRotator(Arrays.asList("http://127.0.0.1:1/a", "http://127.0.0.1:2/a", "http://127.0.0.1:3/a"));
        // A new rotator on the same list gives the healthy third host first, then the slow one,
        // then the failed one, and then has nothing left.
        assertEquals("http://127.0.0.1:3/a", next.next().address);
        assertEquals("http://127.0.0.1:2/a", next.next().address);
        assertEquals("http://127.0.0.1:1/a", next.next().address);
        assertFalse(next.hasNext());
    }
}
