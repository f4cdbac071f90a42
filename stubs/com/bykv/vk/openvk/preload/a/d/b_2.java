// Stand-in for the ad SDK's obfuscated Gson token kinds; names the one token its callers test (i = NULL).
package com.bykv.vk.openvk.preload.a.d;

import com.bykv.vk.openvk.preload.json.stream.JsonToken;

public final class b_2 {
    public static final JsonToken i = JsonToken.NULL;
}
