/* Stand-in for the SDK's byte-store contract the disk cache fulfils. */
package com.bytedance.sdk.component.cache;

import java.io.InputStream;

public interface BytesProvider {
    Object getObject(Object key);

    boolean containsObject(Object key);

    InputStream getStream(String key);

    boolean putBytes(String key, byte[] bytes);
}
