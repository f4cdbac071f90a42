/* Stand-in for the express-ad module's cache-status listener. */
package com.bytedance.sdk.component.adexpress.manager;

public interface CacheInfo {
    void notifyStatus(int code);

    void notifyError(int code, String msg);
}
