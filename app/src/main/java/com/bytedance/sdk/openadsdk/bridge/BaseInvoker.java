/*
 * Calls a reflected method on a stored target, looked up by integer id, and returns its result
 * cast to the caller's type. If there is no method for the id, no target, or the call throws, it
 * logs a warning and returns null.
 */
package com.bytedance.sdk.openadsdk.bridge;

import android.util.SparseArray;

import com.bytedance.sdk.component.utils.Logger;
import overlay.Lookup;

import java.lang.reflect.Method;

public abstract class BaseInvoker implements Invoker {
    private Object target;
    private final SparseArray<Method> methods = new SparseArray<>();

    @Override
    public <T> T invoke(int method, Object... args) {
        Method m = methods.get(method);
        if (m == null || target == null) {
            Logger.warn(getLogTag(), Lookup.decode("") + method + Lookup.decode(""));
            return null;
        }
        try {
            // a Class target means the method is static
            if (target instanceof Class) {
                // A null receiver works only for static methods. An instance method fails here and
                // falls through to the catch below.
                return (T) m.invoke(null, args);
            } else {
                return (T) m.invoke(target, args);
            }
        } catch (Throwable th) {
            Logger.warn(getLogTag(), Lookup.decode("") + method + Lookup.decode("") + th.getMessage());
            return null;
        }
    }

    public abstract String getLogTag();
}
