// Stand-in for the ad SDK's extra ad parameter: a named, typed key/value.
package com.bytedance.sdk.openadsdk.core.model;

public class ExtraParam {
    private final String name;
    private final String type;
    private final String key;
    private final String value;

    public ExtraParam(String name, String type, String key, String value) {
        this.name = name;
        this.type = type;
        this.key = key;
        this.value = value;
    }

    public String getName() { return name; }
    public String getType() { return type; }
    public String getKey() { return key; }
    public String getValue() { return value; }
}
