/*
 * Deletes files and directory trees, copies one stream into another, and reads a stream into a
 * string. deleteFile logs an event with the target path and then hands off to deleteTree, which
 * removes children depth-first before the directory itself. deleteRecursive is a separate public
 * variant that stops at the first failed removal. copyStream buffers both streams and flushes the
 * output but closes neither, while readStreamToString closes both its reader and the input stream.
 */
package com.bykv.vk.openvk.preload.geckox.utils;

import android.os.Process;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import com.bykv.vk.openvk.preload.geckox.logger.EventLogger;

import overlay.StringDecoder;

public final class FileUtils {
    public static boolean deleteFile(File file) {
        if (file != null && file.exists()) {
            EventLogger.log(StringDecoder.decode(""), StringDecoder.decode(""), Process.myPid(), StringDecoder.decode(""), Thread.currentThread().toString(), (new StringBuilder(StringDecoder.decode("")).append(file.getAbsolutePath())).toString());
            return deleteTree(file);
        } else {
            return true;
        }
    }

    /**
     * Depth-first: each entry is removed before its parent directory. It returns false as soon as
     * one removal fails, so later siblings and the directory itself stay in place.
     */
    public static boolean deleteRecursive(File file) {
        if (file.isDirectory()) {
            String[] names = file.list();

            for(int index = 0; index < names.length; ++index) {
                if (!deleteRecursive(new File(file, names[index]))) {
                    return false;
                }
            }
        }

        return file.delete();
    }

    /**
     * A null or missing file counts as deleted and returns true. Otherwise the result is true only
     * if every child and then the file itself were removed.
     */
    private static boolean deleteTree(File file) {
        if (file != null && file.exists()) {
            boolean success = true;
            File[] children;
            // If listFiles returns null, for example on an I/O error, the entry is treated like a
            // plain file and deleted directly.
            if (file.isDirectory() && (children = file.listFiles()) != null) {
                File[] entries = children;
                int count = children.length;

                // once a child fails, the remaining children are left untouched
                for(int index = 0; index < count; ++index) {
                    File child = entries[index];
                    // Once success is false, the short-circuit skips deleteTree for the remaining
                    // children.
                    if (!success || !deleteTree(child)) {
                        success = false;
                    }
                }
            }

            // A directory whose children were not all removed is never passed to delete().
            if (success && file.delete()) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    public static void copyStream(InputStream input, OutputStream output) throws IOException {
        BufferedInputStream bufferedInput = new BufferedInputStream(input);
        BufferedOutputStream bufferedOutput = new BufferedOutputStream(output);

        int read;
        byte[] buffer;
        // Copies in 1024-byte chunks until read returns -1.
        for(buffer = new byte[1024]; (read = bufferedInput.read(buffer)) != -1; bufferedOutput.write(buffer, 0, read)) {
        }

        // The buffered wrapper is never closed, so this flush is what pushes the last partial
        // chunk into output.
        bufferedOutput.flush();
    }

    /**
     * readLine drops line terminators, so lines are joined with no separator: "a\nb" becomes "ab".
     * Bytes are decoded with the platform default charset.
     */
    public static String readStreamToString(InputStream input) {
        BufferedReader reader = null;

        String result;
        try {
            StringBuilder builder = new StringBuilder();
            reader = new BufferedReader(new InputStreamReader(input));

            String line;
            while((line = reader.readLine()) != null) {
                builder.append(line);
            }

            result = builder.toString();
        } catch (Throwable readError) {
            result = null;
            // The finally block still closes both streams before this null is returned.
            return result;
        } finally {
            // Close failures are swallowed so they cannot replace the result or escape the method.
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (Throwable closeError) {
            }

            try {
                if (input != null) {
                    input.close();
                }
            } catch (Throwable closeError) {
            }

        }

        return result;
    }
}
