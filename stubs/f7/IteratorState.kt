/* Stand-in for the Kotlin standard library's internal iterator state (the f7 copy of AbstractIterator names it). */
package f7

enum class IteratorState { Ready, NotReady, Done, Failed }
