/*
 * Opens an MMKV store named after a process name and moves a same-named SharedPreferences file
 * into it. openPrefs records the context and name in static fields. openStore then initialises
 * MMKV and opens the store. bindStore imports the old preferences and clears them. All state is
 * static and shared, so each call overwrites the fields set by the one before it.
 */
package ads6;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.tencent.mmkv.MMKV;

import codec.StringDecoder;
import loader.NativeLoader;

public class KvStore {
    public static Context filesContext;
    public static SharedPreferences prefs;
    public static Context appContext;
    public static String kvName;
    public static MMKV mmkv;
    public static MMKV defaultMmkv;
    public static String cachedName;
    public static Context context;
    public static String rootDir;
    public static String processName;
    public static boolean initialized;

    public static String getCachedName() {
        return cachedName;
    }

    public static String setCachedName(String name) {
        cachedName = name;
        return name;
    }

    public static SharedPreferences openPrefs(Context ctx, String name) {
        context = ctx;
        processName = name;
        return openStore(context, processName);
    }

    /**
     * Initialises from the static context field and takes the store ID from processName, so
     * openPrefs must set both first. The returned MMKV serves as the SharedPreferences result.
     */
    public static SharedPreferences openStore(Context ctx, String name) {
        init(context);
        defaultMmkv = MMKV.mmkvWithID(processName);
        bindStore(ctx, name, defaultMmkv);
        return defaultMmkv;
    }

    public static void bindStore(Context ctx, String name, MMKV store) {
        appContext = ctx;
        kvName = name;
        mmkv = store;
        resetPrefs(ctx, name, store);
    }

    /**
     * The synchronized initialized flag makes MMKV.initialize run at most once per process, though
     * filesContext is replaced on every call. On API 19 a custom LibLoader routes native library
     * loading through NativeLoader with the captured context.
     */
    public synchronized static void init(final Context ctx) {
        filesContext = ctx;
        if (initialized) return;
        rootDir = filesContext.getFilesDir().getAbsolutePath() + StringDecoder.decode("");
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            MMKV.initialize(rootDir, new MMKV.LibLoader() {
                @Override
                public void loadLibrary(String name) {
                    setCachedName(name);
                    cacheName(getCachedName());
                }

                public final void cacheName(String libName) {
                    NativeLoader.loadLibrary(ctx, getCachedName());
                }
            });
        } else {
            MMKV.initialize(ctx);
        }
        initialized = true;
    }

    /**
     * Reads appContext and mmkv, which bindStore sets just before this call. Every entry of the
     * named private preferences is copied into MMKV, then the file is cleared with a synchronous
     * commit, so a later call finds nothing left to import.
     */
    public static void resetPrefs(Context ctx, String name, MMKV store) {
        prefs = appContext.getSharedPreferences(name, Context.MODE_PRIVATE);
        mmkv.importFromSharedPreferences(prefs);
        prefs.edit().clear().commit();
    }
}
