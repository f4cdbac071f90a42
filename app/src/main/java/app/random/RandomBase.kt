package app.random

import java.io.Serializable
import kotlin.SinceKotlin
import platform.PlatformSupport

/**
 * Common base of the random number sources. [Default] forwards every call to the platform default source.
 */
@SinceKotlin("1.3")
abstract class RandomBase {
    abstract fun nextBits(bitCount: Int): Int
    abstract fun nextInt2(): Int
    abstract fun nextIntBounded(until: Int): Int

    /** Returns a uniformly distributed random integer from [from] (inclusive) to [until] (exclusive). */
    open fun nextIntRange(from: Int, until: Int): Int {
        checkRange(from, until)

        val n = until - from

        return when {
            /*
               The size of the range overflowed: draw full random integers
               until one of them falls inside the range.
            */
            n <= 0 && n != Int.MIN_VALUE -> {
                var rnd: Int
                do {
                    rnd = nextInt2()
                } while (rnd !in from until until)
                rnd
            }

            /*
               n is a power of 2: take exactly log2(n) random bits.
            */
            (n and -n) == n -> nextBits(floorLog2(n)) + from

            /* Generic case */
            else -> {
                var bits: Int
                var mod: Int
                do {
                    bits = nextInt2() ushr 1 // should be non-negative
                    mod = bits % n
                    /*
                     Reject values from the incomplete last block of size n so the result stays uniform.
                     */
                } while (bits - mod + (n - 1) < 0)
                mod + from
            }
        }
    }

    /**
     * Shared instance of [RandomBase]; every call is forwarded to the platform default random.
     */
    companion object Default : RandomBase(), Serializable {

        private val defaultRandom: RandomBase = PlatformSupport.implementations.defaultRandom()

        override fun nextBits(bitCount: Int): Int =
            defaultRandom.nextBits(bitCount)

        override fun nextInt2(): Int =
            defaultRandom.nextInt2()

        override fun nextIntBounded(until: Int): Int =
            defaultRandom.nextIntBounded(until)

        override fun nextIntRange(from: Int, until: Int): Int =
            defaultRandom.nextIntRange(from, until)

        private fun writeReplace(): Any = SerializedDefault

        object SerializedDefault : Serializable {
            private const val serialVersionUID = 0L

            private fun readResolve(): Any = RandomBase
        }
    }
}
