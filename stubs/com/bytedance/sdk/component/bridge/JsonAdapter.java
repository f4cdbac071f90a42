/* Stand-in for the bridge's JSON (de)serialiser plug-in. */
package com.bytedance.sdk.component.bridge;

import java.lang.reflect.Type;

public interface JsonAdapter {
    <T> T fromJson(String json, Type type);

    <T> String toJson(T data);
}
