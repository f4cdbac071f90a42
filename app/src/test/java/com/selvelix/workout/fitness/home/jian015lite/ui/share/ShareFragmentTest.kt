/*
 * Opens the share dialog in a host whose Back press only counts. It then checks three things:
 * showing the dialog starts an activity whose extras carry the app's package name, the dialog is
 * no longer added, and Back was pressed exactly once.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.share

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareFragmentTest {
    /** Home handles Back itself (MainActivity overrides onBackPressed); the share page presses it when done. */
    class Home : AppCompatActivity() {
        /**
         * Counts Back presses instead of finishing, so the single press the dialog makes can be
         * checked.
         */
        var backPressed = 0
        @Deprecated("") override fun onBackPressed() { backPressed++ }
    }

    @Test
    fun shareSendsThePackageNameAndCloses() {
        val host = Robolectric.buildActivity(Home::class.java).setup().get()
        val dialog = ShareFragment()
        dialog.show(host.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        val app = RuntimeEnvironment.getApplication()
        // The started intent is taken from the application's shadow.
        val sent = shadowOf(app).nextStartedActivity
        assertNotNull(sent)
        // action, type and extra key are hidden strings; the text ends with the package name
        assertTrue(sent.extras!!.keySet().any { sent.extras!!.get(it).toString().endsWith(app.packageName) })
        assertFalse(dialog.isAdded)
        assertEquals(1, host.backPressed)
    }
}
