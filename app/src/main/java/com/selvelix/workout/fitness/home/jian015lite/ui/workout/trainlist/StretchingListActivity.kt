/*
 * Subclass that keeps the plan and day logic and shows every action of the day in one flat list,
 * without group titles.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.workout.trainlist

import androidx.recyclerview.widget.RecyclerView
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.adapter.workout.StretchingItemAdapter
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.Action

/** The stretching plan: one list of all its actions, then "Start". */
class StretchingListActivity : ActionListActivity() {
    override fun showDay(list: RecyclerView, action: Action) {
        // This version sets no type names or codes on the items.
        list.adapter = StretchingItemAdapter(this, R.layout.item_stretch_action, action.allActions)
    }
}
