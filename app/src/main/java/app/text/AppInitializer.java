/*
 * Static access for code without a Context. The application object is read from VApp's static
 * field, and "foreground" means the tracker holds a resumed activity.
 */
package app.text;

import android.app.Application;

/** The Application (VApp) for code that has no Context of its own. */
public final class AppInitializer {
    private AppInitializer() {
    }

    /** An activity of the app is in front. */
    public static boolean isForeground() {
        return app.lifecycle.ActivityTracker.getResumedActivity() != null;
    }

    public static Application getApplication() {
        return com.selvelix.workout.fitness.home.jian015lite.VApp.instance;
    }
}
