/*
 * Loads training plan models from JSON assets into four category lists when the ViewModel is
 * built, and exposes LiveData for the latest completed training, the goal-set flag and this week's
 * daily goals keyed by day of week. The init block parses the assets synchronously, reads the
 * preference flag once, then starts getWeekDay. The UI must call getLastTraining itself to fill
 * completedTraining. Database work runs on Dispatchers.IO inside viewModelScope and publishes with
 * postValue, so it is cancelled when the ViewModel is cleared.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.workout

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.AssetReader
import app.util.DateUtils2
import app.util.PreferenceStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvelix.workout.fitness.home.jian015lite.VApp
import com.selvelix.workout.fitness.home.jian015lite.data.AppDatabase
import com.selvelix.workout.fitness.home.jian015lite.data.CompletedTraining
import com.selvelix.workout.fitness.home.jian015lite.data.CompletedTrainingRepository
import com.selvelix.workout.fitness.home.jian015lite.data.DailyTrainingGoal
import com.selvelix.workout.fitness.home.jian015lite.data.DailyTrainingGoalRepository
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.TrainingPlanModel
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import overlay.StringDecoder

class WorkoutViewModel : ViewModel() {


    /**
     * Computed once on first access as a Calendar value from 1 (Sunday) to 7 (Saturday), so it is
     * not refreshed if the ViewModel outlives the day it was first read.
     */
    val dayOfWeek: Int by lazy {
        Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
    }

    private val mCompletedTraining = androidx.lifecycle.MutableLiveData<CompletedTraining>()

    private val mDataList = MutableLiveData<List<List<TrainingPlanModel>>>()

    val completedTraining get() = mCompletedTraining


    val dataList get() = mDataList

    private var mGoalSetStatus = MutableLiveData<Boolean>()

    // Reads return mGoalSetStatus; assignments only replace this property's own field
    var goalSetStatus = MutableLiveData<Boolean>()
        get() = mGoalSetStatus

//    星期键值对
    private var mWeeklyDate = MutableLiveData<Map<Int, DailyTrainingGoal>>()

    // Reads return mWeeklyDate; assignments only replace this property's own field
    var weeklyDate = MutableLiveData<Map<Int, DailyTrainingGoal>>()
        get() = mWeeklyDate


    init {
        val stringList = arrayListOf(
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
            StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode("")
        )
        val data1 = arrayListOf<TrainingPlanModel>()
        val data2 = arrayListOf<TrainingPlanModel>()
        val data3 = arrayListOf<TrainingPlanModel>()
        val data4 = arrayListOf<TrainingPlanModel>()

        // The outer list order is fixed here: index 0 holds abs, 1 buttocks, 2 body and 3
        // stretching plans, whatever order the assets are read in.
        val temData = arrayListOf(data1, data2,data3, data4)

        stringList.forEach {
            val gson = Gson()
            val json = AssetReader.readAsset(it)
            val typeToken: Type =
                object : TypeToken<TrainingPlanModel?>() {
                }.type
            val model: TrainingPlanModel =
                gson.fromJson<TrainingPlanModel>(json,  typeToken)
            // A model whose category matches none of the four constants is dropped without notice.
            if (model.category == TrainingPlanModel.CATEGORY_ABS) {
                data1.add(model)
            } else if (model.category == TrainingPlanModel.CATEGORY_BUTTOCKS) {
                data2.add(model)
            } else if (model.category == TrainingPlanModel.CATEGORY_BODY) {
                data3.add(model)
            } else if (model.category == TrainingPlanModel.CATEGORY_STRETCHING) {
                data4.add(model)
            }
        }

        // This assigns value directly rather than posting, which LiveData only allows on the main
        // thread, so the ViewModel must be constructed there.
        mDataList.value = temData

        // The flag is read only here, so later preference changes are not seen through
        // goalSetStatus.
        mGoalSetStatus.value = PreferenceStore.instance.isFlagSet()
        getWeekDay()
    }

    fun getLastTraining() {
        viewModelScope.launch(Dispatchers.IO) {
            val repository = CompletedTrainingRepository.getInstance(
                AppDatabase.getInstance(VApp.getContext()).completedTrainingDao()
            )
            val completedTraining = repository.getLastTraining()
            // The result is posted only when its id differs from the current one, which spares
            // observers a repeat. A null result against a null value counts as equal, so nothing
            // is posted. The value read here can lag behind a postValue that is still pending.
            if (completedTraining?.id != mCompletedTraining.value?.id) {
                mCompletedTraining.postValue(completedTraining)
            }
        }

    }

//    获取星期几的 键值对
    fun getWeekDay() {
        viewModelScope.launch(Dispatchers.IO) {
            val weekSeven = DateUtils2.helper.getCurrentWeekRange()

            val repository = DailyTrainingGoalRepository.getInstance(
                AppDatabase.getInstance(VApp.getContext()).dailyTrainingGoalDao()
            )
            val list = repository.getDailyGoalByDate(weekSeven.first.dateTime, weekSeven.second.dateTime)
            val map = LinkedHashMap<Int, DailyTrainingGoal>()
            list.forEach {
                val key = it.dayOfWeek
                // When two rows share a dayOfWeek, the later row returned overwrites the earlier.
                // The key keeps its first insertion position in the LinkedHashMap.
                map[key] = it
            }
            mWeeklyDate.postValue(map)
        }
    }

    /**
     * Built once on first access, so the labels stay fixed to the week in which they were first
     * read.
     */
    val weeklyDateStr: List<String> by lazy {
        getWeekDayStr()
    }

    private fun getWeekDayStr(): List<String> {
        val calendar = Calendar.getInstance()
        val current = calendar.firstDayOfWeek
        val format = SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault())
        val list = arrayListOf<String>()
        for (i in 0..6) {
            // Each pass moves the same calendar. With firstDayOfWeek 1 (Sunday), i gives 1..7,
            // Sunday to Saturday of the current week. For later first days the sum goes past 7 and
            // is resolved by the lenient Calendar.
            calendar[Calendar.DAY_OF_WEEK] = current + i
            list.add(format.format(calendar.time))
        }
        return list
    }

}
