/* Stand-in for the express-ad module's theme broadcast: keeps the registered listeners. */
package com.bytedance.sdk.component.adexpress.theme;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ThemeStatusBroadcastReceiver {
    private final List<ThemeStatusListener> listeners = new CopyOnWriteArrayList<>();

    public void register(ThemeStatusListener listener) {
        if (listener != null) listeners.add(listener);
    }
}
