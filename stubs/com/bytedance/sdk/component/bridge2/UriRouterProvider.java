/* Stand-in for the event log's second cross-process route (by content URI); in one process calls are only logged, and as a provider it holds no data. */
package com.bytedance.sdk.component.bridge2;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.bytedance.sdk.component.message.CacheItem;
import com.bytedance.sdk.component.utils.Logger;

import java.util.List;

public final class UriRouterProvider {
    public static void pingInit() { Logger.debug("router", "init"); }
    public static void pingQuiet() { Logger.debug("router", "ping"); }
    public static void dispatchRequest(CacheItem item) { Logger.debug("router", item); }
    public static void dispatchName(String name) { Logger.debug("router", name); }
    public static void dispatchBatch(String tag, List<String> urls, boolean clear) { Logger.debug("router", tag, urls); }

    public String getName() { return "router"; }
    public void release() { }
    public String routeUri(Uri uri) { Logger.debug("router", uri); return null; }
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) { return null; }
    public Uri insert(Uri uri, ContentValues values) { return null; }
    public int delete(Uri uri, String selection, String[] args) { return 0; }
    public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
