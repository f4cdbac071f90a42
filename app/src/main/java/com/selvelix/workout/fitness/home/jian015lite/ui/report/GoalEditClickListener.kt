/*
 * Opens a bottom-anchored goal dialog for the statistics screen; when the dialog reports a save,
 * the chosen value is stored and both the statistics view model and the parent report fragment are
 * asked to reload.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.report

import android.view.Gravity
import android.view.View

import app.util.PreferenceStore

import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.ui.base.BaseDialogFragment
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.setgoal.SetGoalDialogFragment

class GoalEditClickListener(val fragment: StatisticsFragment) : View.OnClickListener {

    override fun onClick(v: View?) {
        SetGoalDialogFragment().setDialogActionListener(object : BaseDialogFragment.DialogActionListener {
            override fun onAction(actionId: Int, data: Any?) {
                when (actionId) {
                    R.id.btnSave -> {
                        // Only the save action is handled; its data must be an Int or the cast
                        // throws.
                        PreferenceStore.setStoredLevel(data as Int)
                        fragment.viewModel.getWeekDay()
                        fragment.root.refreshHome()
                    }
                }
            }
        }).setGravity(Gravity.BOTTOM).show(fragment.childFragmentManager)
    }
}
