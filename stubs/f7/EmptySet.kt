/* Stand-in for the Kotlin standard library's internal EmptySet: hands on to the library's empty set. */
package f7

val EmptySet: Set<Nothing> = kotlin.collections.emptySet()
