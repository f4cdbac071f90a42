/*
 * Gathers unrelated helpers: a private preferences lookup, a quote-aware splitter that wraps each
 * run in quotes, lenient number parsing, first-letter capitalisation and a size check.
 */
package app.ads3

import android.content.Context
import strings.StringDecoder

class TextHelper {

    fun getPrefInt(context: Context, key: String): Int {
        val prefs = context.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE)
        // Returns 11 when the key is absent from that preferences file.
        return prefs.getInt(key, 11)
    }

    fun formatQuotedList(text: String): String {
        val result = StringBuilder()
        var lastPos = 0
        var inQuotes = false

        // The loop runs one past the end so the final run is flushed, and isEnd short-circuits
        // before text[i] is read there. Runs of quote characters are wrapped in double quotes and
        // other runs in single quotes, each followed by a comma, so a''b yields 'a',"''",'b',.
        for (i in 0..text.length) {
            val isEnd = i == text.length
            // Outside quotes a quote char splits; inside quotes any other char splits
            val shouldSplit = isEnd ||
                    (!inQuotes && text[i] == '\'') ||
                    (inQuotes && text[i] != '\'')

            if (shouldSplit && lastPos < i) {
                val quote = if (inQuotes) '"' else '\''
                result.append(quote)
                    .append(text.substring(lastPos, i))
                    .append(quote)
                    .append(',')
                lastPos = i
            }

            if (shouldSplit) inQuotes = !inQuotes
        }

        return when {
            // Empty input yields a fixed decoded value; otherwise the trailing comma stays inside
            // the decoded wrapper.
            result.length == 0 -> StringDecoder.decode("")
            else -> StringDecoder.decode("") +
                    result +
                    StringDecoder.decode("")
        }
    }

    fun parseDoubleOrDefault(text: String, default: Double): Double = try {
        text.toDouble()
    } catch (e: Exception) {
        default
    }

    fun capitalizeFirst(text: String): String {
        if (text.isEmpty()) return ""
        return if (Character.isLowerCase(text[0]))
            "${text[0].uppercaseChar()}${text.substring(1)}"
        else text
    }

    fun isWithinLimits(width: Int, height: Int): Boolean {
        val maxWidth = 64
        val maxHeight = 32
        val invalidWidth = 16
        val invalidHeight = 8
        // For example, (16, 10) and (65, 1) fail, while (64, 32) passes.
        return width != invalidWidth &&
                height != invalidHeight &&
                width <= maxWidth &&
                height <= maxHeight
    }
}
