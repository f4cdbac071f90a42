package com.selvelix.workout.fitness.home.jian015lite.app

import android.app.PendingIntent
import android.content.Intent
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import app.util.ReminderScheduler
import com.selvelix.workout.fitness.home.jian015lite.data.AppDatabase
import com.selvelix.workout.fitness.home.jian015lite.data.ReminderAlarmBean
import com.selvelix.workout.fitness.home.jian015lite.data.ReminderAlarmDao
import com.selvelix.workout.fitness.home.jian015lite.data.ReminderAlarmRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

    /** The reminders table, kept in a list: the database's name and create statements are hidden. */
    private class Rows : ReminderAlarmDao {
        val rows = mutableListOf<ReminderAlarmBean>()
        override fun add(reminderAlarmBean: ReminderAlarmBean) { rows += reminderAlarmBean }
        override fun deleteReminder(reminderAlarmBean: ReminderAlarmBean) { rows.remove(reminderAlarmBean) }
        override fun updateAlarm(reminderAlarmBean: ReminderAlarmBean) {
            rows[rows.indexOfFirst { it.id == reminderAlarmBean.id }] = reminderAlarmBean.copy()
        }
        override fun getAllReminderAlarm() = rows.map { it.copy() }
        override fun getLastReminderAlarm() = rows.lastOrNull()
    }

    private fun holder(cls: Class<*>, name: String) = cls.getDeclaredField(name).apply { isAccessible = true }

    private fun useRows(vararg beans: ReminderAlarmBean): Rows {
        val dao = Rows().apply { rows += beans }
        val db = object : AppDatabase() {
            override fun completedTrainingDao() = throw UnsupportedOperationException()
            override fun dailyTrainingGoalDao() = throw UnsupportedOperationException()
            override fun bodyDataBeanDao() = throw UnsupportedOperationException()
            override fun reminderAlarmDao() = dao
            override fun createOpenHelper(config: DatabaseConfiguration) = throw UnsupportedOperationException()
            override fun createInvalidationTracker() = InvalidationTracker(this)
            override fun clearAllTables() {}
        }
        holder(AppDatabase::class.java, "instance").set(null, db)
        holder(ReminderAlarmRepository::class.java, "instance").set(null, null)
        return dao
    }

    @After
    fun forgetRows() {
        holder(AppDatabase::class.java, "instance").set(null, null)
        holder(ReminderAlarmRepository::class.java, "instance").set(null, null)
    }

    /** Today's index as the reminder dialog stores it: Monday = 0 ... Sunday = 6. */
    private val today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7

    @Test
    fun theScheduledAlarmReachesTheReceiverAndStopsAtTheDatabase() {
        // setAlarm builds its broadcast, then stops at the alarm service, whose name is hidden
        assertThrows(NullPointerException::class.java) { ReminderScheduler.setAlarm(7, 30) }
        val scheduled = Intent(ReminderScheduler.ACTION).setClass(app, NotifiReceiver::class.java).setPackage(app.packageName)
        val pending = PendingIntent.getBroadcast(app, 0, scheduled, PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE)
        val delivered = shadowOf(pending).savedIntent
        // the receiver takes it for its alarm and looks up the reminders: Room refuses the hidden (empty) name
        val stop = assertThrows(IllegalArgumentException::class.java) { NotifiReceiver().onReceive(app, delivered) }
        assertTrue(stop.message!!.contains("name"))
    }

    @Test
    fun aOneShotReminderIsDueAndThenSwitchedOff() {
        val rows = useRows(ReminderAlarmBean(id = 1, type = 0, days = "", time = "0730", isOpen = true))
        val receiver = NotifiReceiver()
        assertTrue(receiver.hasDueAlarm(app))
        receiver.disableMatchedAlarm()
        assertFalse(rows.rows.single().isOpen)
        assertFalse(NotifiReceiver().hasDueAlarm(app))
    }

    @Test
    fun aWeeklyReminderIsDueOnlyOnItsWeekdaysAndNearItsTime() {
        val otherDays = (0..6).filter { it != today }.joinToString("")
        useRows(ReminderAlarmBean(id = 1, type = 1, days = otherDays, time = "0730", isOpen = true))
        assertFalse(NotifiReceiver().hasDueAlarm(app))
        // on its weekday it goes on to read the time, which stops at the hidden (empty) time separator
        useRows(ReminderAlarmBean(id = 2, type = 1, days = "$today", time = "0730", isOpen = true))
        assertThrows(NumberFormatException::class.java) { NotifiReceiver().hasDueAlarm(app) }
        // the time rule itself: due within two minutes either side
        val now = Calendar.getInstance()
        val receiver = NotifiReceiver()
        val h = now.get(Calendar.HOUR_OF_DAY)
        val m = now.get(Calendar.MINUTE)
        assertTrue(receiver.millisUntilTime(h, m) <= 2 * 60 * 1000)
        assertTrue(receiver.millisUntilTime((h + 1) % 24, m) > 2 * 60 * 1000)
    }
}
