/* Stand-in for the express-ad module's template-package status: ready once the cache files are verified. */
package com.bytedance.sdk.component.adexpress.cache;

public final class TemplateStatus {
    private TemplateStatus() { }

    public static boolean isAvailable() { return CacheDirectory.getInstance().isFilesValid(); }
}
