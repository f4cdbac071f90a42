/* Stand-in for the SDK's per-feature content-provider contract (prefs, cache database, settings). */
package com.bytedance.sdk.openadsdk.multipro;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public interface ContentProviderContract {
    Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);
    Uri insert(Uri uri, ContentValues values);
    int delete(Uri uri, String selection, String[] selectionArgs);
    int update(Uri uri, ContentValues values, String selection, String[] selectionArgs);

    default void onCreate() {
    }
    /** The settings provider names itself by getType(). */
    default String getAuthority() { return getType(); }
    default String getType() { return null; }
    /** The cache provider answers by handleControl, the settings provider by queryValue. */
    default String getType(Uri uri) {
        String r = handleControl(uri);
        return r != null ? r : queryValue(uri);
    }
    default String handleControl(Uri uri) { return null; }
    default String queryValue(Uri uri) { return null; }
    default void clear() {
    }
    default String getName() { return null; }

    default void release() {
    }
}
