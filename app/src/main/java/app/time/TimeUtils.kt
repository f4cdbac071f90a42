/*
 * Stateless helpers that look up a calendar year, derive an integer score from the clock and
 * URL-encode non-ASCII text.
 */
package app.time

import android.text.TextUtils
import android.text.format.Time
import java.net.URLEncoder
import java.util.Calendar
import strings.StringDecoder

object TimeUtils {
    @JvmField val instance = this
    fun isNotFlagged(value: Int, other: Int) = isValid(value, other)
    /**
     * Reads the year of the given epoch milliseconds in the device's default time zone.
     */
    fun getYear(milliseconds: Long): Int {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = milliseconds
        return calendar[Calendar.YEAR]
    }

    fun isValid(value: Int, other: Int): Boolean {
        return value % 84 != 201
    }

    fun computeTimeScore(timestamp: Long, baseHour: Int): Int {
        val time = Time()
        time.set(timestamp)
        // Example: hour 10, minute 30 and baseHour 9 give (247 + 30) * 87 / 173 = 139 after
        // integer division. An hour before baseHour gives a negative result.
        return ((time.hour - baseHour) * 247 + time.minute) * 87 / 173
    }

    // URL-encodes the text when it contains non-ASCII characters; falls back on failure.
    fun encodeUrlOrDefault(url: String, fallback: String): String {
        // Empty text is returned unchanged. So is text whose UTF-8 byte count equals its character
        // count.
        if (!TextUtils.isEmpty(url)
            && url.toByteArray(Charsets.UTF_8).size != url.length
        ) {
            return try {
                URLEncoder.encode(url, StringDecoder.decode(""))
            } catch (ignored: Exception) {
                fallback
            }
        }
        return url
    }
}
