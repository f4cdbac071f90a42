/* Stand-in for the SDK's provider router: a URI goes to the feature provider whose authority is its first path segment. */
package com.bytedance.sdk.openadsdk.multipro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.bytedance.sdk.openadsdk.multipro.data.CacheProvider;
import com.bytedance.sdk.openadsdk.multipro.prefs.PrefsContentProvider;
import com.bytedance.sdk.openadsdk.multipro.provider.SettingsProvider;

import java.util.Arrays;
import java.util.List;

/**
 * Passes each provider call to the first of three providers whose getAuthority equals the URI's
 * first path segment. Unmatched calls give null, or 0 for delete and update. The context argument
 * goes unused.
 */
public final class RemoteDataBridge {
    private static RemoteDataBridge instance;
    private final List<ContentProviderContract> providers;

    private RemoteDataBridge(Context context) {
        providers = Arrays.asList(new PrefsContentProvider(), new CacheProvider(), new SettingsProvider());
        for (ContentProviderContract p : providers) p.onCreate();
    }

    public static synchronized RemoteDataBridge getInstance(Context context) {
        if (instance == null) instance = new RemoteDataBridge(context);
        return instance;
    }

    private ContentProviderContract route(Uri uri) {
        String first = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        for (ContentProviderContract p : providers) if (first.equals(p.getAuthority())) return p;
        return null;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        ContentProviderContract p = route(uri);
        return p == null ? null : p.query(uri, projection, selection, args, sortOrder);
    }

    public String getType(Uri uri) {
        ContentProviderContract p = route(uri);
        return p == null ? null : p.getType(uri);
    }

    public Uri insert(Uri uri, ContentValues values) {
        ContentProviderContract p = route(uri);
        return p == null ? null : p.insert(uri, values);
    }

    public int delete(Uri uri, String selection, String[] args) {
        ContentProviderContract p = route(uri);
        return p == null ? 0 : p.delete(uri, selection, args);
    }

    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        ContentProviderContract p = route(uri);
        return p == null ? 0 : p.update(uri, values, selection, args);
    }
}
