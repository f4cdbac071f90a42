/*
 * Shows MenuItem2 entries as fixed-height rows and keeps one row selected. Taps are passed on to
 * the hosting MainActivity. onBindViewHolder draws each row as selected or unselected by comparing
 * its position with mSelectedItem. onClick and select both rebind the old row and then the new row
 * through notifyItemChanged, so only those two rows redraw. A row's position reaches onClick
 * through the tag that onBindViewHolder stores on the row's root view.
 */
package com.selvelix.workout.fitness.home.jian015lite.adapter.home

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.AudioLogger
import app.util.DisplayUtils
import com.selvelix.workout.fitness.home.jian015lite.MainActivity
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.VApp
import com.selvelix.workout.fitness.home.jian015lite.view.FontTextView
import menu.MenuItem2
import overlay.StringDecoder

class MenuAdapter(
    val data: List<MenuItem2>, val activity: MainActivity
) : RecyclerView.Adapter<MenuAdapter.MuneViewHolder>(), View.OnClickListener {

    class MuneViewHolder(mView: View) : RecyclerView.ViewHolder(mView) {
        val menuRoot: View = mView.findViewById<LinearLayout>(R.id.menuRoot)
        val icon: ImageView = mView.findViewById(R.id.icon)
        val titleTv: TextView = mView.findViewById<FontTextView>(R.id.titleTv)
    }

    // 选中position
    private var mSelectedItem = 0

    private fun isSelected(position: Int): Boolean {
        return position == mSelectedItem
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onClick(v: View) {
        AudioLogger.log(StringDecoder.decode(""))
        //注意这里使用getTag方法获取数据
        val position = v.tag.toString().toInt()
        // The tag holds the position from the last bind, so a tap on a row bound at position 3
        // reads "3" and opens data[3].
        val menuItem = data[position]
        notifyItemChanged(mSelectedItem) // 取消上次选中
        // The old row is invalidated before mSelectedItem changes, and the new row after it, so
        // one rebinds as unselected and the other as selected.
        mSelectedItem = position
        notifyItemChanged(position)
        activity.open(menuItem)
    }

    /**
     * Moves the highlight without calling activity.open. Passing the current position returns
     * early, so no row rebinds.
     */
    fun select(position: Int) {
        if (this.mSelectedItem == position) {
            return
        }
        notifyItemChanged(mSelectedItem) // 取消上次选中
        this.mSelectedItem = position
        notifyItemChanged(position)
    }

    override fun onBindViewHolder(holder: MuneViewHolder, position: Int) {
        val menuItem = data[position]
        holder.titleTv.text = menuItem.title
        holder.icon.setImageResource(menuItem.iconRes)

        // The selected flag and icon tint are set again on every bind, so a recycled holder never
        // keeps the look of the row it showed before.
        if (isSelected(position)) {
            holder.menuRoot.isSelected = true
            holder.icon.setColorFilter(Color.parseColor(StringDecoder.decode("")))
        } else {
            holder.menuRoot.isSelected = false
            holder.icon.setColorFilter(Color.parseColor(StringDecoder.decode("")))
        }

        // The listener and tag are set again on each bind, because a recycled holder can come back
        // at a different position.
        holder.menuRoot.setOnClickListener(this)
        holder.menuRoot.tag = position
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MuneViewHolder {
        // The view is inflated with the application context and no parent, so its size comes from
        // the params set below: full width and 48dp high.
        val view = View.inflate(VApp.context(), R.layout.item_menu1, null)


        val layoutParams = LinearLayout.LayoutParams(
            MATCH_PARENT, DisplayUtils.helper.dpToPx(48f)
        )
        view.layoutParams = layoutParams

        // The margin is written to the params object that is already attached, so it still
        // applies.
        layoutParams.bottomMargin = DisplayUtils.helper.dpToPx(8f)


        return MuneViewHolder(view)
    }
}
