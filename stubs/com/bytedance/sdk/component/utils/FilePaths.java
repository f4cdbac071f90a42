// Stand-in for the ad SDK's path helper: the app's files folder.
package com.bytedance.sdk.component.utils;

import android.content.Context;

public final class FilePaths {
    private FilePaths() { }

    public static String getPath(Context context) {
        return context == null ? null : context.getFilesDir().getAbsolutePath();
    }
}
