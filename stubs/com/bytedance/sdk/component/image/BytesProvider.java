/* Stand-in for the SDK image engine's custom byte source. */
package com.bytedance.sdk.component.image;

public interface BytesProvider {
    byte[] getBytes(String key);
}
