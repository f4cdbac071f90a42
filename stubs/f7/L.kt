/* Stand-in for the app's minified copy of the Kotlin stdlib's toList (f7 is a partial copy; this member is not in the tree). */
package f7

fun <T> Iterable<T>.L(): List<T> = toList()
