/*
 * Room entity recording one met daily goal as a weekday plus a timestamp, which a unique index
 * limits to one row.
 */
package com.selvelix.workout.fitness.home.jian015lite.data

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Keep
@Entity(
    tableName = "daily_training_goal",
    indices = [Index(value = ["completedTimestamp"], unique = true)]
)
data class DailyTrainingGoal(
    val dayOfWeek: Int, //周几
    val completedTimestamp: Long = 0//完成训练的时间戳
) {
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
}
