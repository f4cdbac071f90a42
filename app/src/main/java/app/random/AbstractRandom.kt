/*
 * Adapts a java.util.Random from getRandom() to RandomBase; nextBits keeps the upper bitCount bits
 * of one full nextInt().
 */
package app.random

import java.util.Random

abstract class AbstractRandom : RandomBase() {
    override fun nextBits(bitCount: Int): Int =
        getRandom().nextInt().takeUpperBits(bitCount)

    override fun nextInt2(): Int = getRandom().nextInt()

    override fun nextIntBounded(until: Int): Int = getRandom().nextInt(until)

    abstract fun getRandom(): Random
}
