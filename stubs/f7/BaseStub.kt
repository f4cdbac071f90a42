/* Stand-in for the open base class that the f7 copy's SubclassStub extends. */
package f7

open class BaseStub
