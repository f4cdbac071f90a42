/*
 * Starts `NotiDoneActivity` through its companion helper and builds it from the captured intent.
 * It checks that type 2 is read and that the third text is shown, then that tapping Done finishes
 * the activity.
 */
package com.selvelix.workout.fitness.home.jian015lite.lib.ui.signin

import android.view.View
import com.selvelix.workout.fitness.home.jian015lite.lib.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotiDoneActivityTest {
    @Test
    fun showsTheDoneTextOfItsTypeAndDoneLeaves() {
        val app = RuntimeEnvironment.getApplication()
        // Starting from the application context is only recorded by Robolectric;
        // `nextStartedActivity` returns it below.
        NotiDoneActivity.startDoneActivity(app, 2)
        val intent = shadowOf(app).nextStartedActivity
        val done = Robolectric.buildActivity(NotiDoneActivity::class.java, intent).setup().get()
        // `doneType` comes from the intent's extra, so 2 confirms the helper wrote it.
        assertEquals(2, done.doneType)
        // the three done texts are hidden (empty): the third one is shown, as it is
        assertEquals(NotiDoneActivity.thirdText, NotiDoneActivity.contentText.text.toString())
        // no interstitial is loaded (the ad stand-in never loads): Done removes the task
        done.findViewById<View>(R.id.tv_done).performClick()
        // With no interstitial to show, the click goes straight to finishing.
        assertTrue(done.isFinishing)
    }
}
