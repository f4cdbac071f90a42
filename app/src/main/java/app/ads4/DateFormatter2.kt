/*
 * Re-renders a date string in French by parsing it with one pattern and formatting it with
 * another, both built on each call.
 */
package app.ads4

import java.text.SimpleDateFormat
import java.util.Locale
import strings.StringDecoder

object DateFormatter2 {

    fun reformatDateFrench(dateString: String): String {
        return try {
            val french = SimpleDateFormat(StringDecoder.decode(""), Locale.FRENCH)
            val iso = SimpleDateFormat(StringDecoder.decode(""))
            // An unparseable string throws here, and the catch hands back the input unchanged.
            val date = iso.parse(dateString)
            french.format(date)
        } catch (e: Exception) {
            dateString
        }
    }
}
