/*
 * Gives Room access to body_data: inserts replace conflicting rows, getLastData returns the
 * highest-id row or null when the table is empty, and getAllHistory lists rows in ascending id
 * order.
 */
package com.selvelix.workout.fitness.home.jian015lite.data

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Keep
@Dao
interface BodyDataBeanDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun add(bodyData: BodyDataBean)

    @Query("SELECT * FROM body_data ORDER BY id DESC LIMIT 1")
    fun getLastData(): BodyDataBean?

    @Query("SELECT * FROM body_data ORDER BY id")
    fun getAllHistory(): List<BodyDataBean>
}
