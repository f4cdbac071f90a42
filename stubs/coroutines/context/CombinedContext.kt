/* Stand-in for the Kotlin standard library's CombinedContext, made for the coroutines.context copy: a left context plus one element. */
package coroutines.context

/**
 * Equality here is identity; the standard library's CombinedContext compares elements and prints
 * them as a list.
 */
class CombinedContext(private val left: CoroutineContext, private val element: CoroutineContext.Element) :
    CoroutineContext {

    override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? =
        element[key] ?: left[key]

    override fun <R> fold(initial: R, operation: (R, CoroutineContext.Element) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        if (element[key] != null) return left
        val newLeft = left.minusKey(key)
        return when {
            newLeft === left -> this
            newLeft === EmptyContext -> element
            else -> CombinedContext(newLeft, element)
        }
    }
}
