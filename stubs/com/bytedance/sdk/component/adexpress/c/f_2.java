// Stand-in for the SDK's resource-kind check (obfuscated names): a page (a), an image (b) or a script/style (c) by the URL's extension.
package com.bytedance.sdk.component.adexpress.c;

public final class f_2 {
    public enum a { a, b, c, d }

    public static a a(String url) {
        String ext = android.webkit.MimeTypeMap.getFileExtensionFromUrl(url);
        if (ext == null) return a.d;
        switch (ext.toLowerCase()) {
            case "html": case "htm": return a.a;
            case "png": case "jpg": case "jpeg": case "gif": case "webp": return a.b;
            case "js": case "css": return a.c;
            default: return a.d;
        }
    }
}
