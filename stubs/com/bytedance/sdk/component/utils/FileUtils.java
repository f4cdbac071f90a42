/* Stand-in for the SDK's file helper (cache code): cache folders, recursive delete, touch, oldest-first listing. */
package com.bytedance.sdk.component.utils;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class FileUtils {
    /** The cache folder {@code dir}; a second process gets its own sub-folder named after the process. */
    public static File getDirectory(Context context, boolean multiProcess, String dir) {
        File root = context.getCacheDir();
        if (multiProcess) {
            root = new File(root, String.valueOf(android.app.Application.getProcessName()));
        }
        File folder = dir == null ? root : new File(root, dir);
        folder.mkdirs();
        return folder;
    }

    public static File getFile(Context context, boolean multiProcess, String dir, String name) {
        return new File(getDirectory(context, multiProcess, dir), name);
    }

    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File c : children) {
                delete(c);
            }
        }
        file.delete();
    }

    public static void deleteRecursive(File file) { delete(file); }

    /** Marks a file as just used. */
    public static void update(File file) {
        file.setLastModified(System.currentTimeMillis());
    }

    /** The files of a folder, least recently modified first. */
    public static List<File> listFiles(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return new ArrayList<>();
        }
        List<File> list = new ArrayList<>(Arrays.asList(files));
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        return list;
    }

    public static byte[] readBytes(File file) {
        try {
            return java.nio.file.Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            return null;
        }
    }
}
