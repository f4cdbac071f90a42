/*
 * Answers whether activity recognition may be used. Before API 29 this permission does not exist
 * at runtime, so the answer is true; from API 29 it asks the context.
 */
package ads.banner;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/** The step counter may run: activity recognition is granted (needed from Android 10). */
public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static boolean checkPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return true;
        return context.checkSelfPermission(Manifest.permission.ACTIVITY_RECOGNITION) == PackageManager.PERMISSION_GRANTED;
    }
}
