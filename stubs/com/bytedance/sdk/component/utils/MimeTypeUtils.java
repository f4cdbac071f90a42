// Stand-in for the ad SDK's MIME helper: the type of a URL's file extension.
package com.bytedance.sdk.component.utils;

import android.content.Context;
import android.webkit.MimeTypeMap;

public final class MimeTypeUtils {
    private MimeTypeUtils() { }

    public static String getMimeType(Context context, String url) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(url);
        return ext == null || ext.isEmpty() ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
    }
}
