/*
 * Static accessors that read ad timing values and an enabled flag from the SessionTracker and
 * SessionManager instances fetched for the current application. getLoadTimeMillis returns exactly
 * what getStoredTimeMillis returns, which is the tracker's load count.
 */
package ads2;

import ads.banner.SessionTracker;
import app.ads.SessionManager;
import app.text.AppInitializer;

public class AdTimings {

    public static long getLoadTimeMillis() {
        return getStoredTimeMillis();
    }

    public static long getDisplayTimeMillis() {
        return SessionTracker.initInstance(AppInitializer.getApplication()).getLastLoadTime();
    }

    public static long getStoredTimeMillis() {
        return SessionTracker.initInstance(AppInitializer.getApplication()).getLoadCount();
    }

    public static boolean isEnabled() {
        return SessionManager.getInstance(AppInitializer.getApplication()).isFlagSet();

    }

}
