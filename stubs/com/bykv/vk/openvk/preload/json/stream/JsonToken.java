// Stand-in for the ad SDK's repackaged Gson token kinds (the same kinds as Gson's JsonToken).
package com.bykv.vk.openvk.preload.json.stream;

public enum JsonToken {
    BEGIN_ARRAY, END_ARRAY, BEGIN_OBJECT, END_OBJECT, NAME, STRING, NUMBER, BOOLEAN, NULL, END_DOCUMENT
}
