/*
 * Follows `EyeWorkActivity` from its launch helper. The intent must target the activity and clear
 * the task. Building it throws a NullPointerException inside `setupWindow` during create, yet work
 * done earlier in create stays usable: `lastIndex`, and the info button, which opens
 * `EyeDescActivity` for the first step. The second test binds one `ItemSource` entry into a step
 * row directly.
 */
package com.selvelix.workout.fitness.home.jian015lite.lib.ui.splash

import ads2.ItemSource
import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.lib.ui.rating.EyeDescActivity
import com.selvelix.workout.fitness.home.jian015lite.lib.view.EyeItemHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EyeWorkActivityTest {
    @Test
    fun launchOpensTheExerciseWhichStopsAtTheHiddenWindowServiceName() {
        val app = RuntimeEnvironment.getApplication()
        EyeWorkActivity.launch(app)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(EyeWorkActivity::class.java.name, intent.component!!.className)
        // `FLAG_ACTIVITY_CLEAR_TASK` is tested as a bit, so other flags may be set too.
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // sizing the picture asks getSystemService("") for the window manager: null
        val screen = Robolectric.buildActivity(EyeWorkActivity::class.java, intent)
        val stop = assertThrows(NullPointerException::class.java) { screen.create() }
        // The stack check confirms the throw comes from `setupWindow`, not from an earlier part of
        // create.
        assertTrue(stop.stackTrace.any { it.methodName == "setupWindow" })
        // `lastIndex` is already 2 when `setupWindow` throws.
        assertEquals(2, EyeWorkActivity.lastIndex)
        // the info button, set before the stop, opens the first step's description
        screen.get().findViewById<ImageView>(R.id.iv_instruction).performClick()
        val desc = Robolectric.buildActivity(EyeDescActivity::class.java, shadowOf(app).nextStartedActivity).create().get()
        // The description screen's content view is one TextView holding the title, a blank line
        // and the description.
        val text = desc.window.decorView.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as TextView
        assertEquals("Eye step 1\n\nEye step 1: follow the picture.", text.text.toString())
    }

    /** The step row (`EyeItemHolder`) binds a step through `ItemSource.loadImage`, which the stop above keeps from the screen. */
    @Test
    fun aStepRowShowsItsNameSecondsAndPicture() {
        val row = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.item_eye_step, null)
        // Index 1 is the second step, which matches "Eye step 2" below.
        EyeItemHolder(row).onBindData(ItemSource.items[1])
        assertEquals("Eye step 2", row.findViewById<TextView>(R.id.tv_name).text.toString())
        assertEquals("20", row.findViewById<TextView>(R.id.tv_repeat).text.toString())
        // `createdFromResId` shows the picture was loaded from that drawable resource.
        assertEquals(R.drawable.eye_step_2, shadowOf(row.findViewById<ImageView>(R.id.img).drawable).createdFromResId)
    }
}
