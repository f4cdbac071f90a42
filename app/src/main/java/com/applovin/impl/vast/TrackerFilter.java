/*
 * Exposes one public static array of six strings produced by decode.
 */
package com.applovin.impl.vast;

import static overlay.StringDecoder.decode;

public class TrackerFilter {
    public static final String[] EVENTS = {decode(""), decode(""), decode(""), decode(""), decode(""), decode("")};
}
