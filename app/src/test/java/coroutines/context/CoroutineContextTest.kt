/*
 * Checks how CoroutineContext elements combine: plus, get by key, minusKey and fold. It uses two
 * named elements with their own keys and one interceptor.
 */
package coroutines.context

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class CoroutineContextTest {
    private class Named(val name: String, override val key: CoroutineContext.Key<*>) : CoroutineContext.Element
    private object A : CoroutineContext.Key<Named>
    private object B : CoroutineContext.Key<Named>
    private object Interceptor : ContinuationInterceptor {
        /**
         * Using the ContinuationInterceptor companion as the key is what lets
         * ctx[ContinuationInterceptor] find this element.
         */
        override val key: CoroutineContext.Key<*> get() = ContinuationInterceptor
    }

    private fun names(c: CoroutineContext) =
        c.fold(listOf<String>()) { acc, e -> acc + ((e as? Named)?.name ?: "interceptor") }

    @Test
    fun combinesReplacesAndRemovesKeepingTheInterceptorLast() {
        val a = Named("a", A)
        // fold visits a, then b, then the interceptor, so plus moves the interceptor to the end
        // even though it was added in the middle.
        val ctx = a + Interceptor + Named("b", B)
        assertEquals(listOf("a", "b", "interceptor"), names(ctx))
        assertSame(a, ctx[A])
        assertSame(Interceptor, ctx[ContinuationInterceptor])
        // Adding a new element under key A drops the old one and appends the new one before the
        // interceptor, so b now comes first.
        assertEquals(listOf("b", "a2", "interceptor"), names(ctx + Named("a2", A)))
        assertEquals(listOf("a", "interceptor"), names(ctx.minusKey(B)))
        assertNull(ctx.minusKey(A).minusKey(B)[A])
        // Once both named elements are removed, what is left is the interceptor element itself,
        // not a wrapper around it.
        assertSame(Interceptor, ctx.minusKey(A).minusKey(B))
        // Removing an element's own key leaves an empty context, which folds to nothing.
        assertEquals(listOf<String>(), names(Interceptor.minusKey(ContinuationInterceptor)))
    }
}
