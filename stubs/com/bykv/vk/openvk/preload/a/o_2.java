// Stand-in for the ad SDK's obfuscated Gson parse error (Gson's JsonParseException).
package com.bykv.vk.openvk.preload.a;

public class o_2 extends com.google.gson.JsonParseException {
    public o_2(String message) {
        super(message);
    }

    public o_2(String message, Throwable cause) {
        super(message, cause);
    }
}
