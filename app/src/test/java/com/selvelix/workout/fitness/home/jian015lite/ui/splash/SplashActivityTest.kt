package com.selvelix.workout.fitness.home.jian015lite.ui.splash

import android.content.DialogInterface
import android.os.Looper
import android.provider.Settings
import com.selvelix.workout.fitness.home.jian015lite.MainActivity
import com.selvelix.workout.fitness.home.jian015lite.nextFrom
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Test
    fun theDisplayPromptLeadsToItsSettingAndDoesNotHoldTheSplash() {
        ShadowSettings.setCanDrawOverlays(false)
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val prompt = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Display over other apps", shadowOf(prompt).title)
        // only the notification prompt holds the splash; the ad wait before the go is a hidden setting (0 s here)
        assertEquals(MainActivity::class.java.name, nextFrom(splash, 30_000)!!.component!!.className)
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val setting = shadowOf(splash).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, setting.action)
        assertEquals("package:" + splash.packageName, setting.dataString)
    }
}
