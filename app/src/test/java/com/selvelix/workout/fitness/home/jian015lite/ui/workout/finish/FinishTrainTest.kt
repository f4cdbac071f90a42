/*
 * Checks the end of a training and the finish screen. A day with only the relax action is run to
 * its end, and the training activity then starts FinishTrainActivity for a result. The finish
 * screen shows a completed training set directly on its ViewModel and records the feeling. Its
 * again button returns RESULT_OK, which resets the training state. A second test checks that the
 * reminder offer dialog reports btnSet to its listener.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.workout.finish

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.data.CompletedTraining
import com.selvelix.workout.fitness.home.jian015lite.ui.base.BaseDialogFragment
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.Plans
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.Plans.idleFor
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.Plans.startTraining
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FinishTrainTest {
    /** Job 9: the last action's end opens Finish; it shows the training, takes the feeling, and "again" restarts. */
    @Test
    fun lastActionOpensFinishAndAgainRestarts() {
        Plans.setUpTraining()
        // Emptying warm-up and training leaves only the 15 s stretching action, so the run ends
        // quickly.
        val training = startTraining(Plans.day().apply { warmActions = arrayListOf(); trainningActions = arrayListOf() })
        // Runs 21 s of looper time in 50 ms steps, enough to cover the single 15 s action.
        idleFor(6000 + 15000)
        val next = shadowOf(training).nextStartedActivityForResult
        assertEquals(3, next.requestCode)
        assertEquals(FinishTrainActivity::class.java.name, next.intent.component!!.className)

        // its data comes from the database (hidden name: the load stops); handed over as the database would
        val finish = Robolectric.buildActivity(FinishTrainActivity::class.java, next.intent).setup().get()
        // ViewModelProvider returns the same instance for the same owner, so setting
        // completedTraining here updates the views the activity bound to it.
        val vm = ViewModelProvider(finish).get(FinishTrainViewModel::class.java)
        vm.completedTraining.value = CompletedTraining(5, 2, 170000, 185000, 3.4, 1)
        assertEquals("Day 2", finish.findViewById<TextView>(R.id.tvDay).text.toString())
        assertEquals("3", finish.findViewById<TextView>(R.id.tvTime).text.toString())
        assertEquals("3", finish.findViewById<TextView>(R.id.tvCal).text.toString())
        assertEquals("1", finish.findViewById<TextView>(R.id.tvAction).text.toString())
        finish.findViewById<View>(R.id.rbHard).performClick()
        // Picking hard sets a feeling level of -1.
        assertEquals(-1, vm.feelingLevel)

        finish.findViewById<View>(R.id.btnAgain).performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(finish).resultCode)
        // receiveResult matches the started intent to request code 3 and delivers RESULT_OK to the
        // training activity.
        shadowOf(training).receiveResult(next.intent, Activity.RESULT_OK, null)
        // Again resets the action index, the status and the completed action count to 0.
        assertEquals(0, training.trainingViewModel!!.currentActionIndex.value)
        assertEquals(0, training.trainingViewModel!!.trainStatus.value)
        assertEquals(0, training.trainingViewModel!!.completedTraining.value!!.actionCount)
    }

    /** The offer shown after a first training reports "set" under the id FinishTrainActivity waits for. */
    @Test
    fun reminderOfferReportsSet() {
        val host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity::class.java).setup().get()
        var got = 0
        val offer = ReminderAlertDialogFragment()
        offer.setDialogActionListener(object : BaseDialogFragment.DialogActionListener {
            override fun onAction(actionId: Int, data: Any?) { got = actionId }
        }).show(host.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        offer.requireView().findViewById<View>(R.id.btnSet).performClick()
        assertEquals(R.id.btnSet, got)
    }
}
