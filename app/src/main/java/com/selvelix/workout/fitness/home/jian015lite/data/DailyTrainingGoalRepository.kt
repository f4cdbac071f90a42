/*
 * Singleton that records a met daily goal, either for now or for a given date, and reads goals
 * back by a timestamp range. Both add methods take dayOfWeek from a Calendar and store the value
 * from DateUtils2.toMillis. Because of the unique index and the IGNORE insert, only the first
 * record that maps to a given value is kept.
 */
package com.selvelix.workout.fitness.home.jian015lite.data

import androidx.annotation.Keep
import androidx.annotation.NonNull
import app.util.AudioLogger
import app.util.DateUtils2
import overlay.StringDecoder
import java.util.Calendar
import java.util.Date

@Keep
class DailyTrainingGoalRepository private constructor(
    private val dailyTrainingGoalDao: DailyTrainingGoalDao
) {



    /**
     * The weekday comes from the default time zone, and Calendar.DAY_OF_WEEK runs from 1 for
     * Sunday to 7 for Saturday.
     */
    fun addDailyGoal() {
        val cal = Calendar.getInstance()

        val dailyTrainingGoal =
            DailyTrainingGoal(
                dayOfWeek = cal.get(Calendar.DAY_OF_WEEK),
                completedTimestamp = DateUtils2.toMillis(Date())
            )

        dailyTrainingGoalDao.add(dailyTrainingGoal)
    }

    /**
     * The bounds are compared directly with the stored values, which came from
     * DateUtils2.toMillis.
     */
    fun getDailyGoalByDate(@NonNull startDate: Long, @NonNull endDate: Long): List<DailyTrainingGoal> {
        return dailyTrainingGoalDao.getDailyGoalByDate(startDate, endDate)
    }

    /**
     * 某一天的目标达成
     * @param goalDate 目标哪一天达成的日期
     */
    fun addDailyGoal(goalDate: Date) {
        // Setting time from goalDate makes the weekday that of the given date rather than that of
        // today.
        val cal = Calendar.getInstance()
        cal.time = goalDate

        AudioLogger.logMessage(StringDecoder.decode("") + cal.get(Calendar.DAY_OF_WEEK))
        val dailyTrainingGoal =
            DailyTrainingGoal(
                dayOfWeek = cal.get(Calendar.DAY_OF_WEEK),
                completedTimestamp = DateUtils2.toMillis(goalDate)
            )

        dailyTrainingGoalDao.add(dailyTrainingGoal)
    }

    companion object {

        @Volatile
        private var instance: DailyTrainingGoalRepository? = null
        /**
         * The same double-checked locking as the other repositories; only the first DAO passed in
         * is kept.
         */
        fun getInstance(dailyTrainingGoalDao: DailyTrainingGoalDao) =
            instance ?: synchronized(this) {
                instance
                    ?: DailyTrainingGoalRepository(dailyTrainingGoalDao).also { instance = it }
            }
    }

}
