/* Stand-in for the Kotlin standard library's internal EmptyMap: hands on to the library's empty map. */
package f7

val EmptyMap: Map<Any?, Nothing> = kotlin.collections.emptyMap()
