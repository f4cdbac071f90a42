// Stand-in for the ad SDK's obfuscated Gson reader (f = peek, k = nextNull, i = nextString).
package com.bykv.vk.openvk.preload.a.d;

import com.bykv.vk.openvk.preload.json.stream.JsonReader;
import com.bykv.vk.openvk.preload.json.stream.JsonToken;

import java.io.IOException;

public class a extends JsonReader {
    public a(com.google.gson.stream.JsonReader in) {
        super(in);
    }

    public final JsonToken f() throws IOException {
        return peek();
    }

    public final void k() throws IOException {
        nextNull();
    }

    public final String i() throws IOException {
        return nextString();
    }
}
