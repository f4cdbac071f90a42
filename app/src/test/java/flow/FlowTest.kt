/*
 * Checks the flow builder, emitAll over a channel, and how cancellation and channel failures reach
 * a collector. ListCollector records each emitted value and then runs an optional hook.
 */
package flow

import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

class FlowTest {
    private class ListCollector<T>(val onValue: suspend (T) -> Unit = {}) : FlowCollector<T> {
        val values = mutableListOf<T>()
        override suspend fun emit(value: T) {
            values += value
            onValue(value)
        }
    }

    @Test
    fun buildsTransformsAndCollects() = runBlocking {
        // The block runs again on each collect, so two collections give two copies of the values.
        val squares = flow { for (i in 1..3) emit(i * i) }
        val out = ListCollector<Int>()
        squares.collect(out)
        squares.collect(out) // each collection runs the block again
        assertEquals(listOf(1, 4, 9, 1, 4, 9), out.values)

        val channel = Channel<String>(3)
        // Two items are buffered in a channel of capacity 3 and then it is closed; emitAll drains
        // both and ends at the close.
        channel.send("a"); channel.send("b"); channel.close()
        val fromChannel = ListCollector<String>()
        flow { emitAll(channel) }.collect(fromChannel)
        assertEquals(listOf("a", "b"), fromChannel.values)
        assertTrue(channel.isClosedForReceive)
    }

    @Test
    fun cancellationStopsAnEndlessFlowAndChannelFailuresReachTheCollector() = runBlocking {
        // The hook cancels the collecting coroutine after 2 is recorded, so the endless loop stops
        // at the next emit and 3 never arrives.
        val seen = ListCollector<Int> { if (it == 2) currentCoroutineContext().cancel() }
        val job = launch { flow { var i = 0; while (true) emit(i++) }.collect(seen) }
        job.join()
        assertTrue(job.isCancelled)
        assertEquals(listOf(0, 1, 2), seen.values)

        val failing = Channel<Int>(1)
        failing.send(1)
        // Closing with a cause delivers the buffered 1 first and then throws the cause out of
        // collect.
        failing.close(IllegalStateException("boom"))
        try {
            flow { emitAll(failing) }.collect(ListCollector())
            fail()
        } catch (e: IllegalStateException) {
            assertEquals("boom", e.message)
        }
    }
}
