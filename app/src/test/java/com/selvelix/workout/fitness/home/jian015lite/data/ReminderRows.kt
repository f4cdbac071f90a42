/*
 * Keeps reminder rows in a plain list behind `ReminderAlarmDao`. `install` places an `AppDatabase`
 * subclass that returns this DAO into AppDatabase's static `instance` field. Reads return copies,
 * so changing a returned bean alters nothing until it goes back through `add` or `updateAlarm`;
 * that is how tests observe the app's writes. `install` also clears ReminderAlarmRepository's
 * cached instance so it is rebuilt on the new database, and `uninstall` clears both.
 */
package com.selvelix.workout.fitness.home.jian015lite.data

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import org.robolectric.util.ReflectionHelpers

/**
 * Test double: the reminders table kept in a list and put where AppDatabase.getInstance finds its database (the
 * real database's name and create statements are hidden, so Room cannot open it).
 */
class ReminderRows : ReminderAlarmDao {
    /**
     * Insertion order is kept, so `getLastReminderAlarm` is the most recently appended row.
     */
    val rows = mutableListOf<ReminderAlarmBean>()
    override fun add(reminderAlarmBean: ReminderAlarmBean) { // insert or replace
        // Id 0 means a new row: it gets the highest id + 1 (ids 1 and 4 give 5; an empty list
        // gives 1). A known id is replaced in place. An unknown id is appended, then that same
        // slot is overwritten with a copy.
        if (reminderAlarmBean.id == 0) rows += reminderAlarmBean.copy(id = (rows.maxOfOrNull { it.id } ?: 0) + 1)
        else rows[rows.indexOfFirst { it.id == reminderAlarmBean.id }.takeIf { it >= 0 } ?: rows.size.also { rows += reminderAlarmBean }] = reminderAlarmBean.copy()
    }
    /**
     * Removes every row with that id; nothing happens if none matches.
     */
    override fun deleteReminder(reminderAlarmBean: ReminderAlarmBean) { rows.removeAll { it.id == reminderAlarmBean.id } }
    override fun updateAlarm(reminderAlarmBean: ReminderAlarmBean) {
        // An unknown id gives index -1, so the list assignment throws `IndexOutOfBoundsException`.
        rows[rows.indexOfFirst { it.id == reminderAlarmBean.id }] = reminderAlarmBean.copy()
    }
    override fun getAllReminderAlarm() = rows.map { it.copy() }
    override fun getLastReminderAlarm() = rows.lastOrNull()?.copy()

    companion object {
        fun install(vararg beans: ReminderAlarmBean): ReminderRows {
            val dao = ReminderRows().apply { rows += beans }
            // All other DAOs throw, so any use outside reminders fails immediately.
            val db = object : AppDatabase() {
                override fun completedTrainingDao() = throw UnsupportedOperationException()
                override fun dailyTrainingGoalDao() = throw UnsupportedOperationException()
                override fun bodyDataBeanDao() = throw UnsupportedOperationException()
                override fun reminderAlarmDao() = dao
                // No open helper is ever made, so Room never touches a real database file.
                override fun createOpenHelper(config: DatabaseConfiguration) = throw UnsupportedOperationException()
                override fun createInvalidationTracker() = InvalidationTracker(this)
                override fun clearAllTables() {}
            }
            ReflectionHelpers.setStaticField(AppDatabase::class.java, "instance", db)
            // The repository's cached instance is dropped so it fetches the new database on its
            // next use.
            ReflectionHelpers.setStaticField(ReminderAlarmRepository::class.java, "instance", null)
            return dao
        }

        fun uninstall() {
            ReflectionHelpers.setStaticField(AppDatabase::class.java, "instance", null)
            ReflectionHelpers.setStaticField(ReminderAlarmRepository::class.java, "instance", null)
        }
    }
}
