/*
 * Room access that inserts daily-goal rows and reads them back by a timestamp range.
 */
package com.selvelix.workout.fitness.home.jian015lite.data

import androidx.annotation.Keep
import androidx.annotation.NonNull
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Keep
@Dao
interface DailyTrainingGoalDao {

    /**
     * IGNORE drops, without an error, an insert whose completedTimestamp already exists, because
     * the unique index forbids a duplicate.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun add(dailyTrainingGoal: DailyTrainingGoal)


    /**
     * BETWEEN includes both ends, so rows that equal startDate or endDate are returned.
     */
    @Query("SELECT * FROM daily_training_goal WHERE completedTimestamp BETWEEN (:startDate) AND (:endDate)")
    fun getDailyGoalByDate(@NonNull startDate: Long, @NonNull endDate: Long): List<DailyTrainingGoal>

}
