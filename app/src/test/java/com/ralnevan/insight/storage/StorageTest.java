/*
 * Tests storage helpers against the files directory of the Robolectric application. The cleaner
 * must delete old crash entries, both files and empty folders. The startup marker can be acquired
 * only once and then written. The data file store must not record a library whose extraction
 * fails. Setup creates the files directory because the tests add entries to it directly.
 */
package com.ralnevan.insight.storage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ApplicationInfo;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.runtime.NativeCheck;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.support.DataFileStore;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StorageTest {
    private File filesDir;

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        filesDir = AppContext.getContext().getFilesDir();
        filesDir.mkdirs();
    }

    @Test
    public void cleanerRemovesOldCrashFiles() throws Exception {
        File old = new File(filesDir, "0_java_old_crash");
        File emptyDir = new File(filesDir, "1_anr_old");
        assertTrue(old.createNewFile());
        // The test expects the cleaner to delete an empty directory as well as a plain file.
        assertTrue(emptyDir.mkdir());

        CacheCleaner.clean();

        assertFalse(old.exists());
        assertFalse(emptyDir.exists());
    }

    @Test
    public void startMarkerIsTakenOnce() {
        // The config is set for this test and reset to null at the end, so other tests start
        // without it.
        NativeCheck.applyConfig(new JSONArray(), false);
        int before = filesDir.list().length;

        // This first call's result is ignored; the assertion is that a second attempt fails.
        StartupMarker.tryAcquire();
        assertFalse(StartupMarker.tryAcquire());
        assertTrue(StartupMarker.createMarker());
        // Creating the marker must add at least one entry to the files directory.
        assertTrue(filesDir.list().length > before);
        NativeCheck.applyConfig(null, false);
    }

    @Test
    public void libraryThatFailsToExtractIsNotMarkedSaved() throws Exception {
        // The wrapper returns itself as the application context, so AppContext keeps this wrapper;
        // the test relies on its null application info to make the extraction fail.
        AppContext.init(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Context getApplicationContext() {
                return this;
            }

            @Override
            public ApplicationInfo getApplicationInfo() {
                return null;
            }
        });
        // A time-based name avoids clashing with entries left behind by earlier runs.
        String name = "lib" + System.nanoTime();
        CountDownLatch done = new CountDownLatch(1);

        DataFileStore.saveAsync(name);
        // The latch task is queued after the save, so the wait assumes the executor runs tasks in
        // submission order.
        TaskExecutor.getInstance().execute(done::countDown);

        assertTrue(done.await(10, TimeUnit.SECONDS));
        // the version text is hidden (empty) and never written, so the saved mark shows in the entries
        assertFalse(DataFileStore.getEntries().containsKey(new File(DataFileStore.getPathFor(name)).getName()));
    }
}
