/*
 * Tests FileCountCleaner, built with the arguments 4 and 2, on files whose modification times rise
 * by one second per index, so f0 is the oldest. Submitting a used file from a folder of five
 * leaves two files: the used one and the newest. Submitting a file from a folder of three leaves
 * all three. Cleaning finishes off the test thread, so the tests poll or sleep before checking.
 */
package com.bytedance.sdk.openadsdk.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.file.Files;

public class FileCountCleanerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File[] files(File dir, int n) throws Exception {
        File[] out = new File[n];
        for (int i = 0; i < n; i++) {
            out[i] = new File(dir, "f" + i);
            Files.write(out[i].toPath(), new byte[]{1});
            // The base of 1,000,000 ms plus 1000 ms per index gives f0 to f4 the times 1000000 to
            // 1004000.
            out[i].setLastModified(1_000_000L + i * 1000L);
        }
        return out;
    }

    @Test
    public void usingAFileTrimsTheOldestOnceTheCountIsExceeded() throws Exception {
        File dir = tmp.newFolder();
        File[] f = files(dir, 5);
        FileCountCleaner cleaner = new FileCountCleaner(4, 2);
        cleaner.submitClean(f[0]);
        // the used file becomes the newest; the oldest go until at most two files are left
        for (int i = 0; i < 100 && f[3].exists(); i++) {
            Thread.sleep(20);
        }
        assertTrue(f[0].exists());
        assertTrue(f[4].exists());
        assertFalse(f[1].exists());
        assertFalse(f[2].exists());
        assertFalse(f[3].exists());
        assertEquals(2, dir.listFiles().length);
    }

    @Test
    public void nothingIsTrimmedWithinTheLimit() throws Exception {
        File dir = tmp.newFolder();
        File[] f = files(dir, 3);
        new FileCountCleaner(4, 2).submitClean(f[1]);
        Thread.sleep(300);
        // Three files do not exceed 4, so none are removed even after 300 ms.
        assertEquals(3, dir.listFiles().length);
    }
}
