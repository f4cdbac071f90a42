/*
 * Shows a vertical list of action groups, each row holding a horizontal RecyclerView of the
 * group's actions. Each inner list feeds a TrainingItemAdapter. Tapping an action opens
 * ActionIntroActivity with that action in a Bundle.
 */
package com.selvelix.workout.fitness.home.jian015lite.adapter.workout

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.AudioLogger
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.adapter.itemdecoration.BasicItemDecoration
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.actionintro.ActionIntroActivity
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.BasicAction
import com.zhy.adapter.recyclerview.CommonAdapter
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter
import com.zhy.adapter.recyclerview.base.ViewHolder

class ActionListAdapter(context: Context, layoutId: Int, dataList: List<List<BasicAction>>) :CommonAdapter<List<BasicAction>>(context, layoutId, dataList){

    /**
     * Replaces the whole outer list, then redraws it with notifyDataSetChanged.
     */
    fun setData(dataList: List<List<BasicAction>>) {
        datas.clear()
        AudioLogger.logData(datas)
        // Rows are copied only when the runtime check passes; otherwise the adapter is left empty.
        if (dataList is MutableList<*>) {
            datas.addAll(dataList)
        }

        notifyDataSetChanged()
    }

    override fun convert(holder: ViewHolder, actions: List<BasicAction>, position: Int) {
        holder.getView<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        // Rows are recycled, so the decoration is added only while none is attached; without this
        // check each rebind would stack another one.
        if (holder.getView<RecyclerView>(R.id.recyclerView).itemDecorationCount == 0) {
            holder.getView<RecyclerView>(R.id.recyclerView).addItemDecoration( BasicItemDecoration(0f, 8f, 0f, 0f))
        }
        // Takes the heading from the first action, so every group must hold at least one action or
        // this throws.
        holder.setText(R.id.tv_title, actions[0].actionTypeName)
        val adapter: MultiItemTypeAdapter<BasicAction> = TrainingItemAdapter(mContext, R.layout.item_action, actions)
        adapter.setOnItemClickListener(object : MultiItemTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, viewHolder: RecyclerView.ViewHolder, position: Int) {
                val intent = Intent()
                intent.setClass(mContext, ActionIntroActivity::class.java)
                val bundle = Bundle()
                // The clicked action goes into a Bundle under the key "BasicAction", and that
                // Bundle goes into the intent under the key "Bundle".
                bundle.putParcelable(BasicAction::class.java.getSimpleName(), actions[position])
                intent.putExtra(Bundle::class.java.getSimpleName(), bundle)
                mContext.startActivity(intent)
            }

            // Returning true consumes long presses, so they trigger nothing else.
            override fun onItemLongClick(view: View?, viewHolder: RecyclerView.ViewHolder?, position: Int): Boolean {
                return true
            }
        })
        holder.getView<RecyclerView>(R.id.recyclerView).adapter = adapter
    }
}
