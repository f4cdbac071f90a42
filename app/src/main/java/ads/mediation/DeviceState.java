/*
 * Static helpers that query system services for the package name, network connectivity, screen
 * state and keyguard state, caching each looked-up context, manager and result in paired static
 * fields. The public is* methods store the context in two fields before calling the matching
 * check* method. The check methods read those stored fields rather than their own argument, so a
 * direct check* call uses whatever context the last is* call left. The package-name cache is
 * separate: setPackageName stores and then cleans the value, and getPackageNameCache returns it.
 */
package ads.mediation;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.PowerManager;

import strings.StringDecoder;

public class DeviceState {
    public static Context networkContext;
    public static Context screenContext;
    public static PackageManager packageManager;
    public static PackageInfo packageInfo;
    public static Context packageContext;
    public static PowerManager powerManager;
    public static String packageName = "";
    public static String lastPackageName;
    public static NetworkInfo activeNetwork;

    public static Context unlockContext;
    public static Context keyguardContext;
    public static KeyguardManager keyguardManager;

    public static Context screenCheckContext;
    public static PowerManager powerManagerCopy;

    public static Context networkCheckContext;
    public static NetworkInfo activeNetworkCopy;

    public static Context unlockCheckContext;
    public static KeyguardManager keyguardManagerCopy;

    public static Context packageLookupContext;
    public static PackageManager packageManagerCopy;
    public static PackageInfo packageInfoCopy;

    public static synchronized String getPackageName(Context context) {
        packageContext = context;
        packageLookupContext = context;
        try {
            packageManager = packageContext.getPackageManager();
            packageManagerCopy = packageManager;
            // Looks up the calling context's own package with flags 0; any exception, including a
            // missing package, falls through to the decoded fallback string.
            packageInfo = packageManager.getPackageInfo(packageLookupContext.getPackageName(), 0);
            packageInfoCopy = packageInfo;
            return packageInfo.packageName;
        } catch (Exception notFound) {
            return StringDecoder.decode("");
        }
    }

    public static synchronized void setPackageName(String pkg) {
        lastPackageName = pkg;
        packageName = lastPackageName;
        // cleanPackageName ignores its parameter and rewrites the packageName field in place,
        // which is why the field is assigned first.
        cleanPackageName(packageName);
    }

    public static void cleanPackageName(String clean) {
        packageName = packageName.replace(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    public static synchronized String getPackageNameCache() {
        // Holds the empty string until setPackageName runs.
        return packageName;
    }

    public static boolean isNetworkOnline(Context context) {
        networkContext = context;
        networkCheckContext = context;
        return checkNetworkConnected(context);
    }

    public static boolean isScreenOn(Context context) {
        screenContext = context;
        screenCheckContext = context;
        return checkScreenOn(context);
    }

    public static boolean isDeviceUnlocked(Context context) {
        unlockContext = context;
        unlockCheckContext = context;
        return checkKeyguardUnlocked(context);
    }

    public static boolean checkScreenOn(Context context) {
        // Reads screenCheckContext, not the argument; a null service yields false instead of
        // throwing.
        powerManager = (PowerManager) screenCheckContext.getSystemService(StringDecoder.decode(""));
        powerManagerCopy = powerManager;
        if (powerManager == null) {
            return false;
        }
        return powerManager.isScreenOn();
    }

    public static boolean checkNetworkConnected(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) networkContext.getSystemService(StringDecoder.decode(""));
        activeNetwork = connMgr.getActiveNetworkInfo();
        activeNetworkCopy = activeNetwork;
        // Connected-or-connecting counts as online, and no active network gives false.
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        return isConnected;
    }

    public static boolean checkKeyguardUnlocked(Context context) {
        keyguardContext = context;
        // The service comes from unlockCheckContext even though keyguardContext was just set from
        // the argument. Unlocked means the keyguard is not currently showing, and a null service
        // reports locked.
        keyguardManager = (KeyguardManager) unlockCheckContext.getSystemService(StringDecoder.decode(""));
        keyguardManagerCopy = keyguardManager;
        if (keyguardManager == null) {
            return false;
        }
        boolean isUnlocked = !keyguardManager.isKeyguardLocked();
        return isUnlocked;
    }

}
