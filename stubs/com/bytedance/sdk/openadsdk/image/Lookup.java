// Stand-in for the hidden-string decoder the image facade code names without an import: it hands back its argument.
package com.bytedance.sdk.openadsdk.image;

final class Lookup {
    static final class StringDecoder {
        static String decode(String s) {
            return s;
        }
    }
}
