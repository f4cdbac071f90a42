/* Stand-ins for the Kotlin standard library's internal collection helpers that the f7 copy calls. */
package f7

/** A hash capacity that holds [expectedSize] entries without rehashing (load factor 0.75). */
fun mapCapacity(expectedSize: Int): Int =
    if (expectedSize < 3) expectedSize + 1 else (expectedSize / 0.75f + 1f).toInt()

fun <K, V> Map<out K, V>.toSingletonMap(): Map<K, V> =
    with(entries.iterator().next()) { java.util.Collections.singletonMap(key, value) }

@Suppress("UNCHECKED_CAST")
fun <T> Array<out T>.copyToArrayOfAny(isVarargs: Boolean): Array<Any?> =
    if (isVarargs && this.javaClass == Array<Any?>::class.java) this as Array<Any?>
    else java.util.Arrays.copyOf(this, size, Array<Any?>::class.java)
