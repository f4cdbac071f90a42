/*
 * Sets daily repeating RTC_WAKEUP alarms that broadcast ACTION to NotifiReceiver, one alarm for
 * each reminder time in the reminder-alarm repository. setAlarm works out the next time the given
 * hour and minute occur and registers the alarm from that moment. scheduleAllReminders splits each
 * stored time string into hour and minute and calls setAlarm for each one.
 */
package app.util

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import com.selvelix.workout.fitness.home.jian015lite.VApp
import com.selvelix.workout.fitness.home.jian015lite.app.NotifiReceiver
import com.selvelix.workout.fitness.home.jian015lite.data.AppDatabase
import com.selvelix.workout.fitness.home.jian015lite.data.ReminderAlarmRepository
import overlay.Lookup
import java.util.Calendar

object ReminderScheduler {
    val instance get() = this


    val TAG = ReminderScheduler::class.java.simpleName

    val ACTION =Lookup.decode("")


    /**
     * From Android 12 (S) the given flags are replaced by FLAG_IMMUTABLE alone; on older versions
     * they pass through unchanged.
     */
    fun getPendingIntentFlags(flags: Int): Int {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_IMMUTABLE
        } else flags
    }

    fun setAlarm(hour: Int, minute: Int) {
        AudioLogger.e(TAG, "" + hour +Lookup.decode("") + minute)
        val calendar = Calendar.getInstance().clone() as Calendar
        calendar.set(Calendar.HOUR_OF_DAY, hour)
        calendar.set(Calendar.MINUTE, minute)
        calendar.set(Calendar.SECOND, 0)
        // If today's time has passed or is exactly now, the first trigger moves to tomorrow. At
        // 09:30, setAlarm(8, 0) first fires at 08:00 the next day.
        if (calendar.timeInMillis <= System.currentTimeMillis()) calendar.add(Calendar.DAY_OF_MONTH, 1)
        val context = VApp.getInstance()
        val intent = Intent(ACTION)
        intent.setClass(context, NotifiReceiver::class.java)
        intent.setPackage(context.getPackageName());
        // The request code is the minute of the day, so 07:30 gives 450. Each distinct time gets
        // its own PendingIntent, and setting the same time again replaces the earlier alarm.
        val pendingIntent = PendingIntent.getBroadcast(context, hour * 60 + minute, intent, getPendingIntentFlags(0))
        val alarmManager = context.getSystemService(Lookup.decode("")) as AlarmManager
        alarmManager.setRepeating(
            AlarmManager.RTC_WAKEUP,
            calendar.timeInMillis,
            AlarmManager.INTERVAL_DAY,
            pendingIntent
        )
    }

    fun scheduleAllReminders() {
        val reminderAlarmRepository = ReminderAlarmRepository.getInstance(
            AppDatabase.getInstance(VApp.appContext)
        .reminderAlarmDao()
        )
        for (bean in reminderAlarmRepository.getAllReminderAlarm()) {
            val time = bean.time;
            val split = time.split(Lookup.decode(""))
            // Each time string must split into at least two integer parts, or this line throws.
            setAlarm(split[0].toInt(), split[1].toInt())
        }
    }
}
