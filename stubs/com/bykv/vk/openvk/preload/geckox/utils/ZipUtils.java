// Stand-in for the ad SDK's Gecko unzip helper: extracts a zip stream into destDir/name with the JDK's zip reader.
package com.bykv.vk.openvk.preload.geckox.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ZipUtils {
    public static void unzip(InputStream in, String destDir, String name) throws IOException {
        File root = new File(destDir, name);
        String rootPath = root.getCanonicalPath() + File.separator;
        ZipInputStream zip = new ZipInputStream(in);
        ZipEntry entry;
        byte[] buf = new byte[8192];
        root.mkdirs();
        while ((entry = zip.getNextEntry()) != null) {
            File out = new File(root, entry.getName());
            if (!out.getCanonicalPath().startsWith(rootPath)) {
                throw new IOException("zip entry outside target: " + entry.getName());
            }
            if (entry.isDirectory()) {
                out.mkdirs();
                continue;
            }
            out.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                int n;
                while ((n = zip.read(buf)) > 0) {
                    os.write(buf, 0, n);
                }
            }
        }
    }
}
