/*
 * Read-only Collection view over an array that forwards size, membership and iteration to it;
 * toArray passes the isVarargs flag on to copyToArrayOfAny.
 */
package f7

class ArrayAsCollection<T>(val values: Array<T>, val isVarargs: Boolean) : Collection<T> {
    override val size: Int get() = values.size
    override fun isEmpty(): Boolean = values.isEmpty()
    override fun contains(element: T): Boolean = values.contains(element)
    override fun containsAll(elements: Collection<T>): Boolean = elements.all { contains(it) }
    override fun iterator(): Iterator<T> = values.iterator()
    // override toArray for Java interop
    
    fun toArray(): Array<Any?> = values.copyToArrayOfAny(isVarargs)
}
