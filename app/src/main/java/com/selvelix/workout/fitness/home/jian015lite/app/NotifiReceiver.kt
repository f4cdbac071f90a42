/*
 * Turns a reminder broadcast into a high-priority, full-screen notification with looping sound
 * when a stored reminder is due. onReceive accepts only the scheduler's action and calls
 * handleAlarm. handleAlarm asks hasDueAlarm to scan the reminders; the scan stores a matching
 * one-time reminder in matchedAlarm, and disableMatchedAlarm then reads that field and switches
 * the reminder off. A reminder is due when its hour and minute lie within two minutes of now,
 * before or after. All database reads and writes run synchronously on the receiving thread.
 */
package com.selvelix.workout.fitness.home.jian015lite.app

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import app.util.AudioLogger
import app.util.ReminderScheduler
import com.selvelix.workout.fitness.home.jian015lite.MainActivity
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.VApp
import com.selvelix.workout.fitness.home.jian015lite.data.AppDatabase
import com.selvelix.workout.fitness.home.jian015lite.data.ReminderAlarmBean
import com.selvelix.workout.fitness.home.jian015lite.data.ReminderAlarmRepository
import overlay.StringDecoder
import java.util.Calendar
import kotlin.math.abs

class NotifiReceiver : BroadcastReceiver() {
    val logTag = StringDecoder.decode("")
    /**
     * Only the one-time branch of hasDueAlarm sets this field, so after a weekly match it keeps
     * its previous value.
     */
    var matchedAlarm: ReminderAlarmBean? = null

    override fun onReceive(context: Context, intent: Intent) {

        if (ReminderScheduler.instance.ACTION == intent.action) {
            handleAlarm(context, StringDecoder.decode(""))
        }
    }

    /**
     * 处理闹钟逻辑
     */
    fun handleAlarm(context: Context, alarmName: String) {
        AudioLogger.e(logTag, StringDecoder.decode(""))
        if (hasDueAlarm(context)) {
            AudioLogger.e(logTag, StringDecoder.decode(""))
            showNotification()
            // 禁用已触发的闹钟
            disableMatchedAlarm()
        }
    }

    fun disableMatchedAlarm() {
        // Returns early when this receiver has not matched any one-time reminder.
        if (matchedAlarm == null) return
        // The reminder is written back with isOpen false, so later scans skip it.
        matchedAlarm?.isOpen = false
        val reminderAlarmDao = AppDatabase.getInstance(VApp.getAppContext()).reminderAlarmDao()
        reminderAlarmDao.updateAlarm(matchedAlarm!!)
    }

    /**
     * 计算从当前时间到目标时间需要等待的毫秒数
     * @param hour 目标小时
     * @param minute 目标分钟
     * @return 等待的毫秒数
     */
    fun millisUntilTime(hour: Int, minute: Int): Long {
        // The target takes today's date, seconds and milliseconds from now and replaces only the
        // hour and minute. The result is therefore a whole number of minutes and never wraps past
        // midnight, and abs treats past times like future ones. For example, at 08:58:30 a 09:00
        // target becomes 09:00:30 and gives 120000 ms, and at 09:01:30 the same target gives 60000
        // ms. At 23:59 a 00:01 target lies almost a whole day away.
        val now = Calendar.getInstance()

        // 创建目标时间的日历
        val target = (now.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
        }

        // 计算时间差（毫秒）
        return abs(target.timeInMillis - now.timeInMillis)
    }

    /**
     * 检查是否有到时间的闹钟
     * @param context 上下文
     */
    fun hasDueAlarm(context: Context): Boolean {
        // 查询所有闹钟
        val reminderAlarmDao =
            AppDatabase.getInstance(VApp.getAppContext()).reminderAlarmDao()
        // The first due reminder ends the scan with true, so a broadcast produces at most one
        // notification.
        val allReminderAlarm =
            ReminderAlarmRepository.getInstance(reminderAlarmDao).getAllReminderAlarm()

        // 获取今天是星期几 (1=周日, 2=周一,...7=周六)
        val calendar = Calendar.getInstance()

        // (dayOfWeek + 5) % 7 maps Calendar's Sunday=1…Saturday=7 onto Monday=0…Sunday=6. Monday
        // (2) becomes 0, Saturday (7) becomes 5 and Sunday (1) becomes 6. That digit is then
        // looked up as text in days.
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        // 遍历所有闹钟
        allReminderAlarm.forEach { alarm ->
            if (alarm.isOpen) {
                // 检查今天是否需要提醒
                if (alarm.days.isEmpty()) {
                    // An empty days value marks a one-time reminder. If time splits into fewer
                    // than two parts or a part is not numeric, the destructuring or toInt throws.
                    val (onceHour, onceMinute) = alarm.time.split(StringDecoder.decode(""))
                    if (millisUntilTime(onceHour.toInt(), onceMinute.toInt()) <= 2 * 60 * 1000) {
                        // Only this branch records the match, so only one-time reminders are
                        // switched off after they fire.
                        matchedAlarm = alarm
                        return true
                    }
                } else if (alarm.days.contains(((dayOfWeek + 5) % 7).toString())) {
                    // 解析闹钟时间
                    val (triggerHour, triggerMinute) = alarm.time.split(StringDecoder.decode(""))
                    val remaining = millisUntilTime(triggerHour.toInt(), triggerMinute.toInt())
                    AudioLogger.e(StringDecoder.decode(""), StringDecoder.decode("") + remaining)
                    val dueWindowMillis = 2 * 60 * 1000
                    // The comparison includes the boundary, so a reminder exactly 120000 ms away
                    // fires.
                    if (remaining <= dueWindowMillis) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Below Android 12 the given flags pass through unchanged. From Android 12 on, only
     * FLAG_IMMUTABLE is returned and FLAG_UPDATE_CURRENT is dropped.
     */
    fun getNotificationFlags(flags: Int): Int {
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            flags
        } else {
            PendingIntent.FLAG_IMMUTABLE
        }
    }

    fun showNotification() {
        // 创建Intent，现在指定了PendingIntent能够被触发的地方
        val intent = Intent(VApp.getAppContext(), MainActivity::class.java)
        // Each call uses request code 100 with the same MainActivity intent, so it always refers
        // to the same PendingIntent.
        val pendingIntent = PendingIntent.getActivity(
            VApp.getAppContext(),
            100,
            intent,
            getNotificationFlags(PendingIntent.FLAG_UPDATE_CURRENT)
        )

        // 获取通知铃声
        val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
            ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
            ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // From Android 8 on, sound, vibration and importance come from the channel, and creating a
        // channel whose id already exists keeps the settings it had before. The sound URI above
        // falls back from alarm to ringtone to notification tone whenever a lookup gives null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // 创建通知渠道
            val audioAttributes = AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ALARM)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setLegacyStreamType(AudioManager.STREAM_ALARM)
                .setFlags(AudioAttributes.FLAG_AUDIBILITY_ENFORCED)
                .build()
            val notificationManager: NotificationManager =
                VApp.getAppContext().getSystemService(StringDecoder.decode("")) as NotificationManager
            val notificationChannel = NotificationChannel(
                StringDecoder.decode(""),
                StringDecoder.decode(""),
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationChannel.setBypassDnd(true)
            notificationChannel.enableLights(true)
            notificationChannel.enableVibration(true)
            notificationChannel.setSound(sound, audioAttributes)
            notificationManager.createNotificationChannel(notificationChannel)
        }


        // The setChannelId value must match the channel created above for that channel's settings
        // to apply.
        val builder = NotificationCompat.Builder(VApp.getAppContext())
            .setContentTitle(StringDecoder.decode(""))
            .setContentText(StringDecoder.decode(""))
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setContentIntent(pendingIntent)
            .setFullScreenIntent(pendingIntent, true)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults((Notification.DEFAULT_LIGHTS))
            .setAutoCancel(true)//设置点击之后取消notification
            .setSound(sound, AudioManager.STREAM_ALARM)
            .setChannelId(StringDecoder.decode(""))
            .setLargeIcon(
                BitmapFactory.decodeResource(
                    VApp.getApp().resources,
                    R.drawable.ic_launcher_foreground
                )
            )

        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        // Two 500 ms entries: wait 500 ms, then vibrate for 500 ms.
        builder.setVibrate(LongArray(2) { 500L })
        val notification = builder.build()
        // FLAG_INSISTENT repeats the sound until the notification is opened or cancelled.
        notification.flags = notification.flags or Notification.FLAG_INSISTENT
        val manager =
            VApp.getAppContext().getSystemService(StringDecoder.decode("")) as NotificationManager
        // The id is fixed at 1, so a new reminder notification replaces one that is still showing.
        manager.notify(1, notification)
    }
}
