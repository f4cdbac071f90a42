/*
 * Draws 200 values from each kind of range and checks that each stays inside. It then checks
 * single-value ranges, takeUpperBits, and that an empty range throws.
 */
package app.random

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RandomTest {

    @Test
    fun drawsInsideEveryKindOfRange() {
        repeat(200) {
            assertTrue(RandomBase.nextIntRange(10, 17) in 10 until 17) // generic case
            assertTrue(RandomBase.nextIntRange(-8, 8) in -8 until 8) // power of two
            assertTrue(RandomBase.nextIntInRange(1..6) in 1..6)
            assertTrue(RandomBase.nextIntRange(-5, Int.MAX_VALUE) >= -5) // overflowing size
        }
        assertEquals(7, RandomBase.nextIntInRange(7..7))
        // The input is 1011 followed by 28 zeros. Its top three bits are 101, so the result is 5.
        assertEquals(0b101, 0b1011_0000_0000_0000_0000_0000_0000_0000.toInt().takeUpperBits(3))
        assertEquals(0, (-1).takeUpperBits(0))
    }

    @Test(expected = IllegalArgumentException::class)
    fun refusesAnEmptyRange() {
        DefaultRandom().nextIntRange(5, 5)
    }
}
