package flow

/**
 * Collector that rethrows [closeCause] on every emission.
 */
internal class ClosedCollector : FlowCollector<Any?> {
    lateinit var closeCause: Throwable

    override suspend fun emit(value: Any?) {
        throw closeCause
    }
}
