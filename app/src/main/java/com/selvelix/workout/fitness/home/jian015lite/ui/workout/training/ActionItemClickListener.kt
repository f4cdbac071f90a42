/*
 * Handles a tap in the training screen's drawer action list. It looks up the tapped row in the
 * activity's list adapter, marks that row current and scrolls the list to it. It then writes the
 * matching action index into the training view model and closes the end-side drawer. Long presses
 * are not consumed.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.workout.training

import android.view.View

import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import com.infideap.drawerbehavior.AdvanceDrawerLayout
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.BasicAction
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter

class ActionItemClickListener(val context: TrainingActivity) : MultiItemTypeAdapter.OnItemClickListener {
    override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
        // This is null when the adapter or its data is missing; then no branch below matches, and
        // only the scroll and the drawer close happen.
        val item = context.actionListAdapter?.getDatas()?.get(position)
        // -1 is the "no index" marker, so rows of an unknown type never change the view model's
        // action index.
        var back = -1

        // list positions are offset by the section headers before each action group
        when (item?.actionType) {
            BasicAction.warmUpType -> {
                back = position - 1
                context.actionListAdapter?.setCurrentIndex(position)
            }
            BasicAction.trainingType -> {
                // Example: two headers sit above training rows, so the training row at list
                // position 7 becomes action index 5.
                back = position - 2
                context.actionListAdapter?.setCurrentIndex(position)
            }
            BasicAction.stretchingType -> {
                back = position - 3
                context.actionListAdapter?.setCurrentIndex(position)
            }
        }
        context.findViewById<RecyclerView>(R.id.rvActions)?.scrollToPosition(position)

        if (back != -1) {
            context.trainingViewModel?.currentActionIndex?.value =
                    back
        }
        // The drawer closes on every tap, whether or not an action index was written.
        context.findViewById<AdvanceDrawerLayout>(R.id.drawer_layout).closeDrawer(GravityCompat.END)
    }

    override fun onItemLongClick(view: View, holder: RecyclerView.ViewHolder, position: Int): Boolean {
        return false
    }

}
