package com.selvelix.workout.fitness.home.jian015lite.ui.feedback

import android.content.Intent
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import com.selvelix.workout.fitness.home.jian015lite.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeedbackFragmentTest {
    @Test
    fun sendMailsTheNoteToTheFeedbackAddress() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = FeedbackFragment()
        dialog.show(host.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<EditText>(R.id.etFeedback).setText("More stretching, please")
        dialog.requireView().findViewById<android.view.View>(R.id.btnSend).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val chooser = shadowOf(host).nextStartedActivity
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:" + host.getString(R.string.email), mail.dataString)
        assertEquals("More stretching, please", mail.getStringExtra(Intent.EXTRA_TEXT))
        assertFalse(dialog.isAdded)
    }
}
