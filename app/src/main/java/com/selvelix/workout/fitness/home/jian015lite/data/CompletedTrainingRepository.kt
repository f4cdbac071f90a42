/*
 * Process-wide singleton that passes each completed-training read and write straight to the DAO,
 * adding no caching or threading. Every call blocks, and Room rejects blocking queries on the main
 * thread unless the database was built to allow them.
 */
package com.selvelix.workout.fitness.home.jian015lite.data

import androidx.annotation.Keep
import androidx.annotation.NonNull
import java.util.Calendar

@Keep
class CompletedTrainingRepository private constructor(
    private val completedTrainingDao: CompletedTrainingDao
) {

    private fun Calendar.toFormatDate(): String {
        return "${get(Calendar.YEAR)}${get(Calendar.MONTH)}${get(Calendar.DAY_OF_YEAR)}"
    }

    fun addCompleteTraining(completedTraining: CompletedTraining) {
        completedTrainingDao.add(completedTraining)
    }

    fun getAllData(): List<CompletedTraining> {
        return completedTrainingDao.getAllData()
    }

    fun getDataSize(): Int {
        return completedTrainingDao.getDataSize()
    }

    fun getLastTraining(): CompletedTraining? {
        return completedTrainingDao.getLastTraining()
    }

    fun getTrainingByDate(@NonNull completedTimestamp: Long): List<CompletedTraining> {
        return completedTrainingDao.getTrainingByDate(completedTimestamp)
    }


    companion object {
        @Volatile
        private var instance: CompletedTrainingRepository? = null
        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second check inside synchronized stops two threads from building two instances. The
         * DAO passed on any later call is ignored.
         */
        fun getInstance(completeTrainingDao: CompletedTrainingDao) =
            instance ?: synchronized(this) {
                instance ?: CompletedTrainingRepository(completeTrainingDao)
                    .also { instance = it }
            }
    }

}
