/* Stand-in for the SDK's okhttp-shaped HTTP core, carried out with the JDK's HttpURLConnection. */
package com.bytedance.sdk.component.net.core;

import java.util.ArrayList;
import java.util.List;

public final class Headers {
    final List<String> names = new ArrayList<>();
    final List<String> values = new ArrayList<>();

    public int size() { return names.size(); }
    public String name(int i) { return names.get(i); }
    public String value(int i) { return values.get(i); }

    public String get(String name) {
        for (int i = names.size() - 1; i >= 0; i--) if (names.get(i).equalsIgnoreCase(name)) return values.get(i);
        return null;
    }

    void add(String name, String value) {
        names.add(name);
        values.add(value);
    }
}
