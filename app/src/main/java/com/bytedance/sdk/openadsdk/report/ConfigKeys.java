/*
 * Builds two key strings on demand. getMainKeys joins fourteen fragments and getShortKeys joins
 * five, each fragment passed through StringDecoder.decode. Nothing is cached, so every call
 * decodes again.
 */
package com.bytedance.sdk.openadsdk.report;

import overlay.StringDecoder;

public class ConfigKeys {

    /**
     * Each fragment is decoded on its own before the plus operator joins them, so the order of the
     * fourteen calls fixes the order of the pieces in the returned string.
     */
    public static String getMainKeys() {
        return StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("");
    }

    /**
     * Follows the same pattern with five fragments and keeps no state, so it can be called before
     * or after getMainKeys.
     */
    public static String getShortKeys() {
        return StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("")
                + StringDecoder.decode("");
    }

}
