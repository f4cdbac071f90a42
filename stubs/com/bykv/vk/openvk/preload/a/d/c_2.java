// Stand-in for the ad SDK's obfuscated Gson writer: the tree's JsonWriter (e = nullValue, b = value(String)).
package com.bykv.vk.openvk.preload.a.d;

import com.bykv.vk.openvk.preload.json.stream.JsonWriter;

import java.io.IOException;
import java.io.Writer;

public class c_2 extends JsonWriter {
    public c_2(Writer out) {
        super(out);
    }

    public final void e() throws IOException {
        nullValue();
    }

    public final void b(String value) throws IOException {
        value(value);
    }
}
