/*
 * Four independent helpers, each of which falls back to a fixed answer instead of throwing.
 */
package app.util3;

import android.app.ActivityManager;
import android.content.Context;

import java.io.InputStream;
import java.net.URLEncoder;

/** Filler helper of the ad code: the first commit calls it with constants and mostly discards the results. */
public class ContextUtil {
    public boolean isEnabled(Context c) {
        return c.getApplicationInfo().enabled;
    }

    public boolean isMainProcess(Context c) {
        ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        // When the process list cannot be read, the caller is treated as running in the main
        // process.
        if (am == null || am.getRunningAppProcesses() == null) return true;
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo p : am.getRunningAppProcesses()) {
            // The main process is the one named after the package itself, so a process such as
            // "pkg:remote" gives false.
            if (p.pid == pid) return c.getPackageName().equals(p.processName);
        }
        return true;
    }

    public String readAssetText(Context c, String name) {
        try (InputStream in = c.getAssets().open(name)) {
            return new String(in.readAllBytes(), "UTF-8");
        } catch (Exception e) {
            // Any failure, including a missing asset, gives an empty string.
            return "";
        }
    }

    public String urlEncodeOr(String s, String fallback) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (Exception e) {
            return fallback;
        }
    }
}
