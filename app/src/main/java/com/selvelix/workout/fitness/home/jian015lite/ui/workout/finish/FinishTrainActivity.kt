/*
 * Shows the summary of a just-finished workout and lets the user rate how it felt, start again or
 * finish, and set a training reminder. On creation it records the daily goal on a background
 * coroutine and, if no reminder exists yet, offers one in a dialog. The view model supplies the
 * completed training through LiveData and receives the chosen feeling level, which is saved
 * whenever the screen stops. The reminder path checks notification permission, prefills the time
 * from the last saved reminder, then stores the chosen reminder, schedules its alarm and shows its
 * time and days.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.workout.finish

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import app.util.AdLoader2
import app.util.AudioLogger
import app.util.ReminderScheduler
import app.util.TrainingResources
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.VApp
import com.selvelix.workout.fitness.home.jian015lite.data.AppDatabase
import com.selvelix.workout.fitness.home.jian015lite.data.DailyTrainingGoalRepository
import com.selvelix.workout.fitness.home.jian015lite.data.ReminderAlarmBean
import com.selvelix.workout.fitness.home.jian015lite.data.ReminderAlarmRepository
import com.selvelix.workout.fitness.home.jian015lite.ui.base.ActivitySupport
import com.selvelix.workout.fitness.home.jian015lite.ui.base.BaseDialogFragment
import com.selvelix.workout.fitness.home.jian015lite.ui.reminder.ReminderPermissionFragment
import com.selvelix.workout.fitness.home.jian015lite.ui.reminder.SetReminderDialogFragment
import com.selvelix.workout.fitness.home.jian015lite.view.FontTextView
import overlay.StringDecoder

class FinishTrainActivity : ActivitySupport() {
    /**
     * Assigned near the end of onCreate, after the listeners are attached; the safe calls skip
     * feeling updates made before then.
     */
    private var finishTrainViewModel: FinishTrainViewModel? = null
    /**
     * Day names looked up by numeric index when a saved reminder is shown; the array is loaded on
     * first use.
     */
    private val weekArray by lazy { resources.getStringArray(R.array.week_array) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_finish_train_layout)
        // Record the daily goal, then offer a reminder if none has been configured yet
        GlobalScope.launch(Dispatchers.IO) {
            val dailyTrainingGoalRepository = DailyTrainingGoalRepository.getInstance(
                AppDatabase.getInstance(applicationContext).dailyTrainingGoalDao()
            )
            dailyTrainingGoalRepository.addDailyGoal()
            val reminderAlarmRepository = ReminderAlarmRepository.getInstance(
                AppDatabase.getInstance(applicationContext).reminderAlarmDao()
            )
            val lastReminderAlarm = reminderAlarmRepository.getLastReminderAlarm()
            // The reminder dialog is offered only when the repository returns no earlier reminder,
            // so it appears once until a reminder is saved.
            val haveConfig = lastReminderAlarm != null
            if (!haveConfig) {
                // Database work stays on the IO dispatcher, while the dialog must be shown from
                // the main thread.
                launch(Dispatchers.Main) {
                    ReminderAlertDialogFragment()
                        .setDialogActionListener(object :
                            BaseDialogFragment.DialogActionListener {
                            override fun onAction(actionId: Int, data: Any?) {
                                if (actionId == R.id.btnSet) {
                                    checkPushSwitchStatus()
                                }
                            }
                        })
                        .setGravity(Gravity.CENTER)
                        .setHeight(334)
                        .setMargin(32)
                        .show(supportFragmentManager)
                }
            }
        }
        findViewById<ImageView>(R.id.ivAddRemind).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                checkPushSwitchStatus()
            }
        })
        findViewById<FontTextView>(R.id.btnAgain).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // RESULT_OK tells the caller to repeat the workout, while the Done button returns
                // RESULT_CANCELED so the caller can tell the two exits apart.
                setResult(RESULT_OK)
                finish()
            }
        })
        findViewById<FontTextView>(R.id.btnDone).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                setResult(RESULT_CANCELED)
                finish()
                AdLoader2.refresh()
            }

        })
        findViewById<RadioGroup>(R.id.rgFeeling).setOnCheckedChangeListener { _, checkedId ->
            AudioLogger.click()
            // Maps each choice to a level from -2 to 2: super hard gives 2, easy 1, appropriate 0,
            // hard -1, super easy -2.
            when (checkedId) {
                R.id.rbSuperHard -> {
                    finishTrainViewModel?.setFeelingLevel(2)
                }
                R.id.rbEasy -> {
                    finishTrainViewModel?.setFeelingLevel(1)
                }
                R.id.rbAppropriate -> {
                    finishTrainViewModel?.setFeelingLevel(0)
                }
                R.id.rbHard -> {
                    finishTrainViewModel?.setFeelingLevel(-1)
                }
                R.id.rbSuperEasy -> {
                    finishTrainViewModel?.setFeelingLevel(-2)
                }
            }
        }
        finishTrainViewModel =
            ViewModelProviders.of(this).get(FinishTrainViewModel::class.java)
        // The observer is attached before getLastTraining is called, so the four summary fields
        // are filled only through this callback and a null value leaves them unchanged.
        finishTrainViewModel?.completedTraining?.observe(this, Observer { completedTraining ->
            AudioLogger.log(StringDecoder.decode("") + completedTraining)
            if (completedTraining != null) {
                findViewById<FontTextView>(R.id.tvDay).text =
                    getString(R.string.day_train_op, completedTraining.dayOfPlan)
                findViewById<TextView>(R.id.tvTime).text =
                    TrainingResources.helper.formatMinutes(completedTraining.costTimeWithRest)
                // toInt drops any fractional part of the calorie value instead of rounding it.
                findViewById<TextView>(R.id.tvCal).text = "${completedTraining.cal.toInt()}"
                findViewById<TextView>(R.id.tvAction).text = "${completedTraining.actionCount}"
            }
        })
        finishTrainViewModel?.getLastTraining()
    }

    override fun onStop() {
        super.onStop()
        // Runs on every stop, so the feeling may be saved more than once if the user leaves the
        // screen and comes back.
        finishTrainViewModel?.setFeeling()
    }

    /**
     * Shared by the first-run dialog and the add-reminder icon, this either opens the reminder
     * picker or, when notifications are off, asks the user to enable them.
     */
    private fun checkPushSwitchStatus() {
        val isEnabled = NotificationManagerCompat.from(VApp.getContext()).areNotificationsEnabled()
        if (isEnabled) {
            GlobalScope.launch(Dispatchers.IO) {
                val reminderAlarmBean = ReminderAlarmBean()
                val lastReminderAlarm =
                    ReminderAlarmRepository.getInstance(AppDatabase.getInstance(VApp.getContext()).reminderAlarmDao())
                        .getLastReminderAlarm()
                // Prefills the picker with the last saved reminder time, or a decoded default when
                // none exists.
                var time = lastReminderAlarm?.time ?: StringDecoder.decode("")
                reminderAlarmBean.time = time
                launch(Dispatchers.Main) {
                    SetReminderDialogFragment(reminderAlarmBean = reminderAlarmBean)
                        .setDialogActionListener(ReminderDialogCallback())
                        .setGravity(Gravity.BOTTOM)
                        .show(supportFragmentManager)
                }
            }
            // Logged as soon as the coroutine is launched, without waiting for the picker to be
            // shown.
            AudioLogger.log(StringDecoder.decode(""))
        } else {
            // Confirming this dialog leads to goSetting, and no reminder is created on this path.
            ReminderPermissionFragment()
                .setDialogActionListener(object : BaseDialogFragment.DialogActionListener {
                    override fun onAction(actionId: Int, data: Any?) {
                        if (actionId == R.id.btnConfirm) {
                            goSetting()
                        }

                    }
                })
                .setGravity(Gravity.CENTER)
                .setMargin(40)
                .show(supportFragmentManager)
            AudioLogger.log(StringDecoder.decode(""))
        }
    }

    // Opens the system settings for this app so notifications can be enabled
    private fun goSetting() {
        val intent = Intent()
        try {
            // From Android O the settings intent gets an action plus the package name and uid as
            // extras; on older versions only the extras are added.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.action = StringDecoder.decode("")
                intent.putExtra(StringDecoder.decode(""), packageName)
                intent.putExtra(StringDecoder.decode(""), applicationInfo?.uid)
            } else {
                intent.putExtra(StringDecoder.decode(""), packageName)
                intent.putExtra(StringDecoder.decode(""), applicationInfo?.uid)
            }
            startActivity(intent)
        } catch (e: Exception) {
            intent.action = StringDecoder.decode("")
            intent.putExtra(StringDecoder.decode(""), packageName)
            startActivity(intent)
        }
    }

    /**
     * Receives the picker's result, and acts only on the save button.
     */
    inner class ReminderDialogCallback : BaseDialogFragment.DialogActionListener {
        override fun onAction(actionId: Int, data: Any?) {
            if (actionId == R.id.btnSave) {
                // The picker passes the edited reminder as data; any other type makes this cast
                // throw.
                val reminderAlarmBean = data as ReminderAlarmBean
                // Save the reminder, schedule it and show the chosen time and days
                GlobalScope.launch(Dispatchers.IO) {
                    ReminderAlarmRepository.getInstance(AppDatabase.getInstance(VApp.getContext()).reminderAlarmDao())
                        .addReminderAlarm(reminderAlarmBean)
                    launch(Dispatchers.Main) {
                        val days = reminderAlarmBean.days
                        // The stored days string is split into index parts, for example parts 1
                        // and 3 become weekArray[1] and weekArray[3] joined by two spaces.
                        val dayIndexes = days.split(StringDecoder.decode(""))
                        // The alarm is scheduled only after the reminder has been written to the
                        // database.
                        startNotify(reminderAlarmBean = reminderAlarmBean)
                        val stringBuilder = StringBuilder()
                        for ((index, day) in dayIndexes.withIndex()) {
                            try {
                                stringBuilder.append(weekArray[day.toInt()])
                                if (index != dayIndexes.size - 1) {
                                    stringBuilder.append("  ")
                                }
                            } catch (e: Exception) {
                            }
                        }
                        findViewById<TextView>(R.id.tvReminder).text = getString(
                            R.string.finish_train_reminder3,
                            reminderAlarmBean.time,
                            stringBuilder.toString()
                        )
                    }
                }
            }
        }
    }

    /**
     * Turns the reminder time into an hour and minute for the scheduler: parts "07" and "30" give
     * setAlarm(7, 30).
     */
    fun startNotify(reminderAlarmBean: ReminderAlarmBean) {
        try {
            val spArray = reminderAlarmBean.time.split(StringDecoder.decode(""))
            val hour = spArray[0].toInt()
            val min = spArray[1].toInt()
            ReminderScheduler.setAlarm(hour, min)
        } catch (e: java.lang.Exception) {
        }
    }
}
