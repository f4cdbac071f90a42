/*
 * Gives AbstractRandom the Random returned by its RandomThreadLocal's get() on each call.
 */
package app.random

import java.util.Random

class DefaultRandom : AbstractRandom() {
    private val randomHolder = RandomThreadLocal()
    override fun getRandom(): Random = randomHolder.get()
}
