/*
 * Builds the vertical list of training categories, each row a horizontal RecyclerView of
 * TrainingPlanModel cards from WorkOutItemAdapter. A row is a stretching row when its first plan's
 * category is CATEGORY_STRETCHING; that picks the card layout. A tap opens StretchingListActivity
 * or ActionListActivity with the tapped plan. The inner adapter is wrapped in a
 * HeaderAndFooterWrapper with one empty footer view.
 */
package com.selvelix.workout.fitness.home.jian015lite.adapter.workout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.AudioLogger
import app.util.DisplayUtils
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.VApp
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.TrainingPlanModel
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.trainlist.ActionListActivity
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.trainlist.StretchingListActivity
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper
import overlay.StringDecoder

class WorkOutAdapter(context: Context, layoutId: Int, dataList: List<List<TrainingPlanModel>>) :CommonAdapter<List<TrainingPlanModel>>(context, layoutId, dataList){

    /**
     * Sets the row RecyclerView's bottom margin. The parent layout must give it
     * LinearLayout.LayoutParams, or the cast throws.
     */
    private fun setLayout(view: RecyclerView, position: Int) {
        AudioLogger.logMessage(StringDecoder.decode(""), position.toString())
        val layoutParams = view.layoutParams
        val linearLayoutParams: LinearLayout.LayoutParams = layoutParams as LinearLayout.LayoutParams
        // Only the row at position 3 gets a margin of minus 65dp, drawing the content below it up
        // over the row. Every other row is reset to 0, so recycled views do not keep the negative
        // value.
        if (this.isLast(position)) {
            linearLayoutParams.bottomMargin = -DisplayUtils.helper.dpToPx(65f)
        } else {
            linearLayoutParams.bottomMargin = 0
        }

        view.layoutParams = linearLayoutParams
    }

    /**
     * Swaps in new rows, but unlike ActionListAdapter.setData it does not call
     * notifyDataSetChanged. Items are added only when the runtime MutableList check passes.
     */
    fun setData(dataList: List<List<TrainingPlanModel>>) {
        datas.clear()
        AudioLogger.logData(datas)
        if (dataList is MutableList<*>) {
            datas.addAll(dataList)
        }
    }

    override fun convert(holder: ViewHolder, plans: List<TrainingPlanModel>, position: Int) {
        holder.getView<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        // Reads plans[0], so every row needs at least one plan.
        holder.setText(R.id.tv_title, plans[0].category + StringDecoder.decode(""))
        this.setLayout(holder.getView<RecyclerView>(R.id.recyclerView), position)
        // The layout is chosen once per row from its first plan. Click routing below checks each
        // tapped plan's own category instead.
        val adapter: MultiItemTypeAdapter<TrainingPlanModel> = WorkOutItemAdapter(
            mContext, if (plans[0].category == TrainingPlanModel.CATEGORY_STRETCHING) R.layout.item_training_stretch else R.layout.item_training_plan, plans
        )
        adapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, viewHolder: RecyclerView.ViewHolder, position: Int) {
                // VApp.canNavigate() gates the tap; when it returns false the tap does nothing.
                if (!VApp.canNavigate()) {
                    return
                }
                val intent = Intent()
                if (plans[position].category == TrainingPlanModel.CATEGORY_STRETCHING) {
                    intent.setClass(mContext, StretchingListActivity::class.java)
                } else {
                    intent.setClass(mContext, ActionListActivity::class.java)
                }

                val bundle = Bundle()
                // The plan goes into a Bundle under the key "TrainingPlanModel", and that Bundle
                // goes into the intent under the key "Bundle".
                bundle.putParcelable(TrainingPlanModel::class.java.getSimpleName(), plans[position])
                intent.putExtra(Bundle::class.java.getSimpleName(), bundle)
                mContext.startActivity(intent)
            }

            override fun onItemLongClick(view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return true
            }
        })
        val wrapper = HeaderAndFooterWrapper<TrainingPlanModel>(adapter)
        // The footer is an empty View placed after every card. Since there is no header, item
        // positions still index plans directly.
        wrapper.addFootView(View(mContext))
        holder.getView<RecyclerView>(R.id.recyclerView).adapter = wrapper
    }

    private fun isLast(position: Int): Boolean {
        return position == 3
    }
}
