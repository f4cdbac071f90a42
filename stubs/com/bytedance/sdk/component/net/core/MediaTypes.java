/* Stand-in for the SDK's media-type parser (Gecko network): a media type is kept as its text. */
package com.bytedance.sdk.component.net.core;

public final class MediaTypes {
    public static String parse(String mediaType) {
        return mediaType;
    }
}
