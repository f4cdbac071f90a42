/*
 * Walks the workout screens with plans from Plans. It covers the home cards bound by
 * WorkOutAdapter, the stored weekly goal in the goal dialog, the day list with its intro and
 * training starts, and the stretching list. Views are placed in a RecyclerView or an activity and
 * laid out by hand with layout, so view holders exist to be found by position. PreferenceStore
 * holds the per-plan count and the goal level these screens read, so each test sets them before
 * opening a screen. setUp fills the training config map the kcal figures are computed from.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.workout

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.PreferenceStore
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.adapter.workout.WorkOutAdapter
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.actionintro.ActionIntroActivity
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.Action
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.TrainingPlanModel
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.setgoal.SetGoalDialogFragment
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.training.TrainingActivity
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.trainlist.ActionListActivity
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.trainlist.StretchingListActivity
import com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WorkoutPlansTest {
    @Before
    fun setUp() = Plans.configs()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun layout(v: View) {
        // A fixed 1080 px width and up to 4000 px of height give the RecyclerViews room to bind
        // several rows without a real window.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        v.layout(0, 0, 1080, v.measuredHeight)
    }

    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).text.toString()

    /** Job 1: plan cards by category as WorkoutFragment wires them; a tap opens the plan's day list. */
    @Test
    fun homeCardsShowThePlansAndOpenTheirList() {
        // WorkoutFragment's own model stops first: the 10 plan asset names are hidden, so Gson reads nothing
        assertThrows(NullPointerException::class.java) { WorkoutViewModel() }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val rv = RecyclerView(host).apply { layoutManager = LinearLayoutManager(host) }
        host.setContentView(rv)
        val adapter = WorkOutAdapter(host, 2131558548, ArrayList())
        val wrapper = HeaderAndFooterWrapper<List<TrainingPlanModel>>(adapter)
        // The header takes adapter position 0, so the category rows follow it.
        wrapper.addHeaderView(host.layoutInflater.inflate(2131558558, null))
        rv.adapter = wrapper
        // (a one-plan row, the stretching card, stops binding: its size asks getSystemService under a hidden name)
        adapter.setData(arrayListOf(listOf(Plans.plan(7, "Abs", 3), Plans.plan(8, "Abs", 5)), listOf(Plans.plan(9, "Back", 2), Plans.plan(10, "Back", 4))))
        wrapper.notifyDataSetChanged()
        layout(rv)
        // Header at 0, the Abs row at 1 and the Back row at 2, so the count is 3.
        assertEquals(3, wrapper.itemCount)
        val row = rv.findViewHolderForAdapterPosition(1)!!.itemView
        val cards = row.findViewById<RecyclerView>(R.id.recyclerView)
        // Each row holds a nested RecyclerView of plan cards, and card 0 of row 1 is plan 7.
        val card = cards.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Abs", text(card, R.id.tv_title))
        assertEquals("Beginner 7", text(card, R.id.tv_level))
        assertEquals("3 days", text(card, R.id.tv_time))
        // kcal of all days: 3 x (5x1 + 10x0.5 + 30x1 + 15x0.2)
        assertEquals("129 kcal", text(card, R.id.tv_action))
        // With a count of 1 for plan 7, the rebound card reads 2/3. That is the same next day the
        // day list titles Day 2, out of the plan's three days.
        PreferenceStore.setCountFor(7, 1)
        // notifyItemChanged followed by a new layout rebinds the card, so it reads the new count.
        cards.adapter!!.notifyItemChanged(0)
        layout(rv)
        assertEquals("2/3", text(cards.findViewHolderForAdapterPosition(0)!!.itemView, R.id.tv_pb))
        cards.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val open = shadowOf(host).nextStartedActivity
        assertEquals(ActionListActivity::class.java.name, open.component!!.className)
        val plan = open.getBundleExtra("Bundle")!!.getParcelable<TrainingPlanModel>("TrainingPlanModel")!!
        assertEquals(7, plan.planId)
        cards.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(shadowOf(host).nextStartedActivity == null) // a second tap within the 800 ms guard
    }

    /** Job 2: the stored weekly goal is the one the goal dialog offers again. */
    @Test
    fun storedGoalIsPickedInTheDialog() {
        // Level 5 is what selector_goal_25 reports when picked (see SetGoalDialogFragmentTest), so
        // reopening the dialog must check that button.
        PreferenceStore.setStoredLevel(5)
        // Storing a level also sets the flag that isFlagSet reads.
        assertTrue(PreferenceStore.isFlagSet())
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = SetGoalDialogFragment()
        dialog.show(host.supportFragmentManager)
        idle()
        assertTrue(dialog.requireView().findViewById<RadioButton>(R.id.selector_goal_25).isChecked)
    }

    /** Jobs 3 and 4: the plan's next day lists its actions; a tap explains one; "start" opens the training. */
    @Test
    fun dayListOpensIntroAndTraining() {
        val plan = Plans.plan(3, "Abs", 3)
        // A count of 1 for plan 3 makes the list open day 2, as the title asserts.
        PreferenceStore.setCountFor(3, 1)
        val intent = Intent().putExtra("Bundle", android.os.Bundle().apply { putParcelable("TrainingPlanModel", plan) })
        val list = Robolectric.buildActivity(ActionListActivity::class.java, intent).setup().get()
        // The plan name, two spaces, then the day.
        assertEquals("Beginner 3  Day 2", text(list.window.decorView, R.id.tv_title))
        val rv = list.findViewById<RecyclerView>(R.id.rvList)
        layout(rv)
        // Three sections, one per action group of the day: warm-up, training and relax. The
        // training section sits at position 1.
        assertEquals(3, rv.adapter!!.itemCount)
        val training = rv.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Training", text(training, R.id.tv_title))
        val items = training.findViewById<RecyclerView>(R.id.recyclerView)
        // Position 0 of the training section is action "2", the first of the day's trainning
        // actions.
        assertEquals("Exercise 2: follow the picture.", text(items.findViewHolderForAdapterPosition(0)!!.itemView, R.id.tv_name))
        items.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val introIntent = shadowOf(list).nextStartedActivity
        // The intro is built from the exact intent the list fired, so it reads the same extras.
        val intro = Robolectric.buildActivity(ActionIntroActivity::class.java, introIntent).setup().get()
        assertEquals("Exercise 2", text(intro.window.decorView, R.id.tv_name))
        assertEquals("Exercise 2: follow the picture.", text(intro.window.decorView, R.id.tv_desc))

        list.findViewById<View>(R.id.btnStart).performClick()
        val start = shadowOf(list).nextStartedActivity
        assertEquals(TrainingActivity::class.java.name, start.component!!.className)
        // plan id and day have hidden keys: both are "", so the day (put last) is what TrainingActivity reads
        assertEquals(2, start.getIntExtra("", -1))
        // Four actions in all: one warm-up, two training and one relax, as in Plans.day().
        assertEquals(4, start.getBundleExtra("Bundle")!!.getParcelable<Action>("Action")!!.allActions.size)

        // the stretching plan lists all the day's actions in one list
        val stretch = Robolectric.buildActivity(StretchingListActivity::class.java, intent).setup().get()
        // Reuses the day list's intent, so the stretching list gets the same plan and count.
        val all = stretch.findViewById<RecyclerView>(R.id.rvList)
        layout(all)
        // One flat list holds all four actions, with the warm-up action "1" first.
        assertEquals(4, all.adapter!!.itemCount)
        assertEquals("Exercise 1: follow the picture.", text(all.findViewHolderForAdapterPosition(0)!!.itemView, R.id.tv_name))
    }
}
