/*
 * Room access to reminder_alarm rows: insert, delete, update, and reads ordered by id.
 */
package com.selvelix.workout.fitness.home.jian015lite.data

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Keep
@Dao
interface ReminderAlarmDao {

    /**
     * REPLACE lets add also overwrite a stored alarm that has the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(reminderAlarmBean: ReminderAlarmBean)

    /**
     * Delete and Update match rows by primary key only; when no stored row has that id, nothing
     * changes.
     */
    @Delete
    fun deleteReminder(reminderAlarmBean: ReminderAlarmBean)
    @Update
     fun updateAlarm(reminderAlarmBean: ReminderAlarmBean)

    @Query("SELECT * FROM reminder_alarm ORDER BY id")
    fun getAllReminderAlarm(): List<ReminderAlarmBean>

    /**
     * Returns the row with the highest id, which is the latest generated one, or null when the
     * table is empty.
     */
    @Query("SELECT * FROM reminder_alarm ORDER BY id DESC LIMIT 1")
    fun getLastReminderAlarm(): ReminderAlarmBean?

}
