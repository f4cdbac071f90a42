/* Stand-in for Firebase's component trace: a named component's creation is a platform trace section. */
package components;

import android.os.Trace;

public final class ComponentTrace {
    public static void push(String name) {
        Trace.beginSection(name);
    }

    public static void pop() {
        Trace.endSection();
    }
}
