// Stand-in for the ad SDK's cached template images: image URLs kept under cache keys.
package com.bytedance.sdk.component.adexpress.template.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class TemplateCache {
    public static final class Entry {
        private final String url;

        public Entry(String url) { this.url = url; }

        public String getUrl() { return url; }
    }

    private static final Map<String, Entry> ENTRIES = new ConcurrentHashMap<>();

    private TemplateCache() { }

    /** URL of the express template page the preloader warms up (none until the SDK settings give one). */
    public static volatile String templateUrl;

    public static String getTemplateUrl() { return templateUrl; }

    public static Entry get(String key) { return key == null ? null : ENTRIES.get(key); }

    public static void put(String key, String url) { ENTRIES.put(key, new Entry(url)); }
}
