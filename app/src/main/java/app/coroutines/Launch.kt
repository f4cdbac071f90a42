package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/** launch, under the short name the app calls it by. */
fun CoroutineScope.b(context: CoroutineContext, block: suspend CoroutineScope.() -> Unit): Job = launch(context, block = block)
