// Stand-in for the ad SDK's obfuscated Gson syntax error (Gson's JsonSyntaxException).
package com.bykv.vk.openvk.preload.a;

public class r_2 extends o_2 {
    public r_2(String message, Throwable cause) {
        super(message, cause);
    }
}
