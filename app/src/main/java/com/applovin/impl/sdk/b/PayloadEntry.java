/*
 * Immutable-named value pairing an entry name with an optional string map, built only through the
 * static create factories. toString joins decoded text pieces, the name, the map and closing
 * characters.
 */
package com.applovin.impl.sdk.b;

import androidx.annotation.NonNull;

import overlay.StringDecoder;

import java.util.Map;

public class PayloadEntry {
    private final String name;
    private Map<String, String> params;

    private PayloadEntry(String name, Map<String, String> params) {
        this.name = name;
        this.params = params;
    }

    public static PayloadEntry create(String name) {
        // The one-argument form stores null params, so getParams can return null.
        return create(name, null);
    }

    public String getName() {
        return name;
    }

    @NonNull
    @Override
    public String toString() {
        // A null params map appears as "null" in the string.
        return StringDecoder.decode("") +
                name +
                '\'' +
                StringDecoder.decode("") +
                params +
                '\'' +
                '}';
    }

    public Map<String, String> getParams() {
        return params;
    }

    public static PayloadEntry create(String name, Map<String, String> params) {
        return new PayloadEntry(name, params);
    }
}
