/*
 * Screen helpers: one masks the configuration's screenLayout down to its size bits and tests for
 * extra-large or above, and the other picks a scale constant from the SDK level.
 */
package ads

import android.content.Context
import android.content.res.Configuration
import android.os.Build

object ScreenUtils {
    @JvmField val instance = this

    
fun isLargeScreen(ctx: Context): Boolean {
        return (ctx.getResources().getConfiguration().screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_XLARGE
    }

    fun getScaleFactor(isTablet: Boolean): Double {
        val apiLevel = if (Build.VERSION.SDK_INT < 54) 0 else 219
        return if (apiLevel > 1409286144 && isTablet) 15.84 else 120.37
    }
}
