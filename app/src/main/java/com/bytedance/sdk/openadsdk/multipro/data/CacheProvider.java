/*
 * Serves database requests that arrive as content URIs and applies them to the local ad database
 * through AdDatabaseManager. Each operation splits the URI path into segments: index 2 must match
 * a fixed process key and index 3 names the table. handleControl also reads index 4 as a command,
 * which either runs raw SQL or performs one of the transaction steps. All operations hold one
 * static lock, so calls from any instance run one at a time. Invalid or short paths yield null or
 * zero instead of an error.
 */
package com.bytedance.sdk.openadsdk.multipro.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.AdDatabaseManager;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.multipro.ContentProviderContract;

import overlay.StringDecoder;

public class CacheProvider implements ContentProviderContract {
    /**
     * Optional context; when it is null, getContext falls back to the context held by
     * AppContextHolder.
     */
    private Context mContext;

    /**
     * Static, so a single lock covers every CacheProvider instance and each database call runs
     * alone.
     */
    private static final Object sLock = new Object();

    /**
     * A null URI, or one with a null or empty path, is rejected and logged at debug level.
     */
    private boolean isUriInvalid(final Uri uri ) {
        boolean isInvalid = uri == null || TextUtils.isEmpty(uri.getPath());
        if(isInvalid) {
            Logger.debug(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        return isInvalid;
    }

    /**
     * 获取Context
     */
    private Context getContext() {
        return mContext == null ? AppContextHolder.getContext() : mContext;
    }

    @NonNull
    @Override
    public String getAuthority() {
        return StringDecoder.decode("");
    }

    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {

        synchronized (sLock) {
            if (isUriInvalid(uri)) {
                return null;
            }
            String[] path = uri.getPath().split(StringDecoder.decode(""));
            // At least four segments are needed so that path[2] and path[3] exist; shorter paths
            // return null without touching the database.
            if (path == null || path.length < 4) {
                return null;
            }
            final String processKey = path[2];
            final String table = path[3];
            // Only a matching process key reaches the database, and any other key returns null.
            // groupBy and having go in as null because this query signature has no parameters for
            // them.
            if (StringDecoder.decode("").equals(processKey)) {
                return AdDatabaseManager.getInstance(getContext()).getDbHelper().query(table,
                        projection, selection, selectionArgs, null, null, sortOrder);
            }
            return null;
        }
    }

    /**
     * Holds no resources of its own, so there is nothing to release.
     */
    @Override
    public void release(){}

    @Override
    public String handleControl(@NonNull Uri uri) {
        synchronized (sLock) {
            if (isUriInvalid(uri)) {
                return null;
            }
            String[] path = uri.getPath().split(StringDecoder.decode(""));
            // Control URIs need a fifth segment, because the command is read from path[4].
            if (path == null || path.length < 5) {
                return null;
            }
            final String processKey = path[2];
            final String table = path[3];
            final String cacheKey = path[4];
            if (StringDecoder.decode("").equals(processKey)) {
                // The first command runs SQL taken from a query parameter after Uri.decode; an
                // absent or empty parameter does nothing. The other three map onto
                // beginTransaction, setTransactionSuccessful and endTransaction, which SQLite
                // expects in that order across separate calls. Unknown commands do nothing.
                if (StringDecoder.decode("").equals(cacheKey)) {
                    String incomingId = uri.getQueryParameter(StringDecoder.decode(""));
                    if (!TextUtils.isEmpty(incomingId)) {
                        AdDatabaseManager.getInstance(getContext()).getDbHelper().execSql(Uri.decode(incomingId));
                    }
                } else if (StringDecoder.decode("").equals(cacheKey)) {
                    AdDatabaseManager.getInstance(getContext()).getDbHelper().beginTransaction();
                } else if (StringDecoder.decode("").equals(cacheKey)) {
                    AdDatabaseManager.getInstance(getContext()).getDbHelper().setTransactionSuccessful();
                } else if (StringDecoder.decode("").equals(cacheKey)) {
                    AdDatabaseManager.getInstance(getContext()).getDbHelper().endTransaction();
                }
            }
            // Always returns null, so callers get no status back from any command.
            return null;
        }
    }

    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        synchronized (sLock) {
            if (isUriInvalid(uri)) {
                return null;
            }
            String[] path = uri.getPath().split(StringDecoder.decode(""));
            if (path == null || path.length < 4) {
                return null;
            }
            final String processKey = path[2];
            final String table = path[3];
            if (StringDecoder.decode("").equals(processKey)) {
                // Whatever the helper's insert returns is not passed on; this method returns null
                // in every case.
                AdDatabaseManager.getInstance(getContext()).getDbHelper().insert(table, null, values);
            }
            return null;
        }
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        synchronized (sLock) {
            if (isUriInvalid(uri)) {
                return 0;
            }
            String[] path = uri.getPath().split(StringDecoder.decode(""));
            if (path == null || path.length < 4) {
                return 0;
            }
            final String processKey = path[2];
            final String table = path[3];
            if (StringDecoder.decode("").equals(processKey)) {
                // Returns the helper's count of deleted rows; a mismatched key or bad URI gives 0,
                // the same as no matching rows.
                return AdDatabaseManager.getInstance(getContext()).getDbHelper().delete(table, selection, selectionArgs);
            }
            return 0;
        }
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        synchronized (sLock) {
            if (isUriInvalid(uri)) {
                return 0;
            }
            String[] path = uri.getPath().split(StringDecoder.decode(""));
            if (path == null || path.length < 4) {
                return 0;
            }
            final String processKey = path[2];
            final String table = path[3];
            if (StringDecoder.decode("").equals(processKey)) {
                // Returns the helper's count of updated rows; rejected requests also give 0, so
                // callers cannot tell them apart from no match.
                return AdDatabaseManager.getInstance(getContext()).getDbHelper().update(table, values, selection, selectionArgs);
            }
            return 0;
        }
    }
}
