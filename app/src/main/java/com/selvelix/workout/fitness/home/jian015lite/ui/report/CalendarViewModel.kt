/*
 * Loads the completed trainings for one date and reduces them to one record per plan day. Calling
 * setReportDate stores the date and starts a new load in viewModelScope each time. The load reads
 * mReportDate, queries the repository, removes duplicates, and posts the result to reportData for
 * observers.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.report

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selvelix.workout.fitness.home.jian015lite.VApp
import com.selvelix.workout.fitness.home.jian015lite.data.AppDatabase
import com.selvelix.workout.fitness.home.jian015lite.data.CompletedTraining
import com.selvelix.workout.fitness.home.jian015lite.data.CompletedTrainingRepository
import f7.L
import app.coroutines.b
import app.coroutines.b1_2

class CalendarViewModel : ViewModel() {

    private val mReportData = MutableLiveData<List<CompletedTraining>>()
    private val mReportDate = MutableLiveData<Long>()
    val reportData: MutableLiveData<List<CompletedTraining>> get() = mReportData

    private fun getChartData() {
        // Runs in viewModelScope, so the load is cancelled when this ViewModel is cleared.
        viewModelScope.b(b1_2.b()) {
            val completeTrainingRepo = CompletedTrainingRepository.getInstance(
                AppDatabase.getInstance(VApp.getInstance()).completedTrainingDao()
            )
            val trainingByDate =
                completeTrainingRepo.getTrainingByDate(mReportDate.value ?: 0)
            val cleanedListMap = mutableMapOf<String, CompletedTraining>()
            trainingByDate.forEach {
                // Records with planId 3 and dayOfPlan 2 share the key "3_2". If their actionCounts
                // are 5 and 8, the record with 8 is kept. On a tie, the record seen first stays.
                val key = "${it.planId}_${it.dayOfPlan}"
                if (cleanedListMap.containsKey(key)) {
                    val value = cleanedListMap[key]
                    if ((value?.actionCount ?: 0) < it.actionCount) {
                        cleanedListMap[key] = it
                    }
                } else {
                    cleanedListMap[key] = it
                }
            }
            // postValue can be called from any thread. mutableMapOf keeps insertion order, so the
            // list follows the order in which each key first appeared.
            mReportData.postValue(cleanedListMap.values.L())
        }
    }

    fun setReportDate(dateTime: Long) {
        // setValue must be called on the main thread, and the value is stored before getChartData
        // reads it.
        mReportDate.value = dateTime
        getChartData()
    }
}
