/*
 * Sends each element of a ReceiveChannel to the collector until the channel closes. A close cause
 * is rethrown, and by default the channel is cancelled afterwards.
 */
package flow

import channels.ReceiveChannel
import channels.cancelConsumed

public suspend fun <T> FlowCollector<T>.emitAll(
    channel: ReceiveChannel<T>,
    consume: Boolean
) {
    emitAllImpl(channel, consume)
}

public suspend fun <T> FlowCollector<T>.emitAll(channel: ReceiveChannel<T>) {
    emitAllImpl(channel, true)
}

private suspend fun <T> FlowCollector<T>.emitAllImpl(
    channel: ReceiveChannel<T>,
    consume: Boolean
) {
    checkClosed()
    var cause: Throwable? = null
    try {
        while (true) {
            val result = channel.receiveCatching()
            if (result.isClosed) {
                result.exceptionOrNull()?.let { throw it }
                break
            }
            emit(result.getOrThrow())
        }
    } catch (e: Throwable) {
        cause = e
        throw e
    } finally {
        // cancelConsumed gets the caught error, or null on a normal close. When consume is false,
        // the channel is not cancelled here.
        if (consume) channel.cancelConsumed(cause)
    }
}
