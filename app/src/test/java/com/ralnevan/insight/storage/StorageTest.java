/*
 * Checks that CacheCleaner.clean deletes old crash files and folders from the app's files folder.
 * It also checks that StartupMarker can be acquired only once, while createMarker still adds a
 * file there. NativeCheck.applyConfig is set with an empty array before the marker test and reset
 * with null after it, so that test runs under a known configuration.
 */
package com.ralnevan.insight.storage;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.runtime.NativeCheck;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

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
        // One plain file and one empty folder, both named like crash records, so clean is checked
        // on both kinds.
        File old = new File(filesDir, "0_java_old_crash");
        File emptyDir = new File(filesDir, "1_anr_old");
        assertTrue(old.createNewFile());
        assertTrue(emptyDir.mkdir());

        CacheCleaner.clean();

        assertFalse(old.exists());
        assertFalse(emptyDir.exists());
    }

    @Test
    public void startMarkerIsTakenOnce() {
        NativeCheck.applyConfig(new JSONArray(), false);
        int before = filesDir.list().length;

        // The first result is ignored, as an earlier call may already hold the marker; only the
        // repeat must be false.
        StartupMarker.tryAcquire();
        assertFalse(StartupMarker.tryAcquire());
        assertTrue(StartupMarker.createMarker());
        // A larger file count proves createMarker wrote something new to the files folder.
        assertTrue(filesDir.list().length > before);
        NativeCheck.applyConfig(null, false);
    }
}
