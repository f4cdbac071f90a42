/*
 * Binds one TrainingPlanModel card and sizes it from its position in the horizontal row.
 * onBindViewHolder first lets CommonAdapter call convert to fill the texts and icon. It then calls
 * relayout to set margins, choosing between a full-width stretching card and a standard plan card.
 */
package com.selvelix.workout.fitness.home.jian015lite.adapter.workout

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.DisplayUtils
import app.util.TrainingResources
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.TrainingPlanModel
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import overlay.StringDecoder

class WorkOutItemAdapter(context: Context, layoutId: Int, dataList: List<TrainingPlanModel>) :CommonAdapter<TrainingPlanModel>(context, layoutId, dataList){

    // A list holding a single plan is laid out as the stretching card
    private fun isStretch(position: Int): Boolean {
        return position == 0 && position == itemCount - 1
    }

    /**
     * Picks between the two sizing paths. The choice depends only on position and itemCount, not
     * on the plan's category.
     */
    private fun relayout(holder: ViewHolder, position: Int) {
        if (this.isStretch(position)) {
            this.relayoutStretch(holder, position)
        } else {
            this.relayoutItem(holder, position)
        }
    }

    private fun relayoutItem(holder: ViewHolder, position: Int) {
        val layoutParams: RecyclerView.LayoutParams
        // Positions 0 and 1 get only an 18.66dp left margin. Position 2 onward gets 18.66dp on
        // both sides.
        if (position < 2) {
            layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
            layoutParams.setMargins(DisplayUtils.helper.dpToPx(18.66f), 0, 0, 0)
            holder.itemView.layoutParams = layoutParams
        } else {
            layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
            val dp: Int = DisplayUtils.helper.dpToPx(18.66f)
            layoutParams.setMargins(dp, 0, dp, 0)
            holder.itemView.layoutParams = layoutParams
        }
    }

    private fun relayoutStretch(holder: ViewHolder, position: Int) {
        val layoutParams = holder.itemView.layoutParams
        val recyclerLayoutParams = layoutParams as RecyclerView.LayoutParams
        val displayUtils = DisplayUtils.helper
        // Height is half the screen width after two side margins. If dpToPx(18.67f) gives 56 on a
        // 1080px-wide screen, this is (1080 - 112) / 2 = 484px.
        recyclerLayoutParams.height = (displayUtils.getScreenWidth() - displayUtils.dpToPx(18.67f) * 2) / 2
        val dpHeight = displayUtils.dpToPx(40f)
        val dp: Int = displayUtils.dpToPx(18.66f)
        // Equal side margins plus a 40dp bottom margin.
        recyclerLayoutParams.setMargins(dp, 0, dp, dpHeight)
        holder.itemView.layoutParams = recyclerLayoutParams
    }

    override fun convert(holder: ViewHolder, workoutModel: TrainingPlanModel, position: Int) {
        val helper = TrainingResources.helper
        holder.setImageResource(R.id.imageView, helper.getLevelIconRes(workoutModel))
        holder.setText(R.id.tv_title, workoutModel.category)
        holder.setText(R.id.tv_level, workoutModel.levelName)
        // A lone card shows total minutes with a decoded suffix. A card in a multi-plan row shows
        // the day count from R.string.day.
        if (this.isStretch(position)) {
            holder.setText(R.id.tv_time, workoutModel.getAllTimeMin().toString() + StringDecoder.decode(""))
        } else {
            holder.setText(R.id.tv_time, mContext.resources.getString(R.string.day, workoutModel.getDays()))
        }

        holder.setText(R.id.tv_action, mContext.resources.getString(R.string.have_cal_format, workoutModel.getAllCal()))
        // The completion text is still set below even when hidden, so it is up to date if the view
        // is recycled into a visible card.
        if (workoutModel.category == TrainingPlanModel.CATEGORY_STRETCHING) {
            holder.getView<View>(R.id.tv_pb).visibility = View.GONE
        } else {
            holder.getView<View>(R.id.tv_pb).visibility = View.VISIBLE
        }

        // Formats how many times the plan was completed together with its action count.
        holder.setText(R.id.tv_pb, mContext.resources.getString(R.string.timess, helper.getTimesCompleted(workoutModel.planId), workoutModel.actions.size))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Runs after super, so these margins and height replace any layout params from the item
        // layout.
        this.relayout(holder, position)
    }
}
