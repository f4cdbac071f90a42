/*
 * Gives an activity a light or a dark system-bar look. StatusBarHelper makes the status bar
 * transparent and sets its icons light or dark, and the navigation bar is painted white or black
 * to match. setNavigationBarTheme picks between the two.
 */
package app.util

import android.app.Activity
import android.graphics.Color
import android.os.Build

object StatusBarStyler {
    fun setDarkNavigationBar(activity: Activity) {
        StatusBarHelper.setTransparentStatusBar(activity)
        StatusBarHelper.setLightStatusBar(activity, false)
        setNavigationBarColor(activity, Color.BLACK)
    }

    fun setLightNavigationBar(activity: Activity) {
        StatusBarHelper.setTransparentStatusBar(activity)
        StatusBarHelper.setLightStatusBar(activity, true)
        setNavigationBarColor(activity, Color.WHITE)
    }


    fun setNavigationBarColor(activity: Activity, color: Int) {
        // navigationBarColor exists only from Lollipop on, so older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = activity.window
            window.navigationBarColor = color
        }
    }

    fun setNavigationBarTheme(activity: Activity, shouldBeLight: Boolean) {
        if (shouldBeLight) {
            setLightNavigationBar(activity)
        } else {
            setDarkNavigationBar(activity)
        }
    }
}
