// Stand-in for the ad SDK's repackaged Gson TypeAdapters: turns a repackaged adapter into a Gson factory for one type.
package com.bykv.vk.openvk.preload.a.internal.bind;

import com.bykv.vk.openvk.preload.a.TypeAdapter;
import com.bykv.vk.openvk.preload.a.d.c_2;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.reflect.Type;

public final class TypeAdapters {
    public static com.google.gson.TypeAdapterFactory newFactory(Type type, final TypeAdapter adapter) {
        final com.google.gson.TypeAdapter<Object> bridge = new com.google.gson.TypeAdapter<Object>() {
            @Override
            public void write(com.google.gson.stream.JsonWriter out, Object value) throws IOException {
                // Gson's own factory hands back the adapter itself, while this bridge first writes
                // the value to text and then inserts it with jsonValue, which does not validate
                // it.
                StringWriter text = new StringWriter();
                c_2 writer = new c_2(text);
                adapter.write(writer, value);
                writer.flush();
                out.jsonValue(text.toString());
            }

            @Override
            public Object read(com.google.gson.stream.JsonReader in) throws IOException {
                return adapter.read(new com.bykv.vk.openvk.preload.a.d.a(in));
            }
        };
        return new com.google.gson.TypeAdapterFactory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> com.google.gson.TypeAdapter<T> create(com.google.gson.Gson gson,
                                                             com.google.gson.reflect.TypeToken<T> token) {
                return token.getType().equals(type) ? (com.google.gson.TypeAdapter<T>) bridge : null;
            }
        };
    }
}
