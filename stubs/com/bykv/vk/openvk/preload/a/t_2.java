// Stand-in for the ad SDK's obfuscated Gson TypeAdapter (a(writer, value) writes, a(reader) reads): the same TypeAdapter.
package com.bykv.vk.openvk.preload.a;

import com.bykv.vk.openvk.preload.json.stream.JsonReader;
import com.bykv.vk.openvk.preload.json.stream.JsonWriter;

import java.io.IOException;

public abstract class t_2 extends TypeAdapter {
    public abstract void a(com.bykv.vk.openvk.preload.a.d.c_2 writer, Object value) throws IOException;

    public abstract Object a(com.bykv.vk.openvk.preload.a.d.a reader) throws IOException;

    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        a((com.bykv.vk.openvk.preload.a.d.c_2) out, value);
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        return a((com.bykv.vk.openvk.preload.a.d.a) in);
    }
}
