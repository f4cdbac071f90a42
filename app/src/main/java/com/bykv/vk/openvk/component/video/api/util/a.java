/*
 * Manages cache directories under one root and trims them by deleting the oldest files. The root
 * is set through a(String), and each directory getter joins it with a subdirectory name, creates
 * the folder and caches the path. d() lists each directory and, on Android M and later, keeps only
 * the newest files, sparing any path that a loaded video or a running cache task still refers to.
 * Two more methods report a video's cached size and whether its file exists.
 */
package com.bykv.vk.openvk.component.video.api.util;

import android.os.Build;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.a.a_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static overlay.Lookup.decode;

public class a implements com.bykv.vk.openvk.component.video.api.a.b_2 {
    /**
     * Subdirectory names: a() joins a, e() joins b, b() joins c and c() joins d onto the root.
     */
    private String a = decode("");
    private String b = decode("");
    private String c = decode("");
    private String d = decode("");
    /**
     * Root from a(String). f, g, h and i cache the joined paths of a(), e(), b() and c(), so the
     * root must be set before the first getter call; changing it later does not alter a path
     * already cached.
     */
    private String e = null;
    private String f = null;
    private String g = null;
    private String h = null;
    private String i = null;

    /**
     * Pairs the listing of each of the four directories with a value from a_2. Calling the getters
     * here also creates any missing directory, and listFiles gives null when listing fails.
     */
    private List<com.bykv.vk.openvk.component.video.api.a.a> f() {
        List<com.bykv.vk.openvk.component.video.api.a.a> collections = new ArrayList<>();
        com.bykv.vk.openvk.component.video.api.a.a files1 = new com.bykv.vk.openvk.component.video.api.a.a(
                new File(a()).listFiles(),
                a_2.c());
        collections.add(files1);

        com.bykv.vk.openvk.component.video.api.a.a files2 = new com.bykv.vk.openvk.component.video.api.a.a(
                new File(b()).listFiles(),
                a_2.b());
        collections.add(files2);

        com.bykv.vk.openvk.component.video.api.a.a files3 = new com.bykv.vk.openvk.component.video.api.a.a(
                new File(e()).listFiles(),
                a_2.d());
        collections.add(files3);

        com.bykv.vk.openvk.component.video.api.a.a files4 = new com.bykv.vk.openvk.component.video.api.a.a(
                new File(c()).listFiles(),
                a_2.e());
        collections.add(files4);

        return collections;
    }

    /**
     * Collects absolute cache and temp file paths, built by CacheFileUtils, for every video held
     * by the values of a_2.a and by VideoCacheManager.cacheTasks. Null entries and entries without
     * a VideoPlayInfo are skipped.
     */
    private Set<String> g() {
        Set<String> paths = new HashSet<>();
        Collection<com.bykv.vk.openvk.component.video.a.a.a_2> sources = com.bykv.vk.openvk.component.video.a.a.a_2.a.values();
        for (com.bykv.vk.openvk.component.video.a.a.a_2 s: sources) {
            if (s == null || s.a() == null) continue;
            com.bykv.vk.openvk.component.video.api.model.VideoPlayInfo video = s.a();
            paths.add(com.bykv.vk.openvk.component.video.util.CacheFileUtils.getCacheFile(video.getVideoUrl(), video.getCacheKey()).getAbsolutePath());
            paths.add(com.bykv.vk.openvk.component.video.util.CacheFileUtils.getTempFile(video.getVideoUrl(), video.getCacheKey()).getAbsolutePath());
        }

        for(com.bykv.vk.openvk.component.video.cache.preload.VideoCacheTask t : com.bykv.vk.openvk.component.video.cache.preload.VideoCacheManager.cacheTasks.values()) {
            if (t == null || t.getSource() == null) continue;
            com.bykv.vk.openvk.component.video.api.model.VideoPlayInfo video = t.getSource();
            paths.add(com.bykv.vk.openvk.component.video.util.CacheFileUtils.getCacheFile(video.getVideoUrl(), video.getCacheKey()).getAbsolutePath());
            paths.add(com.bykv.vk.openvk.component.video.util.CacheFileUtils.getTempFile(video.getVideoUrl(), video.getCacheKey()).getAbsolutePath());
        }

        return paths;
    }

    @Override
    public void a(String dir) {
        this.e = dir;
    }

    @Override
    public String b() {
        if (h == null) {
            h = e + File.separator + c;
            File dir = new File(h);
            if (!dir.exists())
                dir.mkdirs();
        }
        return h;
    }

    @Override
    public String c() {
        if (i == null) {
            i = e + File.separator + d;
            File dir = new File(i);
            if (!dir.exists())
                dir.mkdirs();
        }
        return i;
    }

    @Override
    public synchronized void d() {
        com.bykv.vk.openvk.component.video.api.util.VideoLogger.debug(decode(""));
        com.bykv.vk.openvk.component.video.api.util.VideoLogger.debug(e);

        List<com.bykv.vk.openvk.component.video.api.a.a> collections = f();
        // Trimming happens only on API 23 (M) and later; on older versions d() only logs.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Set<String> activePaths = null;
            for (com.bykv.vk.openvk.component.video.api.a.a t : collections) {
                if (t.a() == null || t.a().length < t.b()) continue;

                // The set of in-use paths is built at most once per call, and only when some
                // directory needs trimming.
                if (activePaths == null) {
                    activePaths = g();
                }

                // Example: with b() of 10 and 12 files, remaining is 8, so the 8 newest are kept
                // and the 4 oldest become deletion candidates; with exactly 10 files, 2 become
                // candidates.
                int remaining = t.b() - 2;
                if (remaining < 0)
                    remaining = 0;
                a(t.a(), remaining, activePaths);
            }
        }
    }

    public String e() {
        if (g == null) {
            g = e + File.separator + b;
            File dir = new File(g);
            if (!dir.exists())
                dir.mkdirs();
        }
        return g;
    }

    @Override
    public String a() {
        if (f == null) {
            f = e + File.separator + a;
            File dir = new File(f);
            if (!dir.exists())
                dir.mkdirs();
        }
        return f;
    }

    @Override
    public long b(com.bykv.vk.openvk.component.video.api.model.VideoPlayInfo playInfo) {
        // Returns 0 without touching the disk when the URL or cache key is empty; otherwise
        // CacheFileUtils supplies the size.
        if (TextUtils.isEmpty(playInfo.getVideoUrl()) || TextUtils.isEmpty(playInfo.getCacheKey())) {
            return 0;
        }
        return com.bykv.vk.openvk.component.video.util.CacheFileUtils.getCachedSize(playInfo.getVideoUrl(), playInfo.getCacheKey());
    }

    @Override
    public boolean a(com.bykv.vk.openvk.component.video.api.model.VideoPlayInfo playInfo) {
        if (TextUtils.isEmpty(playInfo.getVideoUrl()) || TextUtils.isEmpty(playInfo.getCacheKey())) {
            return false;
        }
        // Checks the file whose parent path is the video URL and whose name is the cache key.
        return new File(playInfo.getVideoUrl(), playInfo.getCacheKey()).exists();
    }

    /**
     * Deletion of each file is guarded by the excludes check, so a null set deletes nothing. Any
     * Throwable ends trimming of this array only, because d() calls this separately per directory.
     */
    private static void a(File[] files, int maxFiles, Set<String> excludes) {
        if (maxFiles < 0) return;

        try {
            if (files != null && files.length > maxFiles) {
                List<File> expiredList = Arrays.asList(files);

                // Newest first; everything past the first maxFiles entries is deleted unless still in use.
                Collections.sort(expiredList, new Comparator<File>() {
                    @Override
                    public int compare(File lhs, File rhs) {
                        // The long difference is reduced to its sign instead of being cast to int,
                        // since a cast could overflow for timestamps far apart.
                        long diff = rhs.lastModified() - lhs.lastModified();
                        if (diff == 0) return 0;
                        else if (diff < 0) return -1;
                        return 1;
                    }
                });
                for (int i = maxFiles; i < expiredList.size(); i++) {
                    File file = expiredList.get(i);
                    if (excludes != null && !excludes.contains(file.getAbsolutePath())) {
                        expiredList.get(i).delete();
                    }
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

}
