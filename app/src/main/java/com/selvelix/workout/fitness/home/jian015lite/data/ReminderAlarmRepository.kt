/*
 * Singleton that passes reminder-alarm calls to the DAO unchanged. It offers add, delete and
 * reads, but no method for updateAlarm.
 */
package com.selvelix.workout.fitness.home.jian015lite.data

import androidx.annotation.Keep

@Keep
class ReminderAlarmRepository private constructor(
    private val reminderAlarmDao: ReminderAlarmDao
) {

    /**
     * An alarm with an id that is already stored replaces that row rather than adding a second
     * one.
     */
    fun addReminderAlarm(reminderAlarmBean: ReminderAlarmBean) {
        reminderAlarmDao.add(reminderAlarmBean)
    }

    fun deleteReminder(reminderAlarmBean: ReminderAlarmBean) {
        reminderAlarmDao.deleteReminder(reminderAlarmBean)
    }
    fun getAllReminderAlarm(): List<ReminderAlarmBean> {
        return reminderAlarmDao.getAllReminderAlarm()
    }

    fun getLastReminderAlarm(): ReminderAlarmBean? {
        return reminderAlarmDao.getLastReminderAlarm()
    }

    companion object {
        @Volatile
        private var instance: ReminderAlarmRepository? = null
        /**
         * Double-checked locking builds a single instance, and the DAO arguments on later calls
         * are ignored.
         */
        fun getInstance(reminderAlarmDao: ReminderAlarmDao) =
            instance ?: synchronized(this) {
                instance ?: ReminderAlarmRepository(reminderAlarmDao)
                    .also { instance = it }
            }
    }

}
