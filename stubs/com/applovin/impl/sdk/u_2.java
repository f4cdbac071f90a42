// Stand-in for the ad SDK's resource file cache (short name, also returned by getFileManager()): downloads a URL into the app's cache folder and reads it back.
package com.applovin.impl.sdk;

import android.content.Context;
import android.net.Uri;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class u_2 {
    private static File dir(Context c) {
        File d = new File((c != null ? c : SdkContext.getAppContext()).getCacheDir(), "al");
        d.mkdirs();
        return d;
    }

    /** The cache file name of a URL: the folder prefix and the URL's last path segment (cut at the first terminator). */
    public static String fileName(String url, String prefix, List<String> terminators) {
        String u = url;
        if (terminators != null) for (String t : terminators) { int i = t == null || t.isEmpty() ? -1 : u.indexOf(t); if (i > 0) u = u.substring(0, i); }
        String seg = Uri.parse(u).getLastPathSegment();
        if (seg == null || seg.isEmpty()) seg = Integer.toHexString(u.hashCode());
        return (prefix != null && !prefix.isEmpty() ? prefix + "_" : "") + seg.replaceAll("[^A-Za-z0-9._-]", "_");
    }

    public String cacheResource(Context c, String url, String prefix, List<String> terminators, boolean cacheable, com.applovin.impl.sdk.d.e stats) {
        if (url == null || url.isEmpty()) return null;
        String name = fileName(url, prefix, terminators);
        File f = new File(dir(c), name);
        if (cacheable && f.exists() && f.length() > 0) { if (stats != null) stats.b(); return name; }
        return a(f, url, terminators, stats) ? name : null;
    }

    public String a(Context c, String url, String prefix, List<String> terminators, boolean cacheable, com.applovin.impl.sdk.d.e stats) {
        return cacheResource(c, url, prefix, terminators, cacheable, stats);
    }

    public File getCachedFile(String name, Context c) { return name == null ? null : new File(dir(c), name); }
    public File a(String name, Context c) { return getCachedFile(name, c); }

    /** The file's text, or null. */
    public String a(File f) {
        if (f == null || !f.exists()) return null;
        try (InputStream in = new FileInputStream(f)) { return new String(read(in), "UTF-8"); } catch (Exception e) { return null; }
    }

    /** Opens the URL, or null when it fails. */
    public InputStream a(String url, List<String> terminators, boolean followRedirects, com.applovin.impl.sdk.d.e stats) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setInstanceFollowRedirects(followRedirects);
            if (c.getResponseCode() >= 300) { if (stats != null) stats.c(); return null; }
            return c.getInputStream();
        } catch (Exception e) {
            if (stats != null) stats.c();
            return null;
        }
    }

    /** Writes the stream into the file. */
    public boolean b(InputStream in, File f) {
        try (InputStream i = in; OutputStream os = new FileOutputStream(f)) { os.write(read(i)); return true; } catch (Exception e) { return false; }
    }

    /** Downloads the URL into the file. */
    public boolean a(File f, String url, List<String> terminators, com.applovin.impl.sdk.d.e stats) {
        InputStream in = a(url, terminators, true, stats);
        if (in == null) return false;
        boolean ok = b(in, f);
        if (stats != null) { if (ok) { stats.a(); stats.b(f.length()); } else stats.c(); }
        return ok;
    }

    private static byte[] read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) bos.write(buf, 0, n);
        return bos.toByteArray();
    }
}
