package app.lifecycle;

import android.content.Context;

/** Records the start of a tracking session under a name (the time it started). */
public final class StartupConfig {
    private StartupConfig() {
    }

    public static void init(Context context, String name) {
        context.getSharedPreferences("startup", Context.MODE_PRIVATE).edit()
                .putLong("start:" + name, System.currentTimeMillis()).apply();
    }
}
