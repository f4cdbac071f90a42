// Stand-in for the ad SDK's VAST media file under its short name: a view of the media file (a: its kind, b: its URI, c: inline HTML).
package com.applovin.impl.c;

import android.net.Uri;

import com.applovin.impl.vast.MediaFile;

public class i_2 {
    /** Kind: unknown (a), video file (b), other (c), HTML/JavaScript (d). */
    public enum a { a, b, c, d }

    private final MediaFile file;
    private String html;

    public i_2(MediaFile file) { this.file = file; }

    public MediaFile getFile() { return file; }
    public a a() {
        String t = file.getType();
        if (t == null) return a.a;
        if (t.startsWith("video/")) return a.b;
        if (t.contains("javascript") || t.contains("html")) return a.d;
        return a.c;
    }
    public Uri b() { return file.getUri() != null ? file.getUri() : (file.getUrl() != null ? Uri.parse(file.getUrl()) : null); }
    public String c() { return html; }
    public void a(Uri cached) { file.setUri(cached); }
    public void a(String content) { html = content; }
}
