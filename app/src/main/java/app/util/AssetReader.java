/*
 * Streams an asset through an 8 KB buffer, either into memory as text or into a file. Both open it
 * through VApp's application context, so that context must be set before any call.
 */
package app.util;

import android.util.Log;

import com.selvelix.workout.fitness.home.jian015lite.VApp;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Reads files from the app's assets. */
public final class AssetReader {
    private AssetReader() {
    }

    /** The asset as UTF-8 text, or null when it cannot be read. */
    public static String readAsset(String name) {
        try (InputStream in = VApp.getAppContext().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
            // Decoding happens once on the whole buffer, so a multi-byte character split across
            // two reads is still decoded correctly.
            return out.toString(StandardCharsets.UTF_8.name());
        } catch (IOException e) {
            Log.w("AssetReader", "cannot read asset '" + name + "': " + e);
            return null;
        }
    }

    public static void copyAsset(String name, File target) throws IOException {
        // Unlike readAsset, failures are thrown to the caller. An existing target is overwritten,
        // and a failure partway through leaves a partial file.
        try (InputStream in = VApp.getAppContext().getAssets().open(name); OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        }
    }
}
