/*
 * Forwards ContentProviderContract calls to a UriRouterProvider. When the provider is null, the
 * calls that return objects give null, the row-count calls give 0, and release does nothing.
 */
package com.bytedance.sdk.openadsdk.request;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.bytedance.sdk.component.bridge2.UriRouterProvider;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.multipro.ContentProviderContract;

import overlay.StringDecoder;

/**
 * 内容提供者代理：将各项调用转发给内部 provider，
 * provider 为空时返回默认值（null 或 0）
 */
public class ProviderProxy implements ContentProviderContract {
    /**
     * Set once in the constructor and may be null; every method checks it before use.
     */
    private final UriRouterProvider provider;

    public ProviderProxy(UriRouterProvider provider) {
        this.provider = provider;
    }

    @Override
    public String getName() {
        if (provider != null) {
            return provider.getName();
        }
        return null;
    }

    @Override
    public void release() {
        if (provider != null) {
            provider.release();
        }
    }

    @Override
    public String getType(Uri uri) {
        // Logs on every call, even when there is no provider.
        Logger.log(StringDecoder.decode(""));
        if (provider != null) {
            // The MIME type query is answered by the provider's routeUri.
            return provider.routeUri(uri);
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (provider != null) {
            return provider.query(uri, projection, selection, selectionArgs, sortOrder);
        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (provider != null) {
            return provider.insert(uri, values);
        }
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        if (provider != null) {
            return provider.delete(uri, selection, selectionArgs);
        }
        // 0 rows affected when there is no provider.
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        if (provider != null) {
            return provider.update(uri, values, selection, selectionArgs);
        }
        // This also returns 0 rows affected when there is no provider.
        return 0;
    }
}
