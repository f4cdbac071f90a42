// Stand-in for the ad SDK's repackaged Gson TypeToken: captures the generic type of an anonymous subclass.
package com.bykv.vk.openvk.preload.gson.reflect;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Unlike Gson's TypeToken, this keeps only the captured type, with no raw type and no equals or
 * hashCode, so two tokens for one type are not equal.
 */
public abstract class TypeToken<T> {
    private final Type type;

    protected TypeToken() {
        type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    }

    public final Type getType() {
        return type;
    }
}
