/* Stand-in for the app's hidden-string decoder (its real key is not part of this project): it hands back its argument. */
package com.bytedance.sdk.component.adexpress.dynamic.layout2;

public final class Lookup {
    public static final class StringDecoder {
        public static String decode(String s) {
            return s;
        }
    }
}
