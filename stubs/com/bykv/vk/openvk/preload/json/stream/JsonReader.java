// Stand-in for the ad SDK's repackaged Gson JsonReader: hands each read on to Gson's own reader.
package com.bykv.vk.openvk.preload.json.stream;

import java.io.IOException;

/**
 * Gson's JsonReader reads from a Reader and has many more methods, such as beginObject, nextName
 * and skipValue; this one wraps a Gson reader and offers only five.
 */
public class JsonReader {
    private final com.google.gson.stream.JsonReader in;

    public JsonReader(com.google.gson.stream.JsonReader in) {
        this.in = in;
    }

    public JsonToken peek() throws IOException {
        return JsonToken.valueOf(in.peek().name());
    }

    public boolean nextBoolean() throws IOException {
        return in.nextBoolean();
    }

    public void nextNull() throws IOException {
        in.nextNull();
    }

    public int nextInt() throws IOException {
        return in.nextInt();
    }

    public String nextString() throws IOException {
        return in.nextString();
    }
}
