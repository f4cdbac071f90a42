/* Stand-in for the Kotlin standard library's ContinuationInterceptor, made for the coroutines.context copy. */
package coroutines.context

interface ContinuationInterceptor : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<ContinuationInterceptor>
}
