/*
 * List adapter that highlights one action. setCurrentIndex clears selected on every item, marks
 * the item at the given index, treats a null index as 0, and then redraws the whole list. The
 * index must lie within the list.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.workout.training

import android.content.Context

import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.BasicAction
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class CurrentActionListAdapter(context: Context?, dataList: List<BasicAction>) : MultiItemTypeAdapter<BasicAction>(context, dataList) {

    private var currentActionIndex:Int? = null

    public fun setCurrentIndex(currentActionIndex:Int?){
        this.currentActionIndex = currentActionIndex
        datas.forEach {
            it.selected = false
        }
        datas.get(currentActionIndex?:0).selected=true
        notifyDataSetChanged()
    }
}
