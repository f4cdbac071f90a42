/*
 * Declares an open subclass of BaseStub that adds no members.
 */
package f7

public open class SubclassStub : BaseStub()
