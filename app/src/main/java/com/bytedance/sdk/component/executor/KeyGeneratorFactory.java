/*
 * Supplies a KeyGenerator that turns an image CacheKey's fields into digest strings, memoizing
 * each digest per generator in a WeakHashMap keyed by the input text.
 */
package com.bytedance.sdk.component.executor;

import com.bytedance.sdk.component.image.CacheKey;
import com.bytedance.sdk.component.image.KeyGenerator;
import com.bytedance.sdk.component.hash.HexUtils;

import overlay.StringDecoder;

import java.util.WeakHashMap;

public class KeyGeneratorFactory {

    public static KeyGenerator createKeyGenerator() {
        return new KeyGenerator() {

            // An entry lives only while its key string is strongly referenced elsewhere; the
            // strings built in generateFullKey are not kept, so those entries may be collected and
            // recomputed.
            private WeakHashMap<String, String> cache = new WeakHashMap<>();

            @Override
            public String generateFullKey(CacheKey key) {
                return digestCached(new StringBuilder(key.getSource())
                        .append(StringDecoder.decode("")).append(key.getWidth())
                        .append(StringDecoder.decode("")).append(key.getHeight())
                        .append(StringDecoder.decode("")).append(key.getScaleType())
                        .append(StringDecoder.decode("")).append(key.getConfig()).toString());
            }

            @Override
            public String generateSourceKey(CacheKey key) {
                return digestCached(key.getSource());
            }

            private String digestCached(String name) {
                String result = cache.get(name);
                // A null lookup counts as a miss, so the digest is computed and stored.
                if (result == null) {
                    result = HexUtils.digestString(name);
                    cache.put(name, result);
                }

                return result;
            }
        };
    }
}
