/*
 * Maps a cache directory and file name to a finished cache file or a temporary one, and writes
 * downloaded bytes at a given file position. Both path helpers delete a plain file standing at the
 * directory path and create the directory, so getCachedSize has that side effect too.
 */
package com.bykv.vk.openvk.component.video.util;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import overlay.StringDecoder;

public class CacheFileUtils {

    public static long getCachedSize(String dir, String fileName) {
        long length = 0;
        File file = CacheFileUtils.getCacheFile(dir, fileName);

        // The finished file wins; the temporary file's length is used only when the finished one
        // is absent, and 0 when neither exists.
        if (file.exists()) {
            length = file.length();
        } else {
            File temp = CacheFileUtils.getTempFile(dir, fileName);

            if (temp.exists()) {
                length = temp.length();
            }
        }
        return length;
    }

    public static File getTempFile(String dir, String fileName) {
        File folder = new File(dir);

        if (folder.isFile()) {
            folder.delete();
        }

        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, fileName + StringDecoder.decode(""));
    }

    public static File getCacheFile(String dir, String fileName) {
        File folder = new File(dir);

        if (folder.isFile()) {
            folder.delete();
        }

        if (!folder.exists()) {
            folder.mkdirs();
        }
        return new File(folder, fileName);
    }

    public static void writeToFile(RandomAccessFile randomAccessFile, byte[] buffer, int offset, int length, String path) throws IOException {
        // offset is the position in the file, not in buffer, and bytes are always taken from
        // buffer index 0. Errors are caught and printed, so callers see no exception from seek or
        // write.
        long dataLength = offset;
        try {
            randomAccessFile.seek(dataLength);
            randomAccessFile.write(buffer, 0, length);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

    }

}
