/*
 * Acts as the context holding no elements: lookups miss, folds return the initial value, and
 * adding a context returns it unchanged.
 */
package coroutines.context

import codec.TextDecoder
import coroutines.context.CoroutineContext.*
import java.io.Serializable

internal object EmptyContext : CoroutineContext, Serializable {
    private const val serialVersionUID: Long = 0
    /**
     * Deserialization returns the existing singleton instead of a new copy.
     */
    private fun readResolve(): Any = EmptyContext

    override fun <E : Element> get(key: Key<E>): E? = null
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R = initial
    override fun plus(context: CoroutineContext): CoroutineContext = context
    override fun minusKey(key: Key<*>): CoroutineContext = this
    override fun hashCode(): Int = 0
    override fun toString(): String = TextDecoder.decode("")
}
