/*
 * Exercises SDK utilities one test each: a named preferences store, the static TaskQueue, AES and
 * MD5 helpers, PriorityTask ordering, NamedThreadPool and TimedTask. Tests whose work may run on
 * other threads count down a CountDownLatch and wait on it for at most 5 seconds, so a stalled
 * task fails the test instead of hanging it. The logging test sets Logger's static enabled field
 * by reflection and restores it in finally, because that flag is shared process-wide.
 */
package com.bytedance.sdk.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;


import com.bytedance.sdk.component.crypto.AesCrypto;
import com.bytedance.sdk.component.hash.HexUtils;
import com.bytedance.sdk.component.task.PriorityTask;
import com.bytedance.sdk.component.threadpool.NamedRunnable;
import com.bytedance.sdk.component.threadpool.NamedThreadPool;
import com.bytedance.sdk.component.threadpool.TimedTask;
import com.bytedance.sdk.component.utils.Logger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.TimeUnit;

/** Job 9: prefs, the serial queue, AES, MD5, priority tasks and named pools. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilitiesTest {

    @Test
    public void propsPreferencesCommitAndReadBack() {
        Context ctx = RuntimeEnvironment.getApplication();
        // getInstance takes a file name; the editor's chained puts are written together by commit,
        // which reports success.
        PropsPreferences prefs = PropsPreferences.getInstance(ctx, "props_test");
        assertTrue(prefs.createEditor().putString("user", "ann").putInt("runs", 3).commit());
        assertEquals("ann", prefs.getString("user", null));
        assertEquals(3, prefs.getInt("runs", 0));
        assertTrue(prefs.contains("runs"));
        // After the removal the supplied default comes back, showing the key is gone.
        prefs.createEditor().remove("user").commit();
        assertEquals("none", prefs.getString("user", "none"));
    }

    @Test
    public void taskQueueRunsPostedTasksInOrder() throws Exception {
        // Tasks may add to this list off the test thread, hence the synchronized wrapper.
        final List<Integer> seen = Collections.synchronizedList(new ArrayList<>());
        final CountDownLatch done = new CountDownLatch(3);
        for (int i = 0; i < 3; i++) {
            final int n = i;
            // The flag is true only for the first post; the assertion below still requires the
            // three to run in posting order.
            TaskQueue.post(() -> { seen.add(n); done.countDown(); }, i == 0);
        }
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(List.of(0, 1, 2), seen);
    }

    @Test
    public void aesAndMd5StopAtTheirHiddenAlgorithmNames() {
        // The algorithm and charset names are hidden strings (empty here), so the JDK refuses them
        // and both helpers fall back to null, as their catch blocks say.
        assertNull(AesCrypto.encryptEcb("secret", "0123456789abcdef"));
        assertNull(HexUtils.digestString("abc"));
        // the transformation obfuscation itself is a plain XOR of positions 4..6 and undoes itself
        assertEquals("AES/ECB/PKCS5Padding", AesCrypto.xorDecode(AesCrypto.xorDecode("AES/ECB/PKCS5Padding")));
    }

    @Test
    public void priorityTasksSortHighestFirstAndPoolsRunNamedTasks() throws Exception {
        PriorityBlockingQueue<PriorityTask> queue = new PriorityBlockingQueue<>();
        // Priorities go in out of order, 1, 9, 5, so the poll order shows sorting by priority and
        // not by insertion.
        for (int p : new int[]{1, 9, 5}) {
            PriorityTask t = new PriorityTask("t" + p) {
                public void run() {
                }
            };
            t.setPriority(p);
            queue.add(t);
        }
        // The highest priority, 9, comes out first, then 5; the task with 1 stays queued.
        assertEquals(9, queue.poll().getPriority());
        assertEquals(5, queue.poll().getPriority());

        // With one core thread, both the NamedRunnable and a plain method-reference Runnable must
        // run before the latch reaches zero.
        NamedThreadPool pool = new NamedThreadPool.Builder().setThreadName("unit").setCorePoolSize(1).build();
        final CountDownLatch ran = new CountDownLatch(2);
        pool.execute(new NamedRunnable("named") {
            public void run() { ran.countDown(); }
        });
        pool.execute(ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        pool.shutdown();
    }

    @Test
    public void aTaskWithoutAPoolRunsWithDebugLoggingOn() throws Exception {
        Field enabled = Logger.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        // enabled is a static field, so null is passed as the target object.
        enabled.set(null, true);
        try {
            final CountDownLatch ran = new CountDownLatch(1);
            new TimedTask(new NamedRunnable("solo") {
                public void run() { ran.countDown(); }
            }, null).run();
            assertEquals(0, ran.getCount());
        } finally {
            enabled.set(null, false);
        }
    }
}
