/*
 * Sets an activity's status and navigation bars to one of two presets. applyBars picks the preset,
 * and each preset sets the shared status bar colour, then the decor view's system UI flags, then a
 * black or white navigation bar.
 */
package ads6

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import app.text.StringDecoder

object StatusBarUtils {

    fun applyBars(activity: Activity, isLight: Boolean) {
        if (isLight) applyLightBars(activity)
        else applyDarkBars(activity)
    }

    fun applyDarkBars(activity: Activity) {
        applyDefaultStatusColor(activity)
        setLightStatusBar(activity, false)
        setNavigationBarColor(activity, Color.BLACK)
    }

    fun applyLightBars(activity: Activity) {
        applyDefaultStatusColor(activity)
        setLightStatusBar(activity, true)
        setNavigationBarColor(activity, Color.WHITE)
    }

    private fun applyDefaultStatusColor(activity: Activity) {
        setStatusBarColor(activity, Color.parseColor(StringDecoder.decode("")))
    }

    fun setLightStatusBar(activity: Activity, lightBackground: Boolean) {
        // The whole flag set is assigned rather than combined with the current value, so any
        // visibility flags set earlier on the decor view are cleared.
        activity.window.decorView.systemUiVisibility =
            if (lightBackground)
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            else
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    }

    private fun setStatusBarColor(activity: Activity, color: Int) {
        // The window colour setters are only called from Lollipop on; on older releases this call
        // leaves the window unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.window.statusBarColor = color
        }
    }

    private fun setNavigationBarColor(activity: Activity, color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.window.navigationBarColor = color
        }
    }
}
