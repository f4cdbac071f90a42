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

    public static Application getApplication() {
        return application;
    }
}
