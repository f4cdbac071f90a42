package com.selvelix.workout.fitness.home.jian015lite.lib.ui.splash

import android.content.Intent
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
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        // sizing the picture asks getSystemService("") for the window manager: null
        val stop = assertThrows(NullPointerException::class.java) {
            Robolectric.buildActivity(EyeWorkActivity::class.java, intent).create()
        }
        assertTrue(stop.stackTrace.any { it.methodName == "setupWindow" })
    }
}
