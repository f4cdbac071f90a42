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

    private String url;
    private int width, height;
    private String cacheKey;

    /** An image parameter: URL, size and cache key. */
    public ExtraParam(String url, int width, int height, String cacheKey) {
        this(null, null, null, null);
        this.url = url; this.width = width; this.height = height; this.cacheKey = cacheKey;
    }

    public String getUrl() { return url; }
    /** The parameter's value. */
    public String getParam() { return value; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public String getCacheKey() { return cacheKey; }

    public String getName() { return name; }
    public String getType() { return type; }
    public String getKey() { return key; }
    public String getValue() { return value; }
}
