package com.bytedance.sdk.component.bridge;

/**
 * A bridge method exposed by native code.
 *
 * @param <P> Parameter type
 * @param <R> Result type
 * @see SyncMethod
 * @see AsyncMethod
 */
public abstract class BridgeMethod<P, R> {
    private String name;

    /**
     * Exposed method name.
     */
    public String getName() {
        return this.name;
    }

    /**
     * Access level restriction for this method.
     */
    public AccessLevel getAccess() {
        return AccessLevel.PUBLIC;
    }

    public void setName(String name) {
        this.name = name;
    }
}
