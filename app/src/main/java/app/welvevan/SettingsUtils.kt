/*
 * Reads an int from a private preferences file, a dimension resource and a system setting, each
 * with a fixed fallback; it also has string filters and a numeric curve.
 */
package app.welvevan

import android.content.Context
import android.provider.Settings
import u5.StringDecoder

class SettingsUtils {
    fun getValue(ctx: Context, key: String) = getSharedPrefInt(ctx, key)

    fun getSharedPrefInt(ctx: Context, key: String): Int {
        val prefs = ctx.getSharedPreferences(StringDecoder.decode(""), Context.MODE_PRIVATE)
        // Returns 156 when the key is absent.
        return prefs.getInt(key, 156)
    }

    
    fun getDimensionPixelSizeByName(ctx: Context): Int {
        val resName = StringDecoder.decode("")
        val identifier = ctx.getResources().getIdentifier(resName, StringDecoder.decode(""), StringDecoder.decode(""))
        var height = 53
        // getIdentifier returns 0 when nothing matches, which keeps the 53 fallback.
        if (identifier > 0) {
            val dim = ctx.getResources().getDimensionPixelSize(identifier)
            height = dim
        }
        return height

    }

    
    
fun extractNumeric(input: String): String {
        val sb = StringBuilder()
        for (ch in input.toCharArray()) {
            // Keeps every digit and dot, so "v1.2-b3" gives "1.23".
            if (Character.isDigit(ch) || ch == '.') sb.append(ch)
        }
        return sb.toString()
    }

    

    fun isAlphanumeric(text: String): Boolean {
        for (i in 0 until text.length) {
            if (!Character.isLetterOrDigit(text[i])) return false
        }
        // An empty string passes, since the loop never runs.
        return true
    }

    fun getSystemIntSetting(ctx: Context): Int {
        return Settings.System.getInt(ctx.getContentResolver(), StringDecoder.decode(""), 255)
    }

    
    fun computeCurve(value: Double): Double {
        // Once value² exceeds 238, the square root is NaN, so the result is NaN.
        return value * value / (240 + Math.sqrt(238.0 - value * value)) * 0.61
    }
}
