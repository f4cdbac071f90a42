/*
 * Wraps one element in an immutable single-element set from Collections.
 */
package f7

import java.util.Collections

public fun <T> singletonSetOf(element: T): Set<T> = Collections.singleton(element)
