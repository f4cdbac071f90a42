/*
 * Backs the weekly statistics screen: it keeps the selected week range, loads each day's completed
 * training for that week and the current week's daily goals from the database through
 * repositories, and publishes them as LiveData. currentWeek, lastWeek and nextWeek set the range
 * synchronously and then call loadChartData, which reads that range inside a background coroutine.
 * Database reads run on Dispatchers.Default and results are delivered with postValue, so observers
 * get them on the main thread.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.report

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.util.DateUtils2

import com.selvelix.workout.fitness.home.jian015lite.VApp
import com.selvelix.workout.fitness.home.jian015lite.data.AppDatabase
import com.selvelix.workout.fitness.home.jian015lite.data.CompletedTraining
import com.selvelix.workout.fitness.home.jian015lite.data.CompletedTrainingRepository
import com.selvelix.workout.fitness.home.jian015lite.data.DailyTrainingGoal
import com.selvelix.workout.fitness.home.jian015lite.data.DailyTrainingGoalRepository

import overlay.StringDecoder

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class StatisticsViewModel : ViewModel() {
    // 图表日期
    private val mReportDate = MutableLiveData<Pair<ReportDate, ReportDate>>()

    // 训练图表数据
    private val mChartData = MutableLiveData<List<List<CompletedTraining>>>()

    // 是否正在分析图表数据
    private val calChart = MutableLiveData<Boolean>()

    // 周报数据
    private var mWeeklyDate = MutableLiveData<Map<Int, DailyTrainingGoal>>()

    private var _weeklyDate = MutableLiveData<Map<Int, DailyTrainingGoal>>()

    val chartData: MutableLiveData<List<List<CompletedTraining>>> get() = mChartData

    val reportDate: MutableLiveData<Pair<ReportDate, ReportDate>> get() = mReportDate

    val weeklyDate: MutableLiveData<Map<Int, DailyTrainingGoal>> get() = mWeeklyDate

    // 今天是一周的哪一天：1（星期天）到 7（星期六）
    val dayOfWeek by lazy {
        Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
    }

    /**
     * Built lazily once and holds seven day labels, starting from the locale's first day of the
     * week.
     */
    val weeklyDateStr by lazy {
        getWeekDayStr()
    }

    /**
     * 获取本周的星期几
     */
    private fun getWeekDayStr(): List<String> {
        val calendar = Calendar.getInstance()
        val firstDayOfWeek = calendar.firstDayOfWeek  // 获取当前周的第一天
        val dates = mutableListOf<String>()

        // Each pass moves the same calendar to the i-th day after the locale's first weekday, so
        // the list order follows the locale (Sunday-first or Monday-first).
        for (i in 0..6) {
            calendar.set(Calendar.DAY_OF_WEEK, firstDayOfWeek + i)  // 设置为周几
            // A new formatter is made on each pass, with its pattern taken from the decoder.
            val format = SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault())
            val dateString = format.format(calendar.time)
            dates += dateString
        }
        return dates
    }

    /**
     * 本周
     */
    fun currentWeek() {
        val dateRangePair = DateUtils2.helper.getCurrentWeekRange()
        // Assigned with setValue before loadChartData launches its coroutine, so the coroutine
        // reads this new range; setValue must run on the main thread.
        mReportDate.value = dateRangePair
        loadChartData()
    }

    /**
     * 从数据库获取周计划的数据
     */
    fun getWeekDay() {
        // 耗时操作捏～
        viewModelScope.launch(Dispatchers.Default) {
            val dateRangePair = DateUtils2.helper.getCurrentWeekRange()
            val dao = AppDatabase.getInstance(VApp.getContext()).dailyTrainingGoalDao()
            val repository = DailyTrainingGoalRepository.getInstance(dao)
            // Fetches goals between the current week's start and end instants; this always uses
            // the current week, not the week chosen with lastWeek or nextWeek.
            val weekly = repository.getDailyGoalByDate(
                dateRangePair.first.dateTime,
                dateRangePair.second.dateTime
            )
            // 转换
            val map = mutableMapOf<Int, DailyTrainingGoal>()
            // Keyed by each goal's dayOfWeek; if two goals share a day, the later one in the list
            // replaces the earlier, and no rows yield an empty map.
            weekly.forEach {
                val dayNumber = it.dayOfWeek
                map += (dayNumber to it)
            }
            // postValue is used because this runs off the main thread.
            mWeeklyDate.postValue(map)
        }
    }

    /**
     * 上一周
     */
    fun lastWeek() {
        // Steps back from the start string of the shown range; with no range set yet, the empty
        // fallback is passed on instead.
        val weekStart = mReportDate.value?.first?.dateStr ?: ""
        val weekRange = DateUtils2.helper.getPreviousWeekRange(weekStart)
        mReportDate.value = weekRange
        loadChartData()
    }

    /**
     * 下一周
     */
    fun nextWeek() {
        // Steps forward from the end string of the shown range, with the same empty fallback when
        // nothing is set.
        val weekEnd = mReportDate.value?.second?.dateStr ?: ""
        val weekRange = DateUtils2.helper.getNextWeekRange(weekEnd)
        mReportDate.value = weekRange
        loadChartData()
    }

    val isCalChart: MutableLiveData<Boolean> get() = calChart

    fun setWeeklyDate(weeklyDate: MutableLiveData<Map<Int, DailyTrainingGoal>>) {
        this._weeklyDate = weeklyDate
    }

    /**
     * 按天读取所选周的训练记录
     */
    fun loadChartData() {
        viewModelScope.launch(Dispatchers.Default) {
            val dayTraining = mutableListOf<List<CompletedTraining>>()
            // Read inside the coroutine, so it sees whatever range was assigned before the launch.
            val weekDateString = mReportDate.value?.first?.dateStr
            val weekDates = DateUtils2.helper.getWeekDates(weekDateString.orEmpty())
            // Adds one inner list per returned date, in the helper's order, so chart index i
            // matches the i-th day; a null date list posts an empty outer list.
            weekDates?.forEach {
                val dao = AppDatabase.getInstance(VApp.getContext()).completedTrainingDao()
                val repository = CompletedTrainingRepository.getInstance(dao)
                val training = repository.getTrainingByDate(it.time)
                dayTraining += training
            }
            mChartData.postValue(dayTraining)
        }
    }
}
