// Stand-in for the ad SDK's repackaged Gson: made from the builder's settings and factories, Gson does the work.
package com.bykv.vk.openvk.preload.a;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

public final class Gson {
    private final com.google.gson.Gson gson;

    /**
     * Gson applies all these settings, but this stub ignores the excluder, naming policy, instance
     * creators, long policy, date settings and both builder lists.
     */
    public Gson(Object excluder, Object fieldNamingPolicy, Map<Type, Object> instanceCreators, boolean serializeNulls,
                boolean complexMapKeySerialization, boolean generateNonExecutableJson, boolean escapeHtmlChars,
                boolean prettyPrinting, boolean lenient, boolean serializeSpecialFloatingPointValues,
                Object longSerializationPolicy, String datePattern, int dateStyle, int timeStyle,
                List<Object> builderFactories, List<Object> builderHierarchyFactories, List<Object> factories) {
        com.google.gson.GsonBuilder b = new com.google.gson.GsonBuilder();
        // Gson asks the last registered factory first; these lists put the first choice first.
        for (int i = factories.size() - 1; i >= 0; i--) {
            b.registerTypeAdapterFactory((com.google.gson.TypeAdapterFactory) factories.get(i));
        }
        if (serializeNulls) b.serializeNulls();
        if (complexMapKeySerialization) b.enableComplexMapKeySerialization();
        if (generateNonExecutableJson) b.generateNonExecutableJson();
        if (!escapeHtmlChars) b.disableHtmlEscaping();
        if (prettyPrinting) b.setPrettyPrinting();
        if (lenient) b.setLenient();
        if (serializeSpecialFloatingPointValues) b.serializeSpecialFloatingPointValues();
        gson = b.create();
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
