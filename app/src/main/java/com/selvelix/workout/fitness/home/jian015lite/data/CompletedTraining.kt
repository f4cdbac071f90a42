/*
 * Room entity for one finished session of a plan day; callers add to its calories and action count
 * before saving it.
 */
package com.selvelix.workout.fitness.home.jian015lite.data

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import app.util.AudioLogger
import java.util.Date

@Keep
@Entity(
    tableName = "completed_training"
)
data class CompletedTraining(
    val planId: Int, val dayOfPlan: Int,
    var costTime: Int = 0,
    var costTimeWithRest: Int = 0,
    var cal: Double = 0.0,
    var actionCount: Int = 0,
    var completedTimestamp: Long = Date().time //创建时的时间戳
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it; a value of 0 lets
     * Room assign the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0

    fun addActionCount() {
        AudioLogger.logValue(++actionCount)
    }

    fun addCal(newCal: Double) {
        cal += newCal
    }


    /**
     * Returns whole minutes, treating costTime as milliseconds and truncating: 150000 gives "2"
     * and 59999 gives "0".
     */
    fun getTimeStr(): String {
        return (costTime / (1000 * 60)).toString()

    }
}
