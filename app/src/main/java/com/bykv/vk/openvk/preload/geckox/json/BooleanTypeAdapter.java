/*
 * Writes Boolean values as JSON booleans or null. On read it also accepts numbers, mapping 0 to
 * false and any other integer to true. Any other token, such as a string, is rejected by a throw
 * whose message has the token appended.
 */
package com.bykv.vk.openvk.preload.geckox.json;

import com.bykv.vk.openvk.preload.a.TypeAdapter;
import com.bykv.vk.openvk.preload.a.o_2;
import com.bykv.vk.openvk.preload.json.stream.JsonReader;
import com.bykv.vk.openvk.preload.json.stream.JsonToken;
import com.bykv.vk.openvk.preload.json.stream.JsonWriter;

import overlay.StringDecoder;

import java.io.IOException;

public final class BooleanTypeAdapter extends TypeAdapter{
    @Override
    public final void write(JsonWriter out, Object value) throws IOException {
        // The cast means write accepts only a Boolean or null, and null is written as JSON null.
        Boolean bool = (Boolean) value;
        if (bool == null) {
            out.nullValue();
        } else {
            out.value(bool);
        }
    }

    @Override
    public final Object read(JsonReader in) throws IOException {
        JsonToken token = in.peek();
        switch (token) {
            case BOOLEAN:
                return in.nextBoolean();
            case NULL:
                in.nextNull();
                return null;
            case NUMBER:
                // Example: 0 reads as false, while 1, 2 and -1 all read as true.
                return in.nextInt() != 0;
            default:
                throw new o_2(
                        StringDecoder.decode("")
                                .concat(String.valueOf(token)));
        }
    }
}
