package com.selvelix.workout.fitness.home.jian015lite.ui.reminder

import android.content.DialogInterface
import android.widget.ImageView
import ads.banner.SessionTracker
import com.selvelix.workout.fitness.home.jian015lite.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class MoreRemindersActivityTest {
    private val on = 2131231179
    private val off = 2131231178

    private fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()

    @Test
    fun turningASwitchOffAsksFirstAndIsStored() {
        val screen = Robolectric.buildActivity(MoreRemindersActivity::class.java).setup().get()
        val water = screen.findViewById<ImageView>(R.id.iv_water_reminder)
        assertEquals(on, shadowOf(water.drawable).createdFromResId)

        water.performClick()
        val ask = ShadowAlertDialog.getLatestAlertDialog()
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(on, shadowOf(water.drawable).createdFromResId)
        water.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(off, shadowOf(water.drawable).createdFromResId)
        // stored under the flag its setter writes (setPremiumFlag -> setFirstRun)
        assertFalse(SessionTracker.getInstance(screen).isFirstRun)

        // turning it on again asks nothing
        ShadowAlertDialog.reset()
        water.performClick()
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(on, shadowOf(water.drawable).createdFromResId)
        assertTrue(SessionTracker.getInstance(screen).isFirstRun)
    }
}
