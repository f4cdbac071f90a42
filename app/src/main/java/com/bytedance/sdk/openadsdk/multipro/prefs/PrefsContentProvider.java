/*
 * Answers preference URIs on the storing side and hands every operation to SharedPrefsHelper. Each
 * method splits the URI path with a decoded separator, treats part 2 as an operation or type
 * selector and part 3 as the key, and reads the preferences name from a query parameter. getType
 * doubles as the read channel and returns the stored value as text. update only forwards to
 * insert, and delete either clears a whole file or removes one key.
 */
package com.bytedance.sdk.openadsdk.multipro.prefs;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.multipro.ContentProviderContract;
import overlay.StringDecoder;

import java.util.Map;

public class PrefsContentProvider implements ContentProviderContract {

    private Context appContext;

    /**
     * Prefers the held context and falls back to AppContextHolder when it is null.
     */
    private Context getContext() {
        Context context = this.appContext;
        return context == null ? AppContextHolder.getContext() : context;
    }

    @Override
    public void onCreate() {
    }

    @NonNull
    @Override
    public String getAuthority() {
        return StringDecoder.decode("");
    }

    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        Map<String, ?> all;
        String path = uri.getPath();
        // A path with fewer than three parts makes the index throw ArrayIndexOutOfBoundsException,
        // which is not caught here; only a selector equal to the decoded marker lists a file's
        // contents.
        if (path.split(StringDecoder.decode(""))[2].equals(StringDecoder.decode(""))) {
            all = SharedPrefsHelper.getAll(getContext(), uri.getQueryParameter(StringDecoder.decode("")));
            if (all != null) {
                // Each row holds the key, a type tag and the value, in that order.
                MatrixCursor matrixCursor = new MatrixCursor(
                        new String[]{StringDecoder.decode(""), StringDecoder.decode(""),
                                StringDecoder.decode("")});
                for (String str : all.keySet()) {
                    Object[] objArr = new Object[3];
                    objArr[0] = str;
                    objArr[2] = all.get(str);
                    // Values of any other stored type, such as string sets, keep a null type tag.
                    if (objArr[2] instanceof Boolean) {
                        objArr[1] = StringDecoder.decode("");
                    } else if (objArr[2] instanceof String) {
                        objArr[1] = StringDecoder.decode("");
                    } else if (objArr[2] instanceof Integer) {
                        objArr[1] = StringDecoder.decode("");
                    } else if (objArr[2] instanceof Long) {
                        objArr[1] = StringDecoder.decode("");
                    } else if (objArr[2] instanceof Float) {
                        objArr[1] = StringDecoder.decode("");
                    }
                    matrixCursor.addRow(objArr);
                }
                return matrixCursor;
            }
        }
        // Null when the selector does not match or the file cannot be opened.
        return null;
    }

    @Override
    public String getType(@NonNull Uri uri) {
        String path = uri.getPath();
        String[] split = path.split(StringDecoder.decode(""));
        String str = split[2];
        String str2 = split[3];
        // When part 2 matches the decoded marker the reply is "true" or "false" from contains;
        // otherwise part 2 is passed on as the type name. A missing key makes readValue give null,
        // which getStringValue returns as the text "null".
        if (str.equals(StringDecoder.decode(""))) {
            return String.valueOf(SharedPrefsHelper.contains(AppContextHolder.getContext(),
                    uri.getQueryParameter(StringDecoder.decode("")), str2));
        }
        return SharedPrefsHelper.getStringValue(getContext(),
                uri.getQueryParameter(StringDecoder.decode("")), str2, str);
    }

    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues value) {
        if (value == null) {
            return null;
        }
        String path = uri.getPath();
        String[] split = path.split(StringDecoder.decode(""));
        String type = split[2];
        String key = split[3];

        Object obj = value.get(StringDecoder.decode(""));

        // A missing or null entry writes nothing, so null is never stored through this path.
        if (obj != null) {
            SharedPrefsHelper.putValue(getContext(), uri.getQueryParameter(StringDecoder.decode("")),
                    key, obj);

        }

        return null;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // Either clears the whole named file or removes one key after a contains check; the count
        // is always 0, whatever was deleted.
        String[] split = uri.getPath().split(StringDecoder.decode(""));
        if (split[2].equals(StringDecoder.decode(""))) {
            SharedPrefsHelper.clear(getContext(),
                    uri.getQueryParameter(StringDecoder.decode("")));
        } else {
            String str2 = split[3];
            if (SharedPrefsHelper.contains(getContext(),
                    uri.getQueryParameter(StringDecoder.decode("")), str2)) {
                SharedPrefsHelper.remove(getContext(),
                        uri.getQueryParameter(StringDecoder.decode("")), str2);
            }
        }
        return 0;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        // Selection arguments are ignored, and 0 is returned even after a successful write.
        if (values == null) {
            return 0;
        }
        insert(uri, values);
        return 0;
    }
}
