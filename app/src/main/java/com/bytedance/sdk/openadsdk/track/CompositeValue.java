/*
 * Concatenates twelve decoded segments in a fixed order into a single string; nothing is cached,
 * so each call decodes every segment again.
 */
package com.bytedance.sdk.openadsdk.track;

import overlay.StringDecoder;

public class CompositeValue {

    // 拼接多段字符串
    public static String build() {
        return StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("") + StringDecoder.decode("")
                + StringDecoder.decode("") + StringDecoder.decode("");
    }
}
