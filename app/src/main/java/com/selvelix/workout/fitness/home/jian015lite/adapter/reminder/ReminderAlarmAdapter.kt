/*
 * Binds reminder alarms into rows that show the time and an on/off switch image. For non-zero
 * types the row also shows its weekdays. Weekday labels are loaded once from R.array.week and
 * looked up by the numbers stored in days. The switch carries its row position as a tag, so the
 * shared listener can tell which alarm was tapped.
 */
package com.selvelix.workout.fitness.home.jian015lite.adapter.reminder

import android.content.Context
import android.view.View
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.data.ReminderAlarmBean
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import overlay.StringDecoder

class ReminderAlarmAdapter(
    context: Context,
    dataList: MutableList<ReminderAlarmBean>,
    layoutId: Int = R.layout.item_reminder
) :
    CommonAdapter<ReminderAlarmBean>(context, layoutId, dataList) {

    private val weekArray = mutableListOf<String>()

    /**
     * This is read on each convert, so it must be set before rows bind to reach every switch.
     */
    var onClickListener: View.OnClickListener? = null

    init {
        weekArray.addAll(mContext.resources.getStringArray(R.array.week))
    }

    override fun convert(holder: ViewHolder, t: ReminderAlarmBean, pos: Int) {

        holder.setText(R.id.timeTv, t.time)
        holder.setImageResource(R.id.checkIv, if (t.isOpen) R.drawable.ic_switch_open else R.drawable.ic_switch_close)

        // Type 0 hides the whole weekday row.
        if (t.type == 0) {
            holder.getView<View>(R.id.daysLayout).visibility = View.GONE
        } else {
            holder.getView<View>(R.id.daysLayout).visibility = View.VISIBLE

            val day = t.days.split(StringDecoder.decode(""))
            val str = StringBuilder()

            // Each piece must be a number within weekArray's range. For example, pieces "1" and
            // "3" append the labels at index 1 and 3, each followed by two spaces.
            day.forEach {
                str.append(weekArray[it.toInt()])
                str.append("  ")
            }
            holder.setText(R.id.daysTv, str.toString())
        }

        holder.getView<View>(R.id.checkIv).tag = pos

        holder.setOnClickListener(R.id.checkIv, onClickListener)

    }


}
