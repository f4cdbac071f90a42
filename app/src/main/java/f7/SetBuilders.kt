package f7

public fun <T> emptySetOf(): Set<T> = EmptySet

/**
 * Returns a new [HashSet] with the specified elements.
 */
public fun <T> hashSetOf(vararg elements: T): HashSet<T> = elements.toCollection(HashSet(mapCapacity(elements.size)))

/**
 * Returns a new set of given elements, backed by a [LinkedHashSet].
 * The returned set preserves the element iteration order of the original array.
 */
public fun <T> linkedSetOf(vararg elements: T): Set<T> = elements.toCollection(LinkedHashSet(mapCapacity(elements.size)))

/**
 * Returns the empty set for an empty set, a singleton set for a set with one element, and the set itself otherwise.
 */
public fun <T> Set<T>.normalizeSet(): Set<T> {
    return when (size) {
        0 -> emptySetOf()
        1 -> singletonSetOf(iterator().next())
        else -> this
    }
}

/**
 * Returns a read-only [Set] of the given elements, or the empty set when there are none.
 */
public fun <T> setOf(vararg elements: T): Set<T> = if (elements.size > 0) elements.toSet() else emptySetOf()
