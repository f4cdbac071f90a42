// Stand-in for the SDK's landing-URL rewrite (obfuscated name): the SDK's own rewrite rules are not here, the URL stays.
package com.bytedance.sdk.openadsdk.utils;

public final class d {
    public static String a(String url) { return url; }
}
