package com.bytedance.sdk.component.bridge;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import overlay.StringDecoder;

/**
 * Converter that serializes Java objects to JSON and deserializes JSON to Java objects.
 */
public class JsonConverter {
    /**
     * JSON conversion adapter.
     */
    private JsonAdapter adapter;

    /**
     * JsonConverter constructor function
     *
     * @param adapter JSON conversion adapter
     */
    private JsonConverter(JsonAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Create an {@link JsonConverter} instance.
     */
    public static JsonConverter of(JsonAdapter converter) {
        return new JsonConverter(converter);
    }

    /**
     * Deserialize a JSON string into a Java object.
     */
    public <T> T fromJson(String json, Type type) throws JSONException {
        JsonConverter.validateJson(json);
        if (type.equals(JSONObject.class) || type instanceof Class && JSONObject.class.isAssignableFrom((Class<?>) type)) {
            return (T) new JSONObject(json);
        }
        return this.adapter.fromJson(json, type);
    }

    /**
     * Serialize a Java object into a JSON string.
     */
    public <T> String toJson(T data) {
        if (data == null) {
            return StringDecoder.decode("");
        }

        String json = data instanceof JSONObject || data instanceof JSONArray ? data.toString() : this.adapter.toJson(data);
        JsonConverter.validateJson(json);
        return json;
    }

    private static void validateJson(String json) {
        if (!json.startsWith(StringDecoder.decode("")) || !json.endsWith(StringDecoder.decode(""))) {
            BridgeLog.rethrowIfEnabled(new IllegalArgumentException(StringDecoder.decode("") + json));
        }
    }

}
