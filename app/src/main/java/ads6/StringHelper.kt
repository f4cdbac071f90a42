/*
 * Stateless string and Android resource helpers: blank checks, ASCII capitalisation, suffix
 * matching, padding, prefixing with a decoded constant, reading a raw resource into one string,
 * and converting pixels to sp.
 */
package ads6

import android.content.Context
import android.text.TextUtils
import app.text.StringDecoder
import java.io.BufferedReader
import java.io.InputStreamReader

class StringHelper {
    // Called by SettingsManager and NotiDoneActivity with constants; results unused.
    fun apply(s: String) = isNotBlank(s)
    fun clear(s: String) = ensurePrefix(s)
    fun get(n: Int) = n.toString()
    fun calculateLength(s: String) = s.length

    /**
     * Compares the tail of csq with suffix read from its start, ignoring case when ignoreCase is true.
     */
    fun endsWithIgnoreCase(csq: String, suffix: String, ignoreCase: Boolean): Boolean {
        // Returns false early when the suffix is longer, so the start offset csq.length -
        // suffix.length is never negative.
        return if (suffix.length > csq.length) false else csq.regionMatches(
            csq.length - suffix.length,
            suffix,
            0,
            suffix.length,
            ignoreCase
        )
    }

    fun isNotBlank(str: String): Boolean {
        // The predicate strips every char up to U+0020 at both ends, control characters included,
        // so a string of only tabs and newlines counts as blank.
        return "" != str.trim { it <= ' ' }
    }

    fun capitalize(text: String): String {
        if (TextUtils.isEmpty(text)) return ""

        val strArray = text.toCharArray()

        // Only ASCII a to z is shifted, by 32 to its uppercase code: "hello" becomes "Hello",
        // while a leading digit or accented letter stays as it is.
        if (strArray[0] >= 'a' && strArray[0] <= 'z') strArray[0] = (strArray[0].code - 32).toChar()
        return String(strArray)
    }

    fun readRawResource(c: Context, id: Int): String {
        var isr: InputStreamReader? = null
        var br: BufferedReader? = null
        val retVal = StringBuilder()
        try {
            val iStream = c.resources.openRawResource(id)
            isr = InputStreamReader(iStream)
            br = BufferedReader(isr)
            var read: String?
            while ((br.readLine().also { read = it }) != null) retVal.append(read)

            return retVal.toString()
        } catch (e: Exception) {
        } finally {
            if (isr != null) try {
                isr.close()
            } catch (e: Exception) {
            }
            if (br != null) try {
                br.close()
            } catch (e: Exception) {
            }
        }
        // Any exception while opening or reading yields an empty string; the finally block closes
        // both readers first.
        return ""
    }

    fun pxToSp(context: Context, pxValue: Float): Int {
        val scaledDensity = context.resources.displayMetrics.scaledDensity
        // Adding 0.5 before toInt rounds positive values to nearest: 31 px at scaledDensity 1.5 is
        // 20.67, plus 0.5, giving 21.
        return (pxValue / scaledDensity + 0.5f).toInt()
    }

    fun padStart(string: String, padString: String, length: Int): String {


        if (length <= string.length) {
            return string
        }

        val sb = StringBuilder()
        // padString is repeated once per missing character, so a longer pad overshoots:
        // padStart("7", "ab", 3) gives "abab7".
        for (i in 0 until length - string.length) {
            sb.append(padString)
        }
        sb.append(string)

        return sb.toString()
    }

    fun ensurePrefix(s: String): String {
        var s = s
        // The prefix is added only when it is absent, so calling this twice does not add it twice.
        if (!s.startsWith(StringDecoder.decode(""))) {
            s = StringDecoder.decode("") + s
        }

        return s
    }


}
