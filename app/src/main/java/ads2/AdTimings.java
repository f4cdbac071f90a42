package ads2;

import ads.banner.SessionTracker;
import app.ads.SessionManager;
import app.text.AppInitializer;

public class AdTimings {

    public static long getLoadTimeMillis() {
        return getStoredTimeMillis();
    }

    public static long getDisplayTimeMillis() {
        long result;
        SessionTracker keyStore = SessionTracker.initInstance(AppInitializer.getApplication());
        result = keyStore.getLastLoadTime();
        return result;
    }

    public static long getStoredTimeMillis() {
        long result;
        SessionTracker keyStore = SessionTracker.initInstance(AppInitializer.getApplication());
        result = keyStore.getLoadCount();
        return result;
    }

    public static boolean isEnabled() {
        return SessionManager.getInstance(AppInitializer.getApplication()).isFlagSet();

    }

}
