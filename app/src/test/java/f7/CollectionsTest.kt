/*
 * Checks the collection builders, the shared empty instances, ArrayAsCollection and
 * AbstractIterator. The tests cover key order, duplicate keys, insertion order and the
 * single-entry case.
 */
package f7

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test

class CollectionsTest {

    @Test
    fun buildsMapsSetsAndIterates() {
        // A repeated key keeps its first position but takes the last value, so b comes first with
        // 3.
        val map = mapOf("b" to 2, "a" to 1, "b" to 3)
        assertEquals(listOf("b" to 3, "a" to 1), map.entriesToPairs())
        // An empty result is the shared EmptyMap object, not a new map.
        assertSame(EmptyMap, mapOf<String, Int>())
        assertEquals(java.util.Collections.singletonMap("k", 9), listOf("k" to 9).toMap())
        assertEquals(mapOf("x" to 1, "y" to 2), hashMapOf("x" to 1, "y" to 2).toMap())
        // Duplicates are dropped and first-insertion order is kept: 3, 1, 2.
        assertEquals(listOf(3, 1, 2), linkedSetOf(3, 1, 3, 2).toList())
        assertSame(EmptySet, hashSetOf<Int>().normalizeSet())
        assertEquals(setOf(5), setOf(5, 5))
        val wrapped = ArrayAsCollection(arrayOf("p", "q"), isVarargs = false)
        assertEquals(listOf("p", "q"), wrapped.toArray().toList())
        assertFalse(wrapped.contains("r"))

        val countdown = object : AbstractIterator<Int>() {
            var n = 3
            // Each call either hands out one value with setNext or ends the iteration with done.
            override fun computeNext() = if (n > 0) setNext(n--) else done()
        }
        assertEquals(listOf(3, 2, 1), countdown.asSequence().toList())
        // After done, hasNext stays false.
        assertFalse(countdown.hasNext())
    }
}
