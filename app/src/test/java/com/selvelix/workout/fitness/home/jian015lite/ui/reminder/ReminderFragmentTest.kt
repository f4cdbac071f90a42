package com.selvelix.workout.fitness.home.jian015lite.ui.reminder

import android.app.NotificationManager
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.selvelix.workout.fitness.home.jian015lite.R
import org.junit.Assert.assertEquals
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
        shadowOf(host.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(notificationsOn)
        val page = ReminderFragment()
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
}
