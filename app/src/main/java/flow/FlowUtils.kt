package flow

/**
 * Throws the stored close cause only for a ClosedCollector; other collectors pass through.
 */
internal fun FlowCollector<*>.checkClosed() {
    if (this is ClosedCollector) throw closeCause
}
