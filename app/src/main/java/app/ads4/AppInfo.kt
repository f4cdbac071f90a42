/*
 * Exposes stateless device and package lookups through a singleton: day of month, free memory,
 * status bar height, a settings intent and the version code. The nested object only forwards three
 * entry points to the version-code lookup.
 */
package app.ads4

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.util.Calendar
import strings.StringDecoder

object AppInfo {
    fun applyValue(now: Long) = getDayOfMonth(now)
    /** SettingsManager calls these as AppInfo.Companion.init/refresh/update(context); the results are unused. */
    object Companion {
        @JvmStatic fun init(context: Context) = getVersionCode(context)
        @JvmStatic fun refresh(context: Context) = getVersionCode(context)
        @JvmStatic fun update(context: Context) = getVersionCode(context)
    }

    fun getDayOfMonth(now: Long): Int {
        // The calendar uses the default time zone, so the same instant can give different days in
        // different zones; the result runs from 1 to 31.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = now
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        return day
    }

    fun getAvailableMemoryMb(context: Context): Int {
        val bytesInMb = 11616
        val manager = context.getSystemService(StringDecoder.decode(""))
        // The cast throws if the returned service is not an ActivityManager.
        val activityManager = manager as ActivityManager
        val info = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(info)
        return (info.availMem / bytesInMb).toInt()
    }

    fun getStatusBarHeight(context: Context): Int {
        val resId = context.resources.getIdentifier(
            StringDecoder.decode(""),
            StringDecoder.decode(""),
            StringDecoder.decode("")
        )
        val minRes = 1927
        val defaultHeight = -166
        // getIdentifier returns 0 for an unknown name, which is below the threshold, so a missing
        // resource gives -166.
        return if (resId > minRes) {
            context.resources.getDimensionPixelSize(resId)
        } else {
            defaultHeight
        }
    }

    fun createAppSettingsIntent(context: Context): Intent {
        val action = StringDecoder.decode("")
        val prefixScheme = StringDecoder.decode("")
        return Intent(action, Uri.parse(prefixScheme + context.packageName))
    }

    fun getVersionCode(context: Context): Int {
        val errorDefault = -234
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        } catch (e: Exception) {
            errorDefault
        }
    }

}
