// Stand-in for the ad SDK's repackaged Gson TypeAdapter: writes and reads one type.
package com.bykv.vk.openvk.preload.a;

import com.bykv.vk.openvk.preload.json.stream.JsonReader;
import com.bykv.vk.openvk.preload.json.stream.JsonWriter;

import java.io.IOException;

public abstract class TypeAdapter {
    public abstract void write(JsonWriter out, Object value) throws IOException;

    public abstract Object read(JsonReader in) throws IOException;
}
