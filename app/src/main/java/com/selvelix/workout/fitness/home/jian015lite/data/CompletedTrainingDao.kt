/*
 * Room access to completed_training rows: an insert, plus reads of all rows, the row count, the
 * newest row and rows with an exact timestamp.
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
interface CompletedTrainingDao {

    /**
     * REPLACE overwrites a stored row that has the same id; an entity whose id is still 0 gets a
     * new generated id instead.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(completedTraining: CompletedTraining)

    @Query("SELECT * FROM completed_training")
    fun getAllData(): List<CompletedTraining>

    @Query("SELECT COUNT(*) FROM completed_training")
    fun getDataSize(): Int

    /**
     * Picks the newest row by generated id, not by timestamp, and returns null when the table is
     * empty.
     */
    @Query("SELECT * FROM completed_training ORDER BY id DESC LIMIT 1")
    fun getLastTraining(): CompletedTraining?


    @Query("SELECT * FROM completed_training WHERE completedTimestamp = (:completedTimestamp)")
    fun getTrainingByDate(@NonNull completedTimestamp: Long): List<CompletedTraining>
}
