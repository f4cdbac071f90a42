/*
 * Drives MainActivity under Robolectric, created but not started, and checks navigation in the
 * home shell. Menu choices are made by calling the drawer adapter's click handler directly. The
 * main looper is then idled so fragment transactions commit before the fragments' hidden state is
 * checked. The tests cover switching between the home and reminder pages and the more button that
 * belongs to reminders. They also cover a dialog entry, the back key, restoring from saved state
 * without duplicating the home page, and the timed exit overlay.
 */
package com.selvelix.workout.fitness.home.jian015lite

import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import com.dinuscxj.progressbar.CircleProgressBar
import com.selvelix.workout.fitness.home.jian015lite.adapter.home.MenuAdapter
import com.selvelix.workout.fitness.home.jian015lite.ui.rating.RatingFragment
import com.selvelix.workout.fitness.home.jian015lite.ui.reminder.MoreRemindersActivity
import com.selvelix.workout.fitness.home.jian015lite.ui.reminder.ReminderFragment
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.WorkoutFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The home shell, created but not started: the home page (workout) stops at its hidden plan asset names once its
 * view is made, and the drawer rows stop at their hidden colours once bound, so neither is laid out here.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * JUnit makes a new test instance for each method, so each test gets its own freshly created
     * activity.
     */
    private val main = Robolectric.buildActivity(MainActivity::class.java).create().get()
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun pick(position: Int) {
        val adapter = main.findViewById<RecyclerView>(R.id.menuListView).adapter as MenuAdapter
        // A bare view carrying the position as its tag is passed to the adapter's click handler in
        // place of a real row.
        adapter.onClick(View(main).apply { tag = position })
        idle()
    }
    /**
     * Returns the first attached fragment of type T and throws if there is none; reified is needed
     * for the type check.
     */
    private inline fun <reified T> page() = main.supportFragmentManager.fragments.first { it is T }

    @Test
    fun drawerEntriesShowTheirPageOrDialogAndBackReturnsHome() {
        val drawer = main.findViewById<DrawerLayout>(R.id.drawerLayout)
        main.findViewById<View>(R.id.menuBtn).performClick()
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        // Position 3 opens the reminder page, which hides the workout page rather than removing
        // it.
        pick(3)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertFalse(page<ReminderFragment>().isHidden)
        assertTrue(page<WorkoutFragment>().isHidden)
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.moreBtn).visibility)
        main.findViewById<View>(R.id.moreBtn).performClick()
        // Robolectric records the started intent instead of launching it, so its component can be
        // checked.
        assertEquals(MoreRemindersActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // Position 5 shows the rating dialog fragment.
        pick(5)
        val rating = page<RatingFragment>() as RatingFragment
        assertTrue(rating.isAdded)
        assertFalse(page<ReminderFragment>().isHidden) // a dialog entry leaves the page under it

        rating.dismiss()
        idle()
        // With the dialog gone, back on the reminder page returns to home, and the more button is
        // hidden again.
        main.onBackPressed()
        idle()
        assertFalse(page<WorkoutFragment>().isHidden)
        assertTrue(page<ReminderFragment>().isHidden)
        assertEquals(View.GONE, main.findViewById<View>(R.id.moreBtn).visibility)
    }

    @Test
    fun aRecreatedShellKeepsOneHomePage() {
        val state = Bundle()
        // The first activity is idled before saving, so its home fragment is committed and written
        // into the saved state.
        Robolectric.buildActivity(MainActivity::class.java).create().also { idle() }.saveInstanceState(state)
        val again = Robolectric.buildActivity(MainActivity::class.java).create(state).get()
        idle()
        // Restored fragments plus any new one added on create would give two, so the count must be
        // exactly one.
        assertEquals(1, again.supportFragmentManager.fragments.count { it is WorkoutFragment })
    }

    @Test
    fun backOnHomeShowsTheExitOverlayForThreeSeconds() {
        // the rating prompt needs the network check, whose system service name is hidden: the exit overlay shows
        main.onBackPressed()
        val exit = main.findViewById<View>(R.id.exitRoot)
        val bar = main.findViewById<CircleProgressBar>(R.id.exitProgress)
        assertEquals(View.VISIBLE, exit.visibility)
        assertEquals(3000, bar.max)
        // Advancing the clock 4000 ms, past the 3000 ms maximum, runs every delayed progress step
        // and lets the overlay hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000))
        assertEquals(3000, bar.progress)
        assertEquals(View.GONE, exit.visibility)
    }
}
