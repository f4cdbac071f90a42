/*
 * Drives the app's launch: the splash shows its permission prompts and then starts MainActivity,
 * whose drawer menu lists eight entries. nextFrom polls for the splash's hand-off by idling the
 * main looper and reading the next started activity every 50 ms until a deadline. The overlay
 * prompt lets the splash move on at once, while the notification prompt holds it until the user
 * answers.
 */
package com.selvelix.workout.fitness.home.jian015lite

import android.app.NotificationManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import androidx.recyclerview.widget.RecyclerView
import com.selvelix.workout.fitness.home.jian015lite.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSettings

/** Idles the main looper until the splash starts an activity or the time is up. */
internal fun nextFrom(splash: SplashActivity, millis: Long): Intent? {
    // The deadline uses wall-clock time, so the sleeps below count towards it.
    val deadline = System.currentTimeMillis() + millis
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        // Returns the first intent the splash started, or null once the deadline has passed.
        shadowOf(splash).nextStartedActivity?.let { return it }
        // The sleep gives work on other threads time to post to the main looper before the next
        // idle.
        Thread.sleep(50)
    }
    return null
}

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    /** The display prompt leads to its setting and does not hold the splash, which goes on to Main and its drawer. */
    @Test
    fun splashLeadsToMainWithItsDrawer() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        assertTrue(app is VApp)
        // With overlay permission off, the splash shows the overlay prompt.
        ShadowSettings.setCanDrawOverlays(false)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val prompt = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Display over other apps", shadowOf(prompt).title)
        // only the notification prompt holds the splash; the ad wait before the go is a hidden setting (0 s here)
        val next = nextFrom(splash, 30_000)
        assertNotNull("Splash started nothing", next)
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        // Pressing the positive button opens the system overlay setting for this package, which
        // the asserts check next.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val setting = shadowOf(splash).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, setting.action)
        assertEquals("package:" + splash.packageName, setting.dataString)
        // Builds Main from the intent the splash sent, so it starts just as it would after the
        // splash.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).create().get()
        val menu = main.findViewById<RecyclerView>(R.id.menuListView)
        assertEquals(8, menu.adapter!!.itemCount)
    }

    @Test
    fun splashWaitsForTheNotificationAnswer() {
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        // Turning notifications off makes the splash show the notification prompt.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Notifications", shadowOf(dialog).title)
        // For 1.5 seconds nothing starts while the prompt is open.
        assertNull(nextFrom(splash, 1_500))
        // Declining still lets the splash go on to Main.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertEquals(MainActivity::class.java.name, nextFrom(splash, 30_000)!!.component!!.className)
    }
}
