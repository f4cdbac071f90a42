/*
 * Tests the package store, the file loader, file locks and the Gson setup. StoreManager roots its
 * folder at the downloads folder plus the given name and hands back one PackageStore per package
 * name. FileLoader reads files below a version folder and refuses paths that leave it. LockedFiles
 * counts acquisitions per path, and GsonHolder's Gson reads JSON numbers as booleans.
 */
package com.bykv.vk.openvk.preload.geckox.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.bykv.vk.openvk.preload.geckox.json.GsonHolder;
import com.bykv.vk.openvk.preload.geckox.lock.LockedFiles;
import com.bykv.vk.openvk.preload.geckox.store.loader.FileLoader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StoreTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * One boxed and one primitive boolean, so the Gson test covers both kinds of target field.
     */
    static class Flags {
        Boolean enabled;
        boolean debug;
    }

    @Test
    public void packagesAreStoredPerNameAndTheirFilesLoaded() throws Exception {
        File downloads = tmp.newFolder();
        StoreManager store = new StoreManager(null, "gecko", downloads);
        assertEquals(new File(downloads, "gecko").getAbsolutePath(), store.rootPath);
        PackageStore pkg = store.getPackageStore("web");
        // Asking again for the same name returns the very same object, and the versions map then
        // holds one entry.
        assertSame(pkg, store.getPackageStore("web"));
        Map<String, Long> versions = store.getPackageVersions();
        assertEquals(1, versions.size());

        // The version folder gecko/web/3 is laid out by hand, and FileLoader is given it directly,
        // without the store.
        File versionDir = new File(downloads, "gecko/web/3");
        new File(versionDir, "js").mkdirs();
        Files.write(new File(versionDir, "js/app.js").toPath(), "ok()".getBytes(StandardCharsets.UTF_8));
        FileLoader loader = new FileLoader(versionDir);
        assertTrue(loader.exists(versionDir, "js/app.js"));
        assertFalse(loader.exists(versionDir, "js/none.js"));
        try (InputStream in = loader.openStream(versionDir, "js/app.js")) {
            assertEquals("ok()", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        try {
            // A relative path that climbs out with .. must throw IOException instead of opening a
            // file outside the folder.
            loader.openStream(versionDir, "../../outside.txt");
            fail();
        } catch (IOException expected) {
        }
    }

    @Test
    public void lockedFilesCountTheirHoldersAndRefuseAnExtraRelease() throws Exception {
        String lockFile = new File(tmp.newFolder(), "use.lock").getAbsolutePath();
        // Two acquires need two releases; a third release finds no holder and must throw.
        LockedFiles.acquire(lockFile);
        LockedFiles.acquire(lockFile);
        LockedFiles.release(lockFile);
        LockedFiles.release(lockFile);
        try {
            LockedFiles.release(lockFile);
            fail();
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void gsonReadsBooleansFromNumbersAndLiterals() {
        // For the boxed field, 1 reads as true and 0 as false, while the literal true still works
        // for the primitive one.
        Flags f = GsonHolder.getInstance().gson.fromJson("{\"enabled\":1,\"debug\":true}", Flags.class);
        assertEquals(Boolean.TRUE, f.enabled);
        assertTrue(f.debug);
        assertEquals(Boolean.FALSE, GsonHolder.getInstance().gson.<Flags>fromJson("{\"enabled\":0}", Flags.class).enabled);
    }
}
