package flow

/**
 * A stream of values delivered to a [FlowCollector].
 */
interface Flow<out T> {
    suspend fun collect(collector: FlowCollector<T>)
}
