/*
 * Turns notifications off through the shadow NotificationManager, then shows `PermissionFragment`.
 * It checks the "off" state text and that tapping the notification row opens the system's
 * app-notification settings for this package.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.permission

import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.selvelix.workout.fitness.home.jian015lite.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionFragmentTest {
    @Test
    fun showsWhatIsMissingAndOpensItsSetting() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // This is set before `show`, so the fragment reads the disabled state when it binds.
        shadowOf(host.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).setNotificationsEnabled(false)
        val dialog = PermissionFragment()
        dialog.show(host.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        val view = dialog.requireView()
        assertEquals(host.getString(R.string.permission_off), view.findViewById<TextView>(R.id.tvNotiState).text.toString())
        view.findViewById<android.view.View>(R.id.llNoti).performClick()
        val opened = shadowOf(host).nextStartedActivity
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, opened.action)
        // `EXTRA_APP_PACKAGE` tells the settings screen which app's notifications to show.
        assertEquals(host.packageName, opened.getStringExtra(Settings.EXTRA_APP_PACKAGE))
    }
}
