package flow

import collectors.SafeCollector
import kotlin.coroutines.coroutineContext

/**
 * Base implementation of [Flow] that collects through a [SafeCollector].
 */
abstract class AbstractFlow<T> : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            collectSafely(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }

    /**
     * Performs the actual collection into the given safe [collector].
     */
    abstract suspend fun collectSafely(collector: FlowCollector<T>)
}
