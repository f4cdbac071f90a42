/* Stand-in for the Kotlin standard library's per-thread java.util.Random holder that the app.random copy uses. */
package app.random

class RandomThreadLocal : ThreadLocal<java.util.Random>() {
    override fun initialValue(): java.util.Random = java.util.Random()
}
