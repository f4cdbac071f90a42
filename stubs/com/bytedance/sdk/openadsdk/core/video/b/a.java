// Stand-in for the SDK's playable resource cache (obfuscated names): a request is answered from the ad's cache folder.
package com.bytedance.sdk.openadsdk.core.video.b;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class a {
    private static final a INSTANCE = new a();

    public static a a() { return INSTANCE; }

    /** The cached file of {@code url} under {@code cacheDir}/{@code key}, or null. */
    public WebResourceResponse a(String cacheDir, String key, String url) {
        if (cacheDir == null || key == null || url == null) return null;
        String path = Uri.parse(url).getPath();
        if (path == null) return null;
        File file = new File(new File(cacheDir, key), path);
        if (!file.isFile()) return null;
        try {
            String ext = android.webkit.MimeTypeMap.getFileExtensionFromUrl(url);
            String mime = android.webkit.MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
            return new WebResourceResponse(mime, "UTF-8", new FileInputStream(file));
        } catch (IOException e) {
            return null;
        }
    }
}
