/*
 * Drives the training screen through its states under Robolectric and checks what the user sees
 * and hears. Plans.setUpTraining prepares each test, startTraining opens the activity, and
 * Plans.idleFor moves the clock forward by the given milliseconds, so every timing below is a sum
 * of idleFor calls. Results are read from view text, the view model's LiveData and the shadow of
 * the activity's SoundPool. In these tests trainStatus is 0 during the countdown, 1 while an
 * action runs, 2 while paused or while the drawer is open, 3 after a resume, and 4 once the rest
 * screen has been started. Pause and rest screens are recorded but not launched, so each test
 * builds them from the recorded intent and hands their result back itself.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.workout.training

import android.app.Activity
import android.media.SoundPool
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.ElapsedTimer
import com.dinuscxj.progressbar.CircleProgressBar
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.Plans
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.Plans.idleFor
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.Plans.startTraining
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.breakout.BreakOutActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSoundPool
import org.robolectric.util.ReflectionHelpers
import java.text.ParseException
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class TrainingTest {
    @Before
    fun setUp() = Plans.setUpTraining()

    /** Frames with drawing: the drawer slides in its computeScroll, which only drawing calls. */
    private fun drawFor(a: Activity, ms: Long) {
        // The drawn pixels are never read; the bitmap only gives the decor view a target to draw
        // into.
        val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(400, 600, android.graphics.Bitmap.Config.ARGB_8888))
        // Whole 50 ms frames only: 1000 ms gives 20 rounds of idle plus draw, while 120 ms gives
        // just 2 rounds, so any remainder under 50 ms is dropped.
        for (i in 0 until ms / 50) {
            idleFor(50)
            a.window.decorView.draw(canvas)
        }
    }

    private fun row(a: Activity, rv: RecyclerView, position: Int): View {
        // Scrolling and then drawing for 100 ms lets the row be laid out and bound; without it
        // findViewHolderForAdapterPosition can return null and the !! throws.
        rv.scrollToPosition(position)
        drawFor(a, 100)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun sounds(a: TrainingActivity): ShadowSoundPool {
        // Reaches through the private fields mSoundHelper and pool by reflection, so renaming
        // either field makes these tests fail at run time rather than at compile time.
        val helper = ReflectionHelpers.getField<Any>(a, "mSoundHelper")
        return shadowOf(ReflectionHelpers.getField<SoundPool>(helper, "pool"))
    }

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** Job 5: 3-2-1-go with its sounds, then the timed action counts its seconds with a tick; sound can be turned off. */
    @Test
    fun countdownThenTimedActionTicks() {
        val a = startTraining()
        val vm = a.trainingViewModel!!
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.llReady).visibility)
        assertEquals("Exercise 1: follow the picture.", text(a, R.id.tvActionName))
        // After 600 ms the countdown shows 3 and its sound has already played.
        idleFor(600)
        assertEquals("3", text(a, R.id.tvCountDown))
        assertTrue(sounds(a).wasResourcePlayed(2131820552))
        idleFor(1400)
        assertEquals("2", text(a, R.id.tvCountDown))
        idleFor(1400)
        assertEquals("1", text(a, R.id.tvCountDown))
        // By 4600 ms (600 + 1400 + 1400 + 1200) the start sound has played, but the action only
        // begins once another second has passed, at 5600 ms.
        idleFor(1200)
        assertTrue(sounds(a).wasResourcePlayed(2131820553))
        assertEquals(0, vm.trainStatus.value)
        idleFor(1000)
        assertEquals(1, vm.trainStatus.value)
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.llTrain).visibility)
        val ring = a.findViewById<CircleProgressBar>(R.id.progress_circular)
        // The ring's max is in milliseconds: 5000 for this 5 s action and 20000 for the 10 × 2 s
        // action in the next test.
        assertEquals(5000, ring.max)
        // There is no earlier action to go back to, so the previous button is hidden on the first
        // one.
        assertEquals(View.INVISIBLE, a.findViewById<View>(R.id.ivPrevious).visibility)
        // Clearing the record makes the tick check below see only sounds played after this point.
        sounds(a).clearPlayed()
        // 3050 ms rather than 3000 so that the third one-second tick has surely run; three seconds
        // at 1 kcal each gives the 3.0 checked below.
        idleFor(3050)
        assertEquals(3, vm.progressIndex.value)
        assertTrue(sounds(a).wasResourcePlayed(2131820554))
        // The label places the current action among the four in the plan.
        assertEquals("1/4 Exercise 1: follow the picture.", text(a, R.id.tvIndex))
        assertEquals(3.0, vm.completedTraining.value!!.cal, 0.001)

        // Muting swaps the icon's drawable and stops the ticks, so two more seconds of running
        // play nothing.
        a.findViewById<View>(R.id.ivSound).performClick()
        assertEquals(2131231088, shadowOf(a.findViewById<ImageView>(R.id.ivSound).drawable).createdFromResId)
        sounds(a).clearPlayed()
        idleFor(2000)
        assertFalse(sounds(a).wasResourcePlayed(2131820554))
    }

    /**
     * Jobs 7 and 5: the end of the last warm-up action rests 15 s on the BreakOut screen, which returns the next index;
     * the counted action then counts 10 repetitions of 2 s, with 0.5 kcal each, and counts as done at 80%.
     */
    @Test
    fun restThenCountedAction() {
        val a = startTraining()
        val vm = a.trainingViewModel!!
        // 5600 ms of countdown plus the 5000 ms action ends at 10600, so by 11000 the warm-up is
        // over and the rest screen has been requested with code 2.
        idleFor(11000)
        assertEquals(4, vm.trainStatus.value)
        val rest = shadowOf(a).nextStartedActivityForResult
        assertEquals(2, rest.requestCode)
        assertEquals(BreakOutActivity::class.java.name, rest.intent.component!!.className)

        // Robolectric only records the started activity, so the test builds BreakOutActivity
        // itself from the recorded intent.
        val breakOut = Robolectric.buildActivity(BreakOutActivity::class.java, rest.intent).setup().get()
        assertEquals("Exercise 2: follow the picture.", text(breakOut, R.id.tv_name))
        // 5 s into the 15 s rest the counter shows 10; at 15100 ms the screen has finished with
        // RESULT_OK.
        idleFor(5000)
        assertEquals("10", text(breakOut, R.id.tvCountDown))
        idleFor(10100)
        assertTrue(breakOut.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(breakOut).resultCode)
        val back = shadowOf(breakOut).resultIntent
        // The result carries the index of the next action, 1.
        assertEquals(1, back.getIntExtra("", 0))

        // Delivering the result moves the training to action 1 and starts a new countdown.
        shadowOf(a).receiveResult(rest.intent, Activity.RESULT_OK, back)
        assertEquals(1, vm.currentActionIndex.value)
        assertEquals("Exercise 2: follow the picture.", text(a, R.id.tvActionName))
        // 6000 ms covers the 5600 ms countdown again.
        idleFor(6000)
        assertEquals(1, vm.trainStatus.value)
        val ring = a.findViewById<CircleProgressBar>(R.id.progress_circular)
        assertEquals(20000, ring.max)
        // The formatter turns progress into the repetitions left: with a max of 20000 and 2000 ms
        // per repetition, 0 progress shows 10 and about 4000 ms shows 8.
        assertEquals("10", RepeatLabelFormatter(a).format(ring.progress, ring.max))
        idleFor(4100)
        assertEquals("8", RepeatLabelFormatter(a).format(ring.progress, ring.max))
        // the warm-up counted as one action and 5 x 1 kcal
        assertEquals(1, vm.completedTraining.value!!.actionCount)
        // 4100 + 12000 = 16100 ms into the 20000 ms action has passed 80% (16000 ms), so the
        // action now counts as done.
        idleFor(12000)
        assertEquals(2, vm.completedTraining.value!!.actionCount)
        idleFor(4000)
        // At 20100 ms the action is over: 5 kcal from the warm-up plus 10 × 0.5 kcal gives 10.
        assertEquals(10.0, vm.completedTraining.value!!.cal, 0.001)
        // action 2 has 5 s rest: the rest screen comes again
        assertEquals(4, vm.trainStatus.value)
        assertEquals(BreakOutActivity::class.java.name, shadowOf(a).nextStartedActivityForResult.intent.component!!.className)
    }

    /** Rules: moves by the drawer list (section rows offset the index), previous and next, the pause while it is open. */
    @Test
    fun drawerAndPreviousMoveTheIndex() {
        val a = startTraining()
        val vm = a.trainingViewModel!!
        idleFor(6000)
        assertEquals(1, vm.trainStatus.value)
        // Opening the list pauses the training, and the drawer only slides while frames are drawn,
        // hence drawFor.
        a.findViewById<View>(R.id.ivList).performClick()
        drawFor(a, 1000)
        assertTrue(a.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(Gravity.END))
        assertEquals(2, vm.trainStatus.value)
        val rv = a.findViewById<RecyclerView>(R.id.rvActions)
        // rows: Warm up, 1, Training, 2, 3, Stretching, 4
        assertEquals(7, rv.adapter!!.itemCount)
        row(a, rv, 4).performClick()
        assertEquals(2, vm.currentActionIndex.value)
        // Picking a row closes the drawer again.
        drawFor(a, 1000)
        assertFalse(a.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(Gravity.END))
        assertTrue(vm.dayAction.value!!.allActions[2].isSelected)
        row(a, rv, 6).performClick()
        assertEquals(3, vm.currentActionIndex.value)
        // Previous steps back one index, from 3 to 2, and shows that action's name.
        a.findViewById<View>(R.id.ivPrevious).performClick()
        assertEquals(2, vm.currentActionIndex.value)
        assertEquals("Exercise 3: follow the picture.", text(a, R.id.tvActionName))
        // action 3 has no rest: "next" moves straight on and counts down again
        a.findViewById<View>(R.id.ivNext).performClick()
        assertEquals(3, vm.currentActionIndex.value)
        assertEquals(0, vm.trainStatus.value)
    }

    /** What the background thread that [block] starts stops at (the save runs on Dispatchers.IO). */
    private fun backgroundStop(block: () -> Unit): Throwable {
        // Capacity 1 keeps only the first uncaught exception, since offer drops any later ones
        // instead of blocking.
        val stop = ArrayBlockingQueue<Throwable>(1)
        val before = Thread.getDefaultUncaughtExceptionHandler()
        // The handler is swapped process-wide, so the finally block puts the old one back before
        // any other test runs.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> stop.offer(e) }
        try {
            block()
            return stop.poll(10, TimeUnit.SECONDS) ?: throw AssertionError("no stop")
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }

    /** Jobs 6 and 8: pause offers resume; quitting saves the training, which stops at the hidden date pattern. */
    @Test
    fun pauseResumesAndQuitStopsAtTheHiddenDatePattern() {
        val a = startTraining()
        val vm = a.trainingViewModel!!
        idleFor(6000)
        // Tapping the ring pauses the training and requests the pause screen with code 1.
        a.findViewById<View>(R.id.progress_circular).performClick()
        assertEquals(2, vm.trainStatus.value)
        val pause = shadowOf(a).nextStartedActivityForResult
        assertEquals(1, pause.requestCode)
        val p = Robolectric.buildActivity(PauseOrQuitActivity::class.java, pause.intent).setup().get()
        assertEquals("Exercise 1: follow the picture.", text(p, R.id.tvAction))
        // Resume returns result code 0; delivering it sets status 3, after which the ring's
        // progress moves on again.
        p.findViewById<View>(R.id.btnResume).performClick()
        assertEquals(0, shadowOf(p).resultCode)
        shadowOf(a).receiveResult(pause.intent, 0, null)
        assertEquals(3, vm.trainStatus.value)
        val before = a.findViewById<CircleProgressBar>(R.id.progress_circular).progress
        idleFor(1000)
        assertTrue(a.findViewById<CircleProgressBar>(R.id.progress_circular).progress > before)

        // the pause reason and the "quit" value are both hidden (""), so the screen is always in quit mode
        a.findViewById<View>(R.id.ivBack).performClick()
        val quit = shadowOf(a).nextStartedActivityForResult
        val q = Robolectric.buildActivity(PauseOrQuitActivity::class.java, quit.intent).setup().get()
        // The restart button returns result code 1, which is then passed back to the training
        // activity.
        q.findViewById<View>(R.id.btnRestart).performClick()
        assertEquals(1, shadowOf(q).resultCode)
        // the save stamps the time through the hidden date pattern before it reaches AppDatabase.getInstance
        val stop = backgroundStop { shadowOf(a).receiveResult(quit.intent, shadowOf(q).resultCode, null) }
        assertTrue(stop.toString(), stop is ParseException)
        assertEquals("toMillis", stop.stackTrace.first { it.className.startsWith("app.util.DateUtils2") }.methodName)
        assertTrue(stop.stackTrace.any { it.className.endsWith("TrainingViewModel\$addCompleteTraining\$1") })
        idleFor(500)
        assertFalse(a.isFinishing)
    }

    /** Rule: the training timer counts all time, the active time only while not paused. */
    @Test
    fun timerCountsActiveTimeOnlyWhileRunning() {
        val t = ElapsedTimer(0, 40)
        // After start, elapsedTime stops while paused but totalTime keeps growing.
        t.start()
        Thread.sleep(190)
        t.pause()
        val active = t.elapsedTime
        Thread.sleep(190)
        assertEquals(active, t.elapsedTime)
        assertTrue(t.totalTime >= active + 3000)
        t.resume()
        Thread.sleep(100)
        // Resume makes elapsedTime grow again from the value it held at the pause.
        assertTrue(t.elapsedTime > active)
        t.stop()
        // Stopping resets totalTime to 0.
        assertEquals(0, t.totalTime)
    }
}
