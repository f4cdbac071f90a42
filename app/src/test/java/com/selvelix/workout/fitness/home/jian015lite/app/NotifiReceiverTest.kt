/*
 * Follows a reminder from scheduling to the receiver. The first test finds `setAlarm`'s broadcasts
 * again by request code, hour × 60 + minute, and hands the stored intent to `NotifiReceiver`. The
 * other tests install `ReminderRows`, a list-backed reminder table, and check when the receiver
 * treats a row as due and how it switches a one-shot row off. `forgetRows` clears the installed
 * table after every test, so a later test never sees an earlier test's rows.
 */
package com.selvelix.workout.fitness.home.jian015lite.app

import android.app.PendingIntent
import android.content.Intent
import app.util.ReminderScheduler
import com.selvelix.workout.fitness.home.jian015lite.data.ReminderAlarmBean
import com.selvelix.workout.fitness.home.jian015lite.data.ReminderRows
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class NotifiReceiverTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Resets the static database and repository instances, so the next test starts with neither.
     */
    @After
    fun forgetRows() = ReminderRows.uninstall()

    /** Today's index as the reminder dialog stores it: Monday = 0 ... Sunday = 6. */
    private val today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7

    @Test
    fun theScheduledAlarmReachesTheReceiverAndStopsAtTheDatabase() {
        // setAlarm builds its broadcast, then stops at the alarm service, whose name is hidden
        assertThrows(NullPointerException::class.java) { ReminderScheduler.setAlarm(7, 30) }
        // a second reminder gets its own broadcast and leaves the first in place
        assertThrows(NullPointerException::class.java) { ReminderScheduler.setAlarm(8, 0) }
        // This must equal `setAlarm`'s intent under `Intent.filterEquals` (same action, component
        // and package), or the lookup below finds nothing.
        val scheduled = Intent(ReminderScheduler.ACTION).setClass(app, NotifiReceiver::class.java).setPackage(app.packageName)
        // `FLAG_NO_CREATE` returns the existing PendingIntent or null. The request code 7 × 60 +
        // 30 = 450 matches the 7:30 alarm, and `savedIntent` is the intent the alarm would
        // deliver.
        val pending = PendingIntent.getBroadcast(app, 7 * 60 + 30, scheduled, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
        val delivered = shadowOf(pending).savedIntent
        // The 8:00 alarm uses code 480, so it exists alongside the 450 one rather than replacing
        // it.
        assertNotNull(PendingIntent.getBroadcast(app, 8 * 60, scheduled, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE))
        // the receiver takes it for its alarm and looks up the reminders: Room refuses the hidden (empty) name
        val stop = assertThrows(IllegalArgumentException::class.java) { NotifiReceiver().onReceive(app, delivered) }
        assertTrue(stop.message!!.contains("name"))
    }

    @Test
    fun aOneShotReminderReadsItsTimeAndIsSwitchedOffOnceMatched() {
        // Type 0 with empty `days` is the one-shot row; its time is the hour and minute written
        // together.
        val rows = ReminderRows.install(ReminderAlarmBean(id = 1, type = 0, days = "", time = "0730", isOpen = true))
        // on the alarm it goes on to read its time, which stops at the hidden (empty) time separator
        val alarm = Intent(ReminderScheduler.ACTION).setClass(app, NotifiReceiver::class.java)
        // The receiver throws before it reaches the switch-off, so the row is still open
        // afterwards.
        assertThrows(NumberFormatException::class.java) { NotifiReceiver().onReceive(app, alarm) }
        assertTrue(rows.rows.single().isOpen)
        val receiver = NotifiReceiver()
        // Setting `matchedAlarm` directly skips the time parsing and tests the switch-off on its
        // own.
        receiver.matchedAlarm = rows.rows.single()
        // The switch-off writes the bean back through the DAO's update, which replaces the row by
        // id; that is why the list shows `isOpen` as false.
        receiver.disableMatchedAlarm()
        assertFalse(rows.rows.single().isOpen)
        // With no open rows left, `hasDueAlarm` returns false without reading any time.
        assertFalse(NotifiReceiver().hasDueAlarm(app))
    }

    @Test
    fun aWeeklyReminderIsDueOnlyOnItsWeekdaysAndNearItsTime() {
        // For example, when today is 2 this gives "013456", every index but today's.
        val otherDays = (0..6).filter { it != today }.joinToString("")
        ReminderRows.install(ReminderAlarmBean(id = 1, type = 1, days = otherDays, time = "0730", isOpen = true))
        // A weekly row whose days exclude today is rejected before its time is read.
        assertFalse(NotifiReceiver().hasDueAlarm(app))
        // on its weekday it goes on to read the time, which stops at the hidden (empty) time separator
        ReminderRows.install(ReminderAlarmBean(id = 2, type = 1, days = "$today", time = "0730", isOpen = true))
        assertThrows(NumberFormatException::class.java) { NotifiReceiver().hasDueAlarm(app) }
        // the time rule itself: due within two minutes either side
        val now = Calendar.getInstance()
        val receiver = NotifiReceiver()
        val h = now.get(Calendar.HOUR_OF_DAY)
        val m = now.get(Calendar.MINUTE)
        // The current hour and minute give at most 120 000 ms; the same minute one hour later
        // gives more.
        assertTrue(receiver.millisUntilTime(h, m) <= 2 * 60 * 1000)
        assertTrue(receiver.millisUntilTime((h + 1) % 24, m) > 2 * 60 * 1000)
    }
}
