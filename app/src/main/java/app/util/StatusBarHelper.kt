/*
 * Adjusts an activity's window attributes and decor-view system UI flags so content draws behind a
 * coloured or transparent status bar, navigation is hidden, and layout extends into display
 * cutouts. setImmersive runs the transparent-bar, immersive and cutout steps in that order.
 */
package app.util

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.view.View
import android.view.WindowManager

object StatusBarHelper {
    val instance get() = this

    fun setImmersive(activity: Activity) {
        setTransparentStatusBar(activity)
        setImmersiveMode(activity)
        setCutoutMode(activity)
    }

    fun setImmersiveMode(activity: Activity) {
        // The flags are written to a copy of the layout params, and reassigning attributes is what
        // applies them.
        val configuration = activity.window.attributes.apply {
            systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE
        }
        activity.window.attributes = configuration
    }

    fun setCutoutMode(activity: Activity) {
        // Cutout modes exist only from API 28; on older versions this does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = activity.window.attributes
            lp.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            activity.window.attributes = lp

            val decor = activity.window.decorView
            // ORs into the current decor flags so those set by setStatusBarColor stay in place.
            var option = decor.systemUiVisibility
            option =
                option or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            decor.systemUiVisibility = option
        }
    }


    fun setStatusBarColor(activity: Activity, statusColor: Int) {
        val window = activity.window

        // Before Lollipop a colour cannot be set, so the bar is only made translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            var systemUiVisibility = window.decorView.systemUiVisibility
            systemUiVisibility =
                systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            window.decorView.systemUiVisibility = systemUiVisibility
            window.statusBarColor = statusColor
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }
    }

    fun setTransparentStatusBar(activity: Activity) {
        setStatusBarColor(activity, Color.TRANSPARENT)
    }

    /**
     * Sets light or dark icon to a status bar
     *
     * @param lightIcon true for light icons, false for dark icons
     */
    fun setLightStatusBar(activity: Activity, lightIcon: Boolean) {
        // Assigns the flags instead of ORing them, so hide-navigation and fullscreen flags set
        // earlier are cleared; calling this after setImmersive undoes those flags.
        if (!lightIcon) {
            activity.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            activity.window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }
}
