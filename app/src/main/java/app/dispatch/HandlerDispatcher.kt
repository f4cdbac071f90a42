/*
 * Runs coroutines by posting them to an Android Handler, or runs them in place when already on the
 * handler's looper. A regular instance is paired with an immediate twin that shares its handler
 * and name. Delays post a runnable that resumes the continuation directly, and that runnable is
 * removed if the continuation is cancelled.
 */
package app.dispatch

import android.os.Handler
import android.os.Looper
import app.encoding.TextCodec
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.CoroutineContext

@OptIn(InternalCoroutinesApi::class)
class HandlerDispatcher(
    private val handler: Handler,
    private val name: String?,
    private val invokeImmediately: Boolean
) : CoroutineDispatcherBase(), Delay {

    constructor(handler: Handler, name: String? = null) : this(handler, name, false)

    /**
     * This is set before immediate is computed. An immediate instance points at itself, which
     * stops its twin from building yet another twin.
     */
    @Volatile
    private var _immediate: HandlerDispatcher? =
        if (invokeImmediately) this else null

    override val immediate: HandlerDispatcher =
        _immediate
            ?: HandlerDispatcher(handler, name, true).also {
                _immediate = it
            }

    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val block = ResumeRunnable(continuation, this)
        // Clamp the delay to Long.MAX_VALUE / 2
        val delay = timeMillis.coerceAtMost(Long.MAX_VALUE / 2)
        // The capped delay is posted. Cancelling the continuation removes this exact runnable, so
        // it never resumes a cancelled coroutine.
        handler.postDelayed(block, delay)
        continuation.invokeOnCancellation { handler.removeCallbacks(block) }
    }

    private class ResumeRunnable(
        private val continuation: CancellableContinuation<Unit>,
        private val dispatcher: HandlerDispatcher
    ) : Runnable {
        override fun run() = with(continuation) { dispatcher.resumeUndispatched(Unit) }
    }

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        handler.post(block)
    }

    override fun equals(other: Any?): Boolean = other is HandlerDispatcher && other.handler === handler

    override fun hashCode(): Int = System.identityHashCode(handler)

    /**
     * Only the immediate variant skips dispatch, and only when the call comes from the handler's
     * own looper thread.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        return !invokeImmediately || Looper.myLooper() != handler.looper
    }

    override fun toString(): String = toStringInternalImpl() ?: run {
        var s: String = name ?: handler.toString()
        if (invokeImmediately) s += TextCodec.decode("")
        s
    }
}
