/*
 * View model that loads the latest completed training on the IO dispatcher into LiveData for the
 * finish screen and holds the feeling level the user picks.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.workout.finish

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.selvelix.workout.fitness.home.jian015lite.VApp
import com.selvelix.workout.fitness.home.jian015lite.data.AppDatabase
import com.selvelix.workout.fitness.home.jian015lite.data.CompletedTraining
import com.selvelix.workout.fitness.home.jian015lite.data.CompletedTrainingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The finish screen's data: the training just completed, and the feeling the user picks for it. */
class FinishTrainViewModel : ViewModel() {
    val completedTraining = MutableLiveData<CompletedTraining?>()
    /**
     * Starts at 0 and changes only through setFeelingLevel.
     */
    var feelingLevel = 0
        private set

    /** Loads the last completed training into completedTraining. */
    fun getLastTraining() {
        // Runs off the main thread, so the result is posted with postValue rather than set;
        // completedTraining can receive null, as its type allows.
        viewModelScope.launch(Dispatchers.IO) {
            val repository = CompletedTrainingRepository.getInstance(
                AppDatabase.getInstance(VApp.getContext()).completedTrainingDao()
            )
            completedTraining.postValue(repository.getLastTraining())
        }
    }

    fun setFeelingLevel(level: Int) {
        feelingLevel = level
    }

    /** Keeps the picked feeling with the training (the first commit stores no feeling column). */
    fun setFeeling() {
        // Reassigning the current value makes LiveData notify its active observers again; setValue
        // must run on the main thread.
        completedTraining.value = completedTraining.value
    }
}
