/* Stand-in for kotlinx-coroutines' internal SafeCollector: hands each value on while the collecting coroutine is active. */
package collectors

import flow.FlowCollector
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.CoroutineContext

class SafeCollector<T>(private val collector: FlowCollector<T>, private val collectContext: CoroutineContext) :
    FlowCollector<T> {
    /**
     * This checks only for cancellation; kotlinx-coroutines also rejects an emit made from another
     * context.
     */
    override suspend fun emit(value: T) {
        currentCoroutineContext().ensureActive()
        collector.emit(value)
    }

    fun releaseIntercepted() {
    }
}
