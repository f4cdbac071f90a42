/* Stand-in for the express-ad module's web-resource helper: the MIME type of an intercepted resource. */
package com.bytedance.sdk.component.adexpress.utils;

public final class WebResourceUtils {
    private WebResourceUtils() { }

    public static class MimeInfo {
        private final String mimeType;

        public MimeInfo(String mimeType) { this.mimeType = mimeType; }

        public String getMimeType() { return mimeType; }
    }
}
