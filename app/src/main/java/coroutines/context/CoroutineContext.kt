/*
 * Models an immutable keyed set of context elements, where a lone element is itself a one-entry
 * context. Combining two contexts with plus folds each element of the right side into the left,
 * first removing any element with the same key, and rebuilds the chain so that an element found
 * under ContinuationInterceptor stays last.
 */
package coroutines.context

/**
 * 協程上下文是以 [Key] 為索引的一組 [Element] 的持久集合。
 **/
interface CoroutineContext {
    /**
     * 從 [initial] 開始，以 [operation] 依序合併累積值與
     * 此上下文中的每個元素，並返回結果。
     **/
    fun <R> fold(initial: R, operation: (R, Element) -> R): R

    /**
     * 返回此上下文中鍵為 [key] 的元素，若沒有則返回空值。
     **/
    operator fun <E : Element> get(key: Key<E>): E?

    /**
     * 返回去掉鍵為 [key] 的元素後的上下文。
     **/
    fun minusKey(key: Key<*>): CoroutineContext

    /**
     * 協程上下文元素的鍵；元素的 [Element.key] 與給定鍵相等時即為匹配。
     */
    interface Key<E : Element>

    /**
     * 協程上下文的單個元素。一個元素本身是一個單例上下文。
     **/
    interface Element : CoroutineContext {
        /**
         * 上下文中此元素的鍵。
         */
        val key: Key<*>

        override fun <R> fold(initial: R, operation: (R, Element) -> R): R =
            operation(initial, this)

        override operator fun <E : Element> get(key: Key<E>): E? {
            @Suppress("UNCHECKED_CAST")
            return if (this.key == key) this as E else null
        }

        override fun minusKey(key: Key<*>): CoroutineContext =
            if (this.key == key) EmptyContext else this
    }

    /**
     * 返回包含此上下文與 [context] 元素的上下文；
     * 同鍵時以 [context] 中的元素為準。
     **/
    operator fun plus(context: CoroutineContext): CoroutineContext =
        if (context !== EmptyContext) {
            // The fold starts from this context, so elements of context are added one at a time in
            // their fold order.
            context.fold(this) { acc, element ->
                val removed = acc.minusKey(element.key)
                // If nothing else is left, the new element becomes the whole context without
                // wrapping.
                if (removed === EmptyContext) element
                else {
                    // make sure interceptor is always last in the context
                    val interceptor = removed[ContinuationInterceptor]
                    if (interceptor == null) CombinedContext(removed, element)
                    else {
                        val left = removed.minusKey(ContinuationInterceptor)
                        // With the interceptor taken out, the new element goes just before it:
                        // alone when nothing else remains, otherwise after left.
                        if (left === EmptyContext) CombinedContext(element, interceptor)
                        else CombinedContext(CombinedContext(left, element), interceptor)
                    }
                }
            }
        } else this
}
