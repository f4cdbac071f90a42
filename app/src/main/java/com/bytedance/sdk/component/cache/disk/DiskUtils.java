/*
 * Recursively empties a directory, and defines the two charsets used for journal lines and for
 * data.
 */
package com.bytedance.sdk.component.cache.disk;

import overlay.StringDecoder;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

public final class DiskUtils {
    public static final Charset LINE_CHARSET = Charset.forName(StringDecoder.decode(""));
    public static final Charset DATA_CHARSET = Charset.forName(StringDecoder.decode(""));

    /**
     * 递归删除dir的内容。 如果有文件无法删除，则抛出IOException。
     */
    public static void deleteContents(File dir) throws IOException {
        // listFiles returns null when dir is not a directory or cannot be read, and that case is
        // reported as IOException.
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException(StringDecoder.decode("") + dir);
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Subdirectories are emptied first because File.delete fails on a non-empty
                // directory; the first failed delete stops the walk, and dir itself is kept.
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException(StringDecoder.decode("") + file);
            }
        }

    }

}
