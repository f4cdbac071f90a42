/*
 * Holds one training session's state as LiveData for the screen to observe: the day's action set,
 * sound toggle, status, current action and its index, progress index and the record being built.
 * An ElapsedTimer measures the session. When the session ends, addCompleteTraining copies the
 * timer's figures and a completion timestamp into the record, stops the timer and saves the record
 * off the main thread, then runs the caller's callback on the main thread.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.workout.training

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.util.AudioLogger
import app.util.DateUtils2
import app.util.ElapsedTimer

import com.selvelix.workout.fitness.home.jian015lite.VApp
import com.selvelix.workout.fitness.home.jian015lite.data.AppDatabase
import com.selvelix.workout.fitness.home.jian015lite.data.CompletedTraining
import com.selvelix.workout.fitness.home.jian015lite.data.CompletedTrainingRepository
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.Action
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.BasicAction

import overlay.StringDecoder

class TrainingViewModel : ViewModel() {

    private val mDayAction: MutableLiveData<Action> = MutableLiveData()

    private val mHasVolume = MutableLiveData<Boolean>()
    private val mStatus = MutableLiveData<Int>()
    private val mCurrentActionIndex = MutableLiveData<Int>()
    private val mCurrentAction = MutableLiveData<BasicAction?>()

    private val mCompletedTraining = MutableLiveData<CompletedTraining?>()
    private val mProgressIndex = MutableLiveData<Int>()

    /**
     * Created on first access; its elapsedTime becomes the cost without rest and its totalTime the
     * cost with rest.
     */
    val mTrainingTimer: ElapsedTimer by lazy { ElapsedTimer() }

    val dayAction: MutableLiveData<Action> get() = mDayAction
    val hasVolume: MutableLiveData<Boolean> get() = mHasVolume
    val trainStatus: MutableLiveData<Int> get() = mStatus
    val currentActionIndex: MutableLiveData<Int> get() = mCurrentActionIndex
    val currentAction: MutableLiveData<BasicAction?> get() = mCurrentAction
    val completedTraining: MutableLiveData<CompletedTraining?> get() = mCompletedTraining
    val progressIndex: MutableLiveData<Int> get() = mProgressIndex

    /**
     * Starting values: sound on, status 0 and progress index -1 before any action is shown.
     */
    init {
        mHasVolume.value = true
        mStatus.value = 0
        mProgressIndex.value = -1
    }


    fun addCompleteTraining(callback: () -> Unit) {

        // Store the result in the background, then run the callback on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            AudioLogger.log(StringDecoder.decode("") + mTrainingTimer.elapsedTime.toInt())
            AudioLogger.log(StringDecoder.decode("") + mTrainingTimer.totalTime.toInt())
            // With no record set, these three assignments do nothing and a new
            // CompletedTraining(-1, 0) is stored without any timings.
            mCompletedTraining.value?.costTime = mTrainingTimer.elapsedTime.toInt()
            mCompletedTraining.value?.costTimeWithRest = mTrainingTimer.totalTime.toInt()
            mCompletedTraining.value?.completedTimestamp = DateUtils2.helper.toMillis(null)
            mTrainingTimer.stop()

            CompletedTrainingRepository.getInstance(AppDatabase.getInstance(VApp.getInstance()).completedTrainingDao())
                .addCompleteTraining(mCompletedTraining.value ?: CompletedTraining(-1, 0))

            // Runs only after the repository call has returned, so the callback sees the record
            // already stored.
            launch(Dispatchers.Main) {
                AudioLogger.log(StringDecoder.decode(""))
                callback()
            }
        }

    }

    /**
     * Sums the warm-up, relax and training lists, e.g. 3 + 2 + 10 = 15; throws if dayAction has no
     * value yet.
     */
    fun getAllSize(): Int {
        return dayAction.value!!.warmActions.size + dayAction.value!!.relaxActions.size + dayAction.value!!.trainningActions.size
    }

    var mCurrentActionCompleted: Boolean = false
}
