/*
 * Copies a named native library into a destination file, returning null on success and an error
 * message otherwise. extractLibrary tries the base APK first and, from Lollipop on, each split
 * APK. After that it looks in the directories read by reflection from the nearest
 * BaseDexClassLoader. copyLibFromApk finds the zip entry for the device ABI and streams it out.
 */
package com.ralnevan.insight.support;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.annotation.Nullable;

import com.ralnevan.insight.util.CrashFileUtils;
import com.ralnevan.insight.util.IoUtils;

import dalvik.system.BaseDexClassLoader;

import overlay.Lookup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class NativeLibLoader {

    private static List<String> loadedLibs = new ArrayList<>();

    /**
     * Copies the native library to destDir; returns null on success, otherwise an error message.
     */
    @Nullable
    public static String extractLibrary(Context context, String libName, File destDir) {

        ApplicationInfo appInfo = context.getApplicationInfo();
        String endPoint = null;

        // endPoint always holds the latest error message; null means the library was copied.
        endPoint = copyLibFromApk(appInfo.sourceDir, libName, destDir);
        if (endPoint == null) {
            return null;
        }

        // Below Lollipop, neither split APKs nor class-loader directories are tried, and a decoded
        // error string is returned.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return Lookup.StringDecoder.decode("");
        }

        // Apps without split APKs have no split source dirs
        if (appInfo.splitSourceDirs != null) {
            // The first split that contains the library wins; if none does, endPoint keeps the
            // last split's message.
            for (String splitApk : appInfo.splitSourceDirs) {
                endPoint = copyLibFromApk(splitApk, libName, destDir);

                if (endPoint == null) {
                    return null;
                }
            }
        }

        try {
            ClassLoader loader = NativeLibLoader.class.getClassLoader();

            // Walk up to the first BaseDexClassLoader
            while (!(loader instanceof BaseDexClassLoader) && loader.getParent() != null) {
                loader = loader.getParent();
            }
            if (!(loader instanceof BaseDexClassLoader)) {
                return endPoint;
            }

            BaseDexClassLoader dexLoader = (BaseDexClassLoader) loader;

            // The fields are read by decoded names through reflection; any failure here is caught
            // below and its message returned.
            Field fieldPathList = BaseDexClassLoader.class.getDeclaredField(Lookup.StringDecoder.decode(""));
            fieldPathList.setAccessible(true);
            Object dexPathList = fieldPathList.get(dexLoader);
            Field fieldDexElements = dexPathList.getClass().getDeclaredField(Lookup.StringDecoder.decode(""));
            fieldDexElements.setAccessible(true);
            String[] dexElements = (String[]) fieldDexElements.get(dexPathList);
            for (String elementPath : dexElements) {

                // Each path is treated as a directory and checked for the platform file name of
                // the library, for example "foo" becomes "libfoo.so" on Android.
                File maybeSo = new File(elementPath, System.mapLibraryName(libName));
                if (maybeSo.exists()) {
                    CrashFileUtils.copyFile(maybeSo, destDir);
                    IoUtils.reportEvent(destDir.getAbsolutePath(), 0755);
                    return null;
                }
            }
            // No directory held the library, so a decoded error string is returned.
            endPoint = Lookup.StringDecoder.decode("");
        } catch (Throwable throwable) {
            endPoint = throwable.getMessage();
        }

        return endPoint;
    }


    /**
     * Returns null on success, or a message that names the entry path when the entry is missing.
     */
    public static String copyLibFromApk(String apkPath, String libName, final File destDir) {
        ZipFile zipFile = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            zipFile = new ZipFile(new File(apkPath),ZipFile.OPEN_READ);

            // The entry path is a decoded prefix, Build.CPU_ABI, a decoded separator and the
            // mapped library name.
            ZipEntry zipEntry = zipFile.getEntry(Lookup.StringDecoder.decode("")
                    + Build.CPU_ABI
                    + Lookup.StringDecoder.decode("")
                    + System.mapLibraryName(libName));

            if (zipEntry == null) {
                // Fall back to the ABI name up to its first '-'
                String strCpuAbi = Build.CPU_ABI;
                // Example: "armeabi-v7a" has '-' at index 7, so it becomes "armeabi". "x86" has no
                // '-', so indexOf gives -1 and the whole name is kept.
                int pos = strCpuAbi.indexOf('-');
                String zipName = Lookup.StringDecoder.decode("") + strCpuAbi.substring(0, pos > 0 ? pos : strCpuAbi.length()) + Lookup.StringDecoder.decode("") + System.mapLibraryName(libName);
                zipEntry = zipFile.getEntry(zipName);

                if (zipEntry == null) {
                    return Lookup.StringDecoder.decode("") + zipName;
                }
            }
            destDir.createNewFile();
            in = zipFile.getInputStream(zipEntry);
            out = new FileOutputStream(destDir);
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream; the loop also stops on a zero-byte read.
            while (true) {
                int byteCount = in.read(buffer);
                if (byteCount <= 0) {
                    break;
                }
                out.write(buffer, 0, byteCount);
            }

            IoUtils.reportEvent(destDir.getAbsolutePath(), 0755);
            return null;
        } catch (Throwable throwable) {
            // Any exception, from opening the zip to writing the file, becomes the returned
            // message.
            return throwable.getMessage();
        } finally {
            // Streams close quietly in reverse order of opening, so a close failure cannot replace
            // the result already returned.
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(in);
            IoUtils.closeZipFile(zipFile);
        }
    }
}
