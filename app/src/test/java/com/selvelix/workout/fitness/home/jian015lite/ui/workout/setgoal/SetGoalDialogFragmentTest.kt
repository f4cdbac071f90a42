/*
 * Picks a weekly goal in the goal dialog and checks that OK reports btnSave, together with the
 * picked day count, to the DialogActionListener.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.workout.setgoal

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.ui.base.BaseDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SetGoalDialogFragmentTest {
    @Test
    fun okReportsTheSaveActionWithThePickedDays() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        var got: Pair<Int, Any?>? = null
        val dialog = SetGoalDialogFragment()
        dialog.setDialogActionListener(object : BaseDialogFragment.DialogActionListener {
            // Keeps the last action id and data as a pair, so one equality check covers both.
            override fun onAction(actionId: Int, data: Any?) { got = actionId to data }
        }).show(host.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        // Picking selector_goal_25 makes the reported data 5. The action id reported on OK is
        // btnSave, not btnOk.
        dialog.requireView().findViewById<View>(R.id.selector_goal_25).performClick()
        dialog.requireView().findViewById<View>(R.id.btnOk).performClick()
        // WorkoutFragment and GoalEditClickListener store the goal on btnSave (0x7f0a00c2)
        assertEquals(R.id.btnSave to 5, got)
        // Pins btnSave's value to the id the listeners compare with.
        assertEquals(0x7f0a00c2, R.id.btnSave)
    }
}
