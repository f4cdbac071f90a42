/*
 * Checks that DislikeClosedCallback.onItemClickClosed does not do its work on the calling thread
 * but posts it to the main looper. Once the looper runs, the callback first calls the close action
 * it was given. It then notifies every listener in TTDislikeListView's static LISTENERS list with
 * a reason code and the ad key.
 */
package com.bytedance.sdk.openadsdk.multipro.aidl.dislike;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.dislike.TTDislikeListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Job 8 (the part built): a dislike close coming over the binder closes the banner and tells the dislike list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DislikeClosedCallbackTest {
    @Test
    public void closeReachesTheBannerOnTheMainThread() throws Exception {
        final List<String> seen = new ArrayList<>();
        // Writing "reason:key" checks both values and, together with "closed", the order of the
        // two notifications.
        TTDislikeListView.CloseListener l = (reason, key) -> seen.add(reason + ":" + key);
        // LISTENERS is a static list shared by all tests, so the finally block removes this
        // listener even when an assertion fails.
        TTDislikeListView.LISTENERS.add(l);
        try {
            new DislikeClosedCallback("ad-7", () -> seen.add("closed")).onItemClickClosed();
            assertEquals(0, seen.size()); // posted, not run inline
            shadowOf(Looper.getMainLooper()).idle();
            // The close action runs before the listeners; the listener gets reason 6 and the key
            // "ad-7" handed to the constructor.
            assertEquals(List.of("closed", "6:ad-7"), seen);
        } finally {
            TTDislikeListView.LISTENERS.remove(l);
        }
    }
}
