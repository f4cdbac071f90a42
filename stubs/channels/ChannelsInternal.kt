/* Stand-in for kotlinx-coroutines' internal cancelConsumed: cancels a consumed channel, passing on the failure. */
package channels

import kotlinx.coroutines.CancellationException

fun ReceiveChannel<*>.cancelConsumed(cause: Throwable?) {
    // The wrapper gets a null message here, whereas kotlinx-coroutines gives it a fixed text.
    cancel(cause?.let { it as? CancellationException ?: CancellationException(null, it) })
}
