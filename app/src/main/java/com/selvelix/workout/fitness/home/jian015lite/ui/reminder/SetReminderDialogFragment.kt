/*
 * A dialog that edits one ReminderAlarmBean: two wheels pick the hour and minute, and seven check
 * boxes pick weekdays. On Save it writes the choices back into that same bean and hands it to
 * onDialogActionListener. convertView fills the wheels, attaches listeners, and then restores the
 * bean's saved days and time. Because the listeners are attached first, the restore also fills
 * dayList. hourStr, minStr and dayList hold the pending selection between convertView and onClick,
 * and type switches between 0 (no days) and 1 (some days) as boxes change.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.reminder

import android.view.View
import android.widget.CheckBox
import app.viewholder.ViewHolder2
import com.aigestudio.wheelpicker.WheelPicker
import com.shehuan.nicedialog.BaseNiceDialog
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.data.ReminderAlarmBean
import com.selvelix.workout.fitness.home.jian015lite.ui.base.BaseDialogFragment
import overlay.StringDecoder

/**
 * The default creates a fresh bean; a bean that is passed in is changed in place when the user
 * saves.
 */
class SetReminderDialogFragment(private val reminderAlarmBean: ReminderAlarmBean = ReminderAlarmBean()) :
    BaseDialogFragment(), View.OnClickListener {

    /**
     * Holds weekday indices as strings, from "0" for Monday to "6" for Sunday, matching the
     * positions in rbArray.
     */
    private val dayList = mutableListOf<String>()
    private val rbArray = arrayOfNulls<CheckBox>(7)
    private var hourStr = ""
    private var minStr = ""

    private var wheelHour: WheelPicker? = null
    private var wheelMin: WheelPicker? = null

    override fun intLayoutId() = R.layout.dialog_set_reminder

    override fun convertView(holder: ViewHolder2?, dialog: BaseNiceDialog?) {
        holder?.setClickListener(R.id.btnCancel, this)
        holder?.setClickListener(R.id.btnSave, this)

        wheelHour = holder?.getView(R.id.wheelHour)
        wheelMin = holder?.getView(R.id.wheelMin)

        val hourList = arrayListOf<String>()
        // Builds two-digit labels "00" to "23", so a stored "07" can match by string in the
        // indexOf calls below.
        for (i in 0..23) {
            if (i < 10) {
                hourList.add("0$i")
            } else {
                hourList.add("$i")
            }
        }

        val minList = arrayListOf<String>()
        for (i in 0..59) {
            if (i < 10) {
                minList.add("0$i")
            } else {
                minList.add("$i")
            }
        }

        rbArray[0] = holder?.getView(R.id.cbMonday)
        rbArray[1] = holder?.getView(R.id.cbTuesday)
        rbArray[2] = holder?.getView(R.id.cbWednesday)
        rbArray[3] = holder?.getView(R.id.cbThursday)
        rbArray[4] = holder?.getView(R.id.cbFriday)
        rbArray[5] = holder?.getView(R.id.cbSaturday)
        rbArray[6] = holder?.getView(R.id.cbSunday)

        wheelHour?.data = hourList
        wheelMin?.data = minList
        rbArray.forEach {
            // These listeners are attached before the saved days are restored, so setting
            // isChecked to true below also adds those days to dayList.
            it?.setOnCheckedChangeListener { buttonView, isChecked ->
                val day = rbArray.indexOfFirst { it == buttonView }
                if (isChecked) {
                    dayList.add("$day")
                } else {
                    dayList.remove("$day")
                }
                // type follows dayList: unchecking the last box sets it to 0, and checking any box
                // sets it to 1.
                if (dayList.isEmpty()) {
                    reminderAlarmBean.type = 0
                } else {
                    reminderAlarmBean.type = 1
                }
            }
        }

        when (reminderAlarmBean.type) {
            // Unchecking boxes that are already unchecked fires no listener, so dayList stays
            // empty.
            0 -> {
                rbArray.forEach {
                    it?.isChecked = false
                }
            }

            1 -> {
                // Each part is a day index; parts that are empty, not numeric, or 7 or higher
                // throw, and the catch skips them.
                val days = reminderAlarmBean.days.split(StringDecoder.decode(""))
                days.forEach {
                    try {
                        rbArray[it.toInt()]?.isChecked = true
                    } catch (e: Exception) {

                    }
                }
            }
        }

        // At least two parts are needed, because time[0] and time[1] are read below.
        val time = reminderAlarmBean.time.split(StringDecoder.decode(""))
        app.util.AudioLogger.log(StringDecoder.decode("") + time)

        wheelHour?.setOnItemSelectedListener(object : WheelPicker.OnItemSelectedListener {
            override fun onItemSelected(picker: WheelPicker, data: Any, position: Int) {
                app.util.AudioLogger.log(StringDecoder.decode("") + data)
                hourStr = data.toString()
            }
        })
        wheelMin?.setOnItemSelectedListener(object : WheelPicker.OnItemSelectedListener {
            override fun onItemSelected(picker: WheelPicker, data: Any, position: Int) {
                app.util.AudioLogger.log(StringDecoder.decode("") + data)
                minStr = data.toString()
            }
        })

        // Seeded from the bean, so saving without moving a wheel keeps the old time; the listeners
        // overwrite these values on scroll.
        hourStr = time[0]
        minStr = time[1]

        // ?: 0 applies only when the wheel or its data is null; a value missing from the list
        // gives -1 from indexOf.
        wheelHour?.setSelectedItemPosition(wheelHour?.data?.indexOf(time[0]) ?: 0, false)
        wheelMin?.setSelectedItemPosition(wheelMin?.data?.indexOf(time[1]) ?: 0, false)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnCancel -> {
                dismissAllowingStateLoss()
            }

            R.id.btnSave -> {
                // Built from the wheel labels, for example "08" and "05", so the hours and minutes
                // stay two digits.
                reminderAlarmBean.time = "$hourStr${StringDecoder.decode("")}$minStr"

                val stringBuilder = StringBuilder()
                // String order equals numeric order here because each index is one digit; checking
                // Friday and then Monday gives "4","0", which sorts to "0","4".
                dayList.sort()
                dayList.forEach {
                    stringBuilder.append(it).append(StringDecoder.decode(""))
                }
                // drop the trailing separator
                reminderAlarmBean.days = if (stringBuilder.isNotEmpty()) {
                    stringBuilder.substring(0, stringBuilder.length - 1)
                } else {
                    // With no days chosen, days is stored empty, which matches type 0.
                    stringBuilder.toString()
                }
                // Saving always turns the reminder on.
                reminderAlarmBean.isOpen = true

                // The listener gets the changed bean before the dialog closes.
                onDialogActionListener?.onAction(R.id.btnSave, reminderAlarmBean)

                app.util.AudioLogger.log(StringDecoder.decode("") + reminderAlarmBean)

                dismissAllowingStateLoss()
                app.util.AdLoader2.instance.refresh()
            }
        }
    }

}
