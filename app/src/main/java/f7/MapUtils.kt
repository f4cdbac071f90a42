package f7

import kotlin.SinceKotlin

/**
 * Returns an empty read-only map.
 */
@Suppress("UNCHECKED_CAST")
public fun <K, V> emptyMap(): Map<K, V> = EmptyMap as Map<K, V>

/**
 * Creates a new HashMap with the specified contents, given as a list of pairs
 * where the first component is the key and the second is the value.
 */
public fun <K, V> hashMapOf(vararg pairs: Pair<K, V>): HashMap<K, V> = pairs.toMap(HashMap(mapCapacity(pairs.size)))

/**
 * Creates a new read-only map with the specified contents, given as a list of pairs
 * where the first value is the key and the second is the value.
 * Without pairs, the empty map is returned.
 */
public fun <K, V> mapOf(vararg pairs: Pair<K, V>): Map<K, V> = if (pairs.size > 0) pairs.toMap(LinkedHashMap(mapCapacity(pairs.size))) else emptyMap()

/**
 * Returns the empty map for an empty map, a singleton map for a map with one entry, and the map itself otherwise.
 */
public fun <K, V> Map<K, V>.optimizeReadOnlyMap(): Map<K, V> = when (size) {
    0 -> emptyMap()
    1 -> toSingletonMap()
    else -> this
}

/**
 * Puts all the given pairs into this map.
 */
public fun <K, V> MutableMap<in K, in V>.putAll(pairs: Iterable<Pair<K, V>>) {
    for ((key, value) in pairs) {
        put(key, value)
    }
}

/**
 * Puts all the given pairs into this map.
 */
public fun <K, V> MutableMap<in K, in V>.putAll(pairs: Array<out Pair<K, V>>) {
    for ((key, value) in pairs) {
        put(key, value)
    }
}

/**
 * Allows to put elements of this array of pairs into the given [destination] map.
 *
 * @return the destination map.
 */
public fun <K, V, M : MutableMap<in K, in V>> Array<out Pair<K, V>>.toMap(destination: M): M {
    destination.putAll(this)
    return destination
}

/** Returns a [Map] containing the elements from the given collection. */
public fun <K, V> Iterable<Pair<K, V>>.toMap(): Map<K, V> {
    when (this) {
        is Collection -> return when (size) {
            0 -> emptyMap()
            1 -> mapOf(if (this is List) get(0) else iterator().next())
            else -> toMap(LinkedHashMap(mapCapacity(size)))
        }
        else -> return toMap(LinkedHashMap<K, V>()).optimizeReadOnlyMap()
    }
}

/**
 * Returns a new map copying all key-value pairs from the given map.
 */
@SinceKotlin("1.1")
public fun <K, V> Map<out K, V>.toMap(): Map<K, V> {
    val size = size
    if (size == 0) return emptyMap()
    if (size == 1) return toSingletonMap()
    return copyMap()
}

/**
 * Returns a new [LinkedHashMap] containing all key-value pairs from the original map.
 */
@SinceKotlin("1.1")
public fun <K, V> Map<out K, V>.copyMap(): Map<K, V> {
    return LinkedHashMap(this)
}

/**
 * Populates the given [destination] map with the entries of this collection of pairs
 * where the first component of the pair is the key and the second is the value.
 *
 * @return the destination map.
 */
public fun <K, V, M : MutableMap<in K, in V>> Iterable<Pair<K, V>>.toMap(destination: M): M {
    destination.putAll(this)
    return destination
}
