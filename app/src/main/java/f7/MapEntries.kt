/*
 * Copies a map's entries into a list of pairs: empty maps give emptyList, one-entry maps give
 * listOf, and larger maps give a presized ArrayList in iteration order.
 */
package f7

fun <K, V> Map<out K, V>.entriesToPairs(): List<Pair<K, V>> {
    if (size == 0) return emptyList()
    val iterator = entries.iterator()
    if (!iterator.hasNext()) return emptyList()
    val first = iterator.next()
    if (!iterator.hasNext()) return listOf(first.key to first.value)

    val result = ArrayList<Pair<K, V>>(size)
    result.add(first.key to first.value)
    do {
        val entry = iterator.next()
        result.add(entry.key to entry.value)
    } while (iterator.hasNext())
    return result
}
