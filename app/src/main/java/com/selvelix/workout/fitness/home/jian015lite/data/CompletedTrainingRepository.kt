package com.selvelix.workout.fitness.home.jian015lite.data

import androidx.annotation.Keep
import androidx.annotation.NonNull
import java.util.Calendar

@Keep
class CompletedTrainingRepository private constructor(
    private val gardenPlantingDao: CompletedTrainingDao
) {

    private fun Calendar.toFormatDate(): String {
        return "${get(Calendar.YEAR)}${get(Calendar.MONTH)}${get(Calendar.DAY_OF_YEAR)}"
    }

    fun addCompleteTraining(completedTraining: CompletedTraining) {
        gardenPlantingDao.add(completedTraining)
    }

    fun getAllData(): List<CompletedTraining> {
        return gardenPlantingDao.getAllData()
    }

    fun getDataSize(): Int {
        return gardenPlantingDao.getDataSize()
    }

    fun getLastTraining(): CompletedTraining? {
        return gardenPlantingDao.getLastTraining()
    }

    fun getTrainingByDate(@NonNull completedTimestamp: Long): List<CompletedTraining> {
        return gardenPlantingDao.getTrainingByDate(completedTimestamp)
    }


    companion object {
        @Volatile
        private var instance: CompletedTrainingRepository? = null
        fun getInstance(completeTrainingDao: CompletedTrainingDao) =
            instance ?: synchronized(this) {
                instance ?: CompletedTrainingRepository(completeTrainingDao)
                    .also { instance = it }
            }
    }

}
