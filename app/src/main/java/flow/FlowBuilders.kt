package flow

import kotlin.BuilderInference
import kotlin.experimental.ExperimentalTypeInference

/**
 * Creates a [Flow] that runs [block] on every collection.
 */
@OptIn(ExperimentalTypeInference::class)
fun <T> flow(
    @BuilderInference block: suspend FlowCollector<T>.() -> Unit
): Flow<T> = SafeFlow(block)
