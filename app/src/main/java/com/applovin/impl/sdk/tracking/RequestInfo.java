/*
 * Immutable record of a request entry: a name, a value, an optional parameter map and a required
 * flag. The two-argument constructor delegates to the four-argument one with null params and
 * false.
 */
package com.applovin.impl.sdk.tracking;

import java.util.Map;

import overlay.StringDecoder;

public class RequestInfo {

    private final String name;
    private final String value;
    private final Map<String, String> params;
    private final boolean required;

    public RequestInfo(String name, String value) {
        this(name, value, null, false);
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the map exactly as passed to the constructor, which is null when the short
     * constructor was used.
     */
    public Map<String, String> getParams() {
        return params;
    }

    public boolean isRequired() {
        return required;
    }

    @Override
    public String toString() {
        // String concatenation renders a null params map as "null".
        return StringDecoder.decode("") + name + "'" + StringDecoder.decode("") + value + "'" + StringDecoder.decode("") + params + "'" + StringDecoder.decode("") + required + "'}";
    }

    public RequestInfo(String name, String value, Map<String, String> params, boolean required) {
        this.name = name;
        this.value = value;
        this.params = params;
        this.required = required;
    }
}
