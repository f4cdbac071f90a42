/*
 * Room entity for one reminder alarm, with an id, a type, day and time strings, and an on or off
 * flag; by default it has type 1 and is switched on.
 */
package com.selvelix.workout.fitness.home.jian015lite.data

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import overlay.StringDecoder

@Keep
@Entity(
    tableName = "reminder_alarm",
)
data class ReminderAlarmBean(
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0,
    var type: Int = 1,
    var days: String = StringDecoder.decode(""),
    var time: String = "",
    var isOpen: Boolean = true
)
