package app.text;

import android.app.Application;

/** Holds the Application for code that has no Context of its own. */
public final class AppInitializer {
    private static Application application;

    private AppInitializer() {
    }

    public static void setApplication(Application app) {
        application = app;
    }

    /** An activity of the app is in front. */
    public static boolean isForeground() {
        return app.lifecycle.ActivityTracker.getResumedActivity() != null;
    }

    public static Application getApplication() {
        return application;
    }
}
