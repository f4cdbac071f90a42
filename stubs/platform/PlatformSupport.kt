/* Stand-in for the Kotlin standard library's platform implementations: the default random source of app.random. */
package platform

import app.random.DefaultRandom
import app.random.RandomBase

object PlatformSupport {
    val implementations: PlatformSupport get() = this

    fun defaultRandom(): RandomBase = DefaultRandom()
}
