/*
 * Drives the reminder list fragment inside a plain AppCompatActivity. With notifications disabled
 * it shows a permission banner, and following the banner ends with an activity being started. With
 * notifications enabled the banner is gone. With one installed reminder row, the list switches the
 * row, edits it through the set-reminder dialog and deletes it through a confirmation. open sets
 * the notification state before adding the fragment. ReminderRows.install supplies the rows the
 * list shows, and forgetRows uninstalls them after every test. Row changes that do not appear
 * after one idle are awaited with waitFor.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.reminder

import android.app.NotificationManager
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.selvelix.workout.fitness.home.jian015lite.R
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selvelix.workout.fitness.home.jian015lite.data.ReminderAlarmBean
import com.selvelix.workout.fitness.home.jian015lite.data.ReminderRows
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReminderFragmentTest {
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(notificationsOn: Boolean): Pair<AppCompatActivity, ReminderFragment> {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Set before the fragment is added, so its first view setup already sees the chosen
        // notification state.
        shadowOf(host.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(notificationsOn)
        val page = ReminderFragment()
        // commitNow attaches the fragment at once, and the idle that follows runs whatever it
        // posted while starting.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        idle()
        return host to page
    }

    @Test
    fun notificationsOffShowTheBannerThatLeadsToTheSettings() {
        val (host, page) = open(false)
        val view = page.requireView()
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.llPermission).visibility)
        view.findViewById<View>(R.id.ivOpenReminder).performClick()
        idle()
        // single() also requires that exactly one child fragment, the permission prompt, was
        // opened by the banner.
        val ask = page.childFragmentManager.fragments.single() as ReminderPermissionFragment
        ask.requireView().findViewById<View>(R.id.btnConfirm).performClick()
        idle()
        // the settings intent's action and extras are hidden: it goes out with empty names
        assertNotNull(shadowOf(host).nextStartedActivity)
    }

    @Test
    fun notificationsOnHideTheBanner() {
        val (_, page) = open(true)
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.llPermission).visibility)
    }

    @After
    fun forgetRows() = ReminderRows.uninstall()

    private fun waitFor(what: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        // Alternates looper idles with 20 ms real sleeps for up to 5 seconds. It then asserts once
        // more, so a timeout fails with the condition still false.
        while (!what() && System.currentTimeMillis() < deadline) { idle(); Thread.sleep(20) }
        assertTrue(what())
    }

    @Test
    fun theListSwitchesEditsAndDeletesItsReminders() {
        val rows = ReminderRows.install(ReminderAlarmBean(id = 1, type = 0, days = "", time = "0730", isOpen = true))
        val (_, page) = open(true)
        val list = page.requireView().findViewById<RecyclerView>(R.id.rvReminder)
        // The first row may only be bound after several looper passes, so this waits until its
        // time text view exists.
        waitFor { list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<TextView>(R.id.timeTv) != null }
        // Looks the row up afresh on every call, since a rebind after a change may give position 0
        // a different view.
        fun row() = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("0730", row().findViewById<TextView>(R.id.timeTv).text.toString())

        row().findViewById<View>(R.id.checkIv).performClick()
        // The switch writes straight into the installed rows: isOpen is already false before any
        // idle.
        assertFalse(rows.rows.single().isOpen)
        idle()

        row().performClick()
        idle()
        assertTrue(page.childFragmentManager.fragments.single() is SetReminderDialogFragment)
        // saving writes the row (switched on again); scheduling it then stops at hidden strings (time separator)
        (page.childFragmentManager.fragments.single() as SetReminderDialogFragment).requireView()
            .findViewById<View>(R.id.btnSave).performClick()
        waitFor { rows.rows.single().isOpen }
        idle()

        // A long press opens the delete confirmation, and btn_start confirms it, after which the
        // installed rows end up empty.
        row().performLongClick()
        idle()
        val ask = page.childFragmentManager.fragments.single() as DeleteReminderFragment
        ask.requireView().findViewById<View>(R.id.btn_start).performClick()
        waitFor { rows.rows.isEmpty() }
    }
}
