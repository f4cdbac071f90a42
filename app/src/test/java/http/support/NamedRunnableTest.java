/*
 * Checks that NamedRunnable renames the thread while execute runs and restores the old name
 * afterwards, even when execute throws.
 */
package http.support;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class NamedRunnableTest {
    @Test
    public void runsUnderItsNameAndRestoresTheThreadName() {
        String before = Thread.currentThread().getName();
        String[] during = new String[1];
        // The name is built from a format and its arguments: "OkHttp %s #%d" with pool and 7 gives
        // "OkHttp pool #7".
        NamedRunnable task = new NamedRunnable("OkHttp %s #%d", "pool", 7) {
            @Override
            public void execute() {
                during[0] = Thread.currentThread().getName();
                throw new IllegalStateException();
            }
        };
        try {
            task.run();
        } catch (IllegalStateException expected) {
            // the name comes back even when the work fails
        }
        assertEquals("OkHttp pool #7", during[0]);
        assertEquals(before, Thread.currentThread().getName());
    }
}
