/* Stand-in for the SDK's dislike list: it hands the close event of an ad to the listeners registered for it. */
package com.bytedance.sdk.openadsdk.dislike;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TTDislikeListView {
    public interface CloseListener {
        void onClose(int reason, String key);
    }

    public static final List<CloseListener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void dispatchClose(int reason, String key) {
        for (CloseListener l : LISTENERS) l.onClose(reason, key);
    }
}
