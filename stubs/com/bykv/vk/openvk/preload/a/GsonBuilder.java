// Stand-in for the ad SDK's repackaged GsonBuilder: the settings and adapter factories a Gson is made from.
package com.bykv.vk.openvk.preload.a;

import com.bykv.vk.openvk.preload.a.internal.bind.TypeAdapters;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class GsonBuilder {
    public Object excluder;
    public Object fieldNamingPolicy;
    public final Map<Type, Object> instanceCreators = new HashMap<>();
    public final List<Object> factories = new ArrayList<>();
    public final List<Object> hierarchyFactories = new ArrayList<>();
    public boolean serializeNulls;
    public String datePattern;
    public int dateStyle = DateFormat.DEFAULT;
    public int timeStyle = DateFormat.DEFAULT;
    public boolean complexMapKeySerialization;
    public boolean serializeSpecialFloatingPointValues;
    public boolean escapeHtmlChars = true;
    public boolean prettyPrinting;
    public boolean generateNonExecutableJson;
    public boolean lenient;
    public Object longSerializationPolicy;

    /**
     * Only a TypeAdapter is accepted here, while Gson's own GsonBuilder also accepts serializers,
     * deserializers and instance creators for the type.
     */
    public GsonBuilder registerTypeAdapter(Type type, TypeAdapter adapter) {
        factories.add(TypeAdapters.newFactory(type, adapter));
        return this;
    }
}
