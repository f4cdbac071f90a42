/*
 * Passes the library name straight to System.loadLibrary, which throws UnsatisfiedLinkError if it
 * cannot be found.
 */
package loader;

import android.content.Context;

/** Loads a native library by name. */
public final class NativeLoader {
    private NativeLoader() {
    }

    public static void loadLibrary(Context context, String name) {
        System.loadLibrary(name);
    }
}
