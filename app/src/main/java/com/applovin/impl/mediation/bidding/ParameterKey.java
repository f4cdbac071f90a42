/*
 * Declares typed setting keys for mediation parameters, reusing SettingKey2's pairing of a name
 * with a value class; there are three static keys, two typed String and one typed Long.
 */
package com.applovin.impl.mediation.bidding;

import com.applovin.impl.sdk.cache.SettingKey2;

import overlay.StringDecoder;

public class ParameterKey<T> extends SettingKey2<T> {
    public static final ParameterKey<String> networkNameKey = new ParameterKey<>(StringDecoder.decode(""), String.class);
    public static final ParameterKey<Long> timeoutKey = new ParameterKey<>(StringDecoder.decode(""), Long.class);
    public static final ParameterKey<String> adUnitIdKey = new ParameterKey<>(StringDecoder.decode(""), String.class);

    public ParameterKey(String name, Class type) {
        super(name, type);
    }
}
