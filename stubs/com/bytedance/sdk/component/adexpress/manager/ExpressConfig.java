/* Stand-in for the express-ad module's template-package host: config URL, file cache, handler, remote config. */
package com.bytedance.sdk.component.adexpress.manager;

import android.os.Handler;

import com.bytedance.sdk.component.adexpress.model.info.AdExpressData;
import com.bytedance.sdk.component.client.dispatch.FileCache;

public interface ExpressConfig {
    String getConfigUrl();

    FileCache getFileCache();

    Handler getHandler();

    AdExpressData getRemoteConfig();

    void notifyReady();
}
