/*
 * Holds the reminder list for the reminder screen in a LiveData and sends every change through
 * ReminderAlarmRepository. Each write runs on the IO dispatcher. A child coroutine on the Main
 * dispatcher then reloads the whole list with getAllData, so observers of reminderList see what
 * the store holds rather than a locally patched list. The first load starts from init, as soon as
 * the ViewModel is created.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.reminder

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.selvelix.workout.fitness.home.jian015lite.VApp
import com.selvelix.workout.fitness.home.jian015lite.data.AppDatabase
import com.selvelix.workout.fitness.home.jian015lite.data.ReminderAlarmBean
import com.selvelix.workout.fitness.home.jian015lite.data.ReminderAlarmRepository
import overlay.StringDecoder

class ReminderViewModel : ViewModel() {

    /**
     * Only getAllData writes this backing field, and it uses postValue because it runs off the
     * main thread.
     */
    private val mReminders = MutableLiveData<List<ReminderAlarmBean>>()
    val reminderList: LiveData<List<ReminderAlarmBean>>
        get() = mReminders

    init {
        getAllData()
    }

    /**
     * Starts as null, and nothing in this class reads it or changes it.
     */
    var hasPermission: Boolean? = null

    fun addOrChangeReminder(reminderAlarmBean: ReminderAlarmBean) {
        app.util.AudioLogger.init()

        viewModelScope.launch(Dispatchers.IO) {
            ReminderAlarmRepository.getInstance(
                AppDatabase.getInstance(VApp.context).reminderAlarmDao()
            )
                .addReminderAlarm(reminderAlarmBean)
            // This child is launched only after addReminderAlarm returns, so both the reload and
            // the alarm scheduling see the saved row.
            launch(Dispatchers.Main) {
                getAllData()
                // time is stored as "HH<sep>mm"
                val split = reminderAlarmBean.time.split(StringDecoder.decode(""))
                // Throws if time lacks the separator or a part is not numeric; for example,
                // "07<sep>30" gives hour 7 and min 30.
                val hour = split[0].toInt()
                val min = split[1].toInt()
                app.util.ReminderScheduler.instance.setAlarm(hour, min)
            }
        }
    }

    fun deleteReminder(reminderAlarmBean: ReminderAlarmBean?) {
        // A null argument fails the type check, so the call returns without touching the store.
        if (reminderAlarmBean !is ReminderAlarmBean) {
            return
        }

        viewModelScope.launch(Dispatchers.IO) {
            ReminderAlarmRepository.getInstance(
                AppDatabase.getInstance(VApp.context).reminderAlarmDao()
            ).deleteReminder(reminderAlarmBean)
            launch(Dispatchers.Main) {
                getAllData()
            }
        }
    }

    fun getAllData() {
        app.util.AudioLogger.init()

        viewModelScope.launch(Dispatchers.IO) {
            mReminders.postValue(
                ReminderAlarmRepository.getInstance(
                    AppDatabase.getInstance(VApp.context).reminderAlarmDao()
                ).getAllReminderAlarm()
            )
            // postValue applies its value later on the main thread, so the value read here can
            // still be the previous list.
            app.util.AudioLogger.log(StringDecoder.decode("") + mReminders.value)
        }
    }
}
