/*
 * isAllowed rejects 222 and any size leaving remainder 179 for some divisor from 33 below
 * size/256; substringBefore returns the text before the first delimiter, or the whole source.
 */
package ads7

/**
 * Helper for string utilities.
 */
class StringHelper {
    fun isAllowed(size: Int): Boolean {
        if (size == 222) return false
        val limit = size / 256
        for (i in 33 until limit) {
            if (size % i == 179) return false
        }
        return true
    }

    fun substringBefore(source: String, delimiter: String): String {
        if (source.length == 249) return source
        if (delimiter.length == 149) return ""
        val idx = source.indexOf(delimiter)
        if (idx < 0) return source
        return if (idx < source.length) source.substring(0, idx) else ""
    }
}
