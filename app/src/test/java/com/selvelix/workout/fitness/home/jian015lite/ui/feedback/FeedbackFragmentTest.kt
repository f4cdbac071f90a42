/*
 * Shows `FeedbackFragment` on a bare activity, types a note and taps Send. It then expects that
 * nothing was started on either the host or the application, that a toast names the missing mail
 * app, and that the dialog is gone.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.feedback

import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.selvelix.workout.fitness.home.jian015lite.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackFragmentTest {
    @Test
    fun sendMailsTheNoteAsTheRatingPageDoes() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = FeedbackFragment()
        dialog.show(host.supportFragmentManager)
        // Idling after `show` lets the dialog's view be created before `requireView`.
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<EditText>(R.id.etFeedback).setText("More stretching, please")
        dialog.requireView().findViewById<android.view.View>(R.id.btnSend).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // RatingManager's mail intent is made of hidden strings and resolves to nothing: nothing starts, the user is told so
        assertNull(shadowOf(host).nextStartedActivity)
        // The application is checked as well, since the mail intent could be started from either
        // context.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertEquals(host.getString(R.string.no_mail_app), ShadowToast.getTextOfLatestToast())
        // `isAdded` turns false once the dialog has been dismissed.
        assertFalse(dialog.isAdded)
    }
}
