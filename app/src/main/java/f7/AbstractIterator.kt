/*
 * Lazy iterator base: hasNext calls the subclass's computeNext on demand, which must call setNext
 * or done, and the value is cached until next consumes it and resets the state to NotReady.
 */
package f7

import overlay.TextDecoder

abstract class AbstractIterator<T> : Iterator<T> {
    @JvmField
    var nextValue: T? = null
    @JvmField
    var state = IteratorState.NotReady

    abstract fun computeNext()

    fun done() {
        state = IteratorState.Done
    }

    fun setNext(value: T) {
        nextValue = value
        state = IteratorState.Ready
    }

    fun tryToComputeNext(): Boolean {
        // Setting Failed first means that a computeNext which throws, or sets nothing, leaves the
        // state at Failed, so later hasNext calls fail the require.
        state = IteratorState.Failed
        computeNext()
        return state == IteratorState.Ready
    }

    override fun hasNext(): Boolean {
        require(state != IteratorState.Failed) { TextDecoder.decode("") }
        return when (state) {
            IteratorState.Done -> false
            IteratorState.Ready -> true
            else -> tryToComputeNext()
        }
    }

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        state = IteratorState.NotReady
        @Suppress("UNCHECKED_CAST")
        return nextValue as T
    }
}
