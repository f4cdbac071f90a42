/* Stand-in for the event log's database-store holder: one tree DbStore for the app. */
package com.bytedance.sdk.component.cache.db;

import android.content.Context;

public final class DbStoreProvider {
    private static DbStore store;

    public static synchronized DbStore get(Context context) {
        if (store == null) store = new DbStore(context.getApplicationContext());
        return store;
    }
}
