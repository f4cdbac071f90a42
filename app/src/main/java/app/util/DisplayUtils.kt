/*
 * Converts dp to pixels by scaling against a screen 360 units wide, and reads the display width in
 * pixels. The companion exposes one shared DisplayHelper.
 */
package app.util

import android.util.DisplayMetrics
import android.view.WindowManager
import com.selvelix.workout.fitness.home.jian015lite.VApp
import overlay.Lookup

class DisplayUtils {
    class DisplayHelper {

    // 将dp转换为px具体要看dp或px为多大尺寸的手机
        fun dpToPx(dp: Float): Int {
            // The width comes from DensityUtils, not from getScreenWidth below. On a
            // 1080-pixel-wide screen the factor is 3, so 10 dp gives (10 * 3 + 0.5).toInt() = 30
            // px; the added 0.5 rounds positive values to the nearest pixel.
            val scaledDensity = DensityUtils.getScreenWidth().toFloat() / 360
            return (dp * scaledDensity + 0.5f).toInt()
        }

        /**
         * Returns the full width of the default display in pixels, read through the WindowManager
         * system service.
         */
        fun getScreenWidth(): Int {
            val appContext = VApp.appContext
            val manager = appContext.getSystemService(Lookup.decode("")) as WindowManager
            val dm = DisplayMetrics()
            val defaultDisplay = manager.defaultDisplay
            defaultDisplay.getMetrics(dm)
            return dm.widthPixels
        }

    }

 companion object {
     @JvmField
     val helper: DisplayHelper = DisplayHelper()
     fun dpToPx(dp: Float): Int = helper.dpToPx(dp)
 }
}
