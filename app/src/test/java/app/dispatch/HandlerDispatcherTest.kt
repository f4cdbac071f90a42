/*
 * Checks that the dispatcher posts coroutine work to its handler instead of running it in place,
 * and that delay resumes through the looper clock. It also checks that its immediate form equals
 * it and skips posting when already on the main thread.
 */
package app.dispatch

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class HandlerDispatcherTest {

    @Test
    fun runsWorkAndDelaysOnTheMainLooper() {
        val dispatcher = HandlerDispatcher(Handler(Looper.getMainLooper()), "main")
        val log = mutableListOf<String>()
        CoroutineScope(dispatcher).launch {
            log += "started on main=" + (Looper.myLooper() == Looper.getMainLooper())
            delay(500)
            log += "after delay"
        }
        assertTrue(log.isEmpty()) // posted, not run in place
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("started on main=true"), log)
        // Advancing the paused looper clock by exactly the delay is what releases the resumed
        // coroutine.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals("after delay", log.last())

        // The plain dispatcher asks to post every time. Its immediate form does not ask here,
        // because under Robolectric the test itself runs on the main looper's thread.
        assertTrue(dispatcher.isDispatchNeeded(dispatcher))
        assertFalse(dispatcher.immediate.isDispatchNeeded(dispatcher))
        assertEquals(dispatcher, dispatcher.immediate)
        assertEquals("main", dispatcher.toString())
    }
}
