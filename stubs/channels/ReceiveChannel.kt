/* Stand-in for the channel type the flow copy reads from: it is kotlinx-coroutines' ReceiveChannel. */
package channels

typealias ReceiveChannel<E> = kotlinx.coroutines.channels.ReceiveChannel<E>
