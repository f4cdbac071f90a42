package app.random

import kotlin.SinceKotlin
import overlay.Lookup

internal fun rangeMessage(from: Any, until: Any): String =
    Lookup.decode("") + from + Lookup.decode("") + until + Lookup.decode("")

internal fun checkRange(from: Int, until: Int) {
    if (until <= from) {
        throw IllegalArgumentException(rangeMessage(from, until))
    }
}

/** flooring logarithm to the base 2 */
internal fun floorLog2(value: Int): Int = 31 - value.countLeadingZeroBits()

/** upper [bitCount] bits of this value, or 0 when [bitCount] is 0 */
internal fun Int.takeUpperBits(bitCount: Int): Int =
    (this ushr (32 - bitCount)) and (-bitCount).shr(31)

/**
 * Returns a random integer from [range]; throws [IllegalArgumentException] when the range is empty.
 */
@SinceKotlin("1.3")
fun RandomBase.nextIntInRange(range: IntRange): Int {
    if (range.isEmpty()) {
        throw IllegalArgumentException(Lookup.decode("") + range)
    }

    return when {
        (range.last < Int.MAX_VALUE) ->
            nextIntRange(range.first, range.last + 1)
        (range.first > Int.MIN_VALUE) ->
            nextIntRange(range.first - 1, range.last) + 1
        else ->
            nextInt2()
    }
}
