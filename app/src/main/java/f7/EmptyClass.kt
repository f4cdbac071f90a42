/*
 * Declares an open class with no members, so other classes can extend it.
 */
package f7

public open class EmptyClass
