/*
 * Formats a byte count with a unit chosen by powers of 1024.
 */
package app.format

import app.strings.StringCodec
import java.text.DecimalFormat

class FileSizeFormatter {

    fun formatFileSize(size: Long): String {
        if (size <= 0) return StringCodec.decode("")

        val units = arrayOf(
            StringCodec.decode(""),
            StringCodec.decode(""),
            StringCodec.decode(""),
            StringCodec.decode(""),
            StringCodec.decode("")
        )

        // This is the whole base-1024 exponent. For example, 1536 gives 1.06, which truncates to
        // 1, so the value shown is 1536 / 1024 = 1.5 with the second unit.
        val digitGroups: Int = (Math.log10(size.toDouble()) / Math.log10(1024.0)).toInt()
        return DecimalFormat(StringCodec.decode("")).format(
            size / Math.pow(
                1024.0,
                digitGroups.toDouble()
            )
        ) + " " + units[digitGroups]
    }
}
