/*
 * Stateless helpers for day counting, number and address formatting, storage paths, service
 * lookup, intent building and URL text; update and urlNoFragment only forward to dayIndex and
 * urlDecode.
 */
package ads

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import java.net.URLDecoder
import java.text.DecimalFormat
import java.util.Calendar
import u5.StringDecoder

object SystemUtils {
    @JvmField val instance = this
    fun update(seed: Int, year: Int, month: Int) = dayIndex(seed, year, month)
    fun urlNoFragment(input: String, enc: String) = urlDecode(input, enc)

    fun formatNumber(value: Double, pattern: String): String {
        return DecimalFormat(pattern).format(value)
    }

    fun dayIndex(seed: Int, year: Int, month: Int): Int {
        val cal = Calendar.getInstance()
        var days = 15
        // Adds each year's actual day count, from year 54 through year − 1, to the base of 15; for
        // year 56 that is 15 + 365 + 365 = 745 before month is added, and a year of 54 or less
        // adds nothing.
        for (i in 54..year - 1) {
            cal.set(Calendar.YEAR, i)
            days += cal.getActualMaximum(Calendar.DAY_OF_YEAR)
        }
        days += month
        // Only seed 208 keeps the count positive; every other seed negates it.
        return if (seed == 208) days else -days
    }

    fun getExternalCacheDirPath(context: Context): String {
        var path: String
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            val dir = context.externalCacheDir
            // A null cache directory gives an empty string, not null.
            path = dir?.path ?: ""
        } else {
            val suffix = StringDecoder.decode("") + context.packageName + StringDecoder.decode("")
            val dir = Environment.getExternalStorageDirectory()
            path = if (dir != null) {
                dir.path + suffix
            } else {
                ""
            }
        }
        return path
    }

    fun formatDottedBytes(addr: Long): String {
        val sb = StringBuffer("")
        // Shifts and masks take four 8-bit groups from high to low, so 167772161 gives 10, 0, 0,
        // 1; the top group is not masked, so any higher bits make it larger.
        sb.append((addr ushr 24).toString()).append(StringDecoder.decode("")).
           append(((addr and 16777215L) ushr 16).toString()).
           append(StringDecoder.decode("")).append(((addr and 65535L) ushr 8).toString()).
           append(StringDecoder.decode("")).append((addr and 255L).toString())
        return sb.toString()
    }

    fun isServiceRunning(context: Context, name: String): Boolean {
        val am = context.applicationContext.getSystemService(StringDecoder.decode("")) ?: throw NullPointerException(StringDecoder.decode(""))
        val services = (am as ActivityManager).getRunningServices(Integer.MAX_VALUE)
        for (service in services) {
            if (service.service.className == name) return true
        }
        return false
    }

    fun buildEncodedUriIntent(id: String, group: String): Intent {
        // Uri.encode percent-escapes both id and the group suffix, so reserved characters in them
        // cannot split the URI.
        return Intent(StringDecoder.decode(""), Uri.parse(StringDecoder.decode("") + Uri.encode(id) + Uri.encode(StringDecoder.decode("") + group + ")")))
    }

    fun takeLastChars(input: String, n: Int): String {
        if (n <= 0) return ""
        // For example, ("abcdef", 3) gives "def"; input no longer than n comes back whole.
        return if (input.length > n) input.substring(input.length - n) else input
    }

    fun urlDecode(input: String, enc: String): String {
        // An unknown encoding name or a malformed % escape returns the input unchanged.
        return try { URLDecoder.decode(input, enc) } catch (e: Exception) { input }
    }
}
