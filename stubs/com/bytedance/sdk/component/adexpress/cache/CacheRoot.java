/* Stand-in for the express-ad module's cache root: the app's files folder. */
package com.bytedance.sdk.component.adexpress.cache;

import com.bytedance.sdk.component.adexpress.AdContext;

import java.io.File;

public final class CacheRoot {
    private CacheRoot() { }

    public static File getRoot() { return AdContext.getContext().getFilesDir(); }
}
