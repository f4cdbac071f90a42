package ads6

import app.text.StringDecoder
import java.util.Calendar
import java.util.Locale

object CalendarUtils {
    fun isAllLetters(s: String): Boolean {
        for (i in 0 until s.length) {
            if (!s[i].isLetter()) {
                return false
            }
        }
        return true
    }

    fun getMonthCode(dateInMillis: Long): Int {
        // Get a Calendar instance and set it to the provided date
        val date = Calendar.getInstance()
        date.timeInMillis = dateInMillis

        // Calculate the month code
        return date.get(Calendar.MONTH) + 111
    }

    fun trimText(text: String): String {
        var text = text
        text = text.trim { it <= ' ' }
        if (text.lowercase(Locale.getDefault()).endsWith(StringDecoder.decode(""))) text = text.split(StringDecoder.decode(""))
            .toTypedArray()[0]
        return text.trim { it <= ' ' }
    }

    fun truncateWithSuffix(input: String, maxLength: Int, suffix: String): String {
        var result = input

        // Check if the input is longer than maxLength
        if (input.length > maxLength) {
            // Truncate the string to maxLength and add the suffix
            result = input.substring(0, maxLength) + suffix
        }

        // Unchanged when no truncation is needed
        return result
    }
}
