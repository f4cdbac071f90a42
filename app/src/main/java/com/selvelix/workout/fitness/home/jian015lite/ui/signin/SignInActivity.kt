/*
 * Shows a daily sign-in splash with a weekday-specific image and greeting plus today's date, then
 * moves on to MainActivity. An animator started in onResume calls jump when it ends, and the skip
 * button calls jump directly; mHasJump makes the navigation happen only once. Pausing or stopping
 * tears down the animator without letting its listener fire, so leaving the screen cancels the
 * automatic jump until the next resume.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.signin

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import app.lifecycle.ActivityTracker

import app.util.AudioLogger
import app.util.MainThreadRunner
import app.util.StatusBarHelper

import com.selvelix.workout.fitness.home.jian015lite.MainActivity
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.app.BaseActivity
import com.selvelix.workout.fitness.home.jian015lite.view.FontTextView

import overlay.StringDecoder

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class SignInActivity : BaseActivity() {

    /**
     * Set on the first navigation so that a skip tap and the animation end cannot both open
     * MainActivity.
     */
    private var mHasJump = false
    private var mAnim: ValueAnimator? = null

    private fun jump() {
        // Posted with zero delay, so the check and set of mHasJump run on the main thread in
        // posting order.
        MainThreadRunner.runOnMainThreadDelayed({
            if (mHasJump) return@runOnMainThreadDelayed
            mHasJump = true

            // Navigates at once only when this screen is in front or no activity is resumed.
            if (ActivityTracker.getResumedActivity() == this || ActivityTracker.getResumedActivity() == null) {
                startActivity(Intent(this@SignInActivity, MainActivity::class.java))
                finish()
            } else {
                // 等待当前前台页面结束后再进入主页
                MainThreadRunner.runOnMainThreadDelayed({
                    // After 3000 ms, it finishes whichever activity is resumed at that moment,
                    // which may differ from the one seen earlier, before opening MainActivity.
                    ActivityTracker.getResumedActivity()?.finish()
                    startActivity(Intent(this, MainActivity::class.java))
                    finish()
                }, 3000L)
            }
        }, 0L)
    }

    override fun onPause() {
        super.onPause()
        stopAnim()
    }

    override fun onStop() {
        super.onStop()
        stopAnim()
    }

    override fun onResume() {
        super.onResume()
        startAnim()
    }

    private fun startAnim() {
        // A fresh animator is built on every resume; 300 ms start delay plus 3000 ms duration
        // means jump fires about 3.3 s after each resume.
        mAnim = ValueAnimator.ofInt(0, 100).apply {
            duration = 3000
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    jump()
                }
            })
            startDelay = 300
        }
        mAnim?.start()
    }

    private fun stopAnim() {
        // Listeners are removed before pausing, so the discarded animator never reaches
        // onAnimationEnd and cannot trigger jump.
        mAnim?.removeAllListeners()
        mAnim?.pause()
        mAnim = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        StatusBarHelper.setImmersive(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in)
        findViewById<View>(R.id.tvSkip).setOnClickListener {
            jump()
        }

        val calendar = Calendar.getInstance()
        // Gives 0 for Sunday through 6 for Saturday.
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) - 1

        val background = intArrayOf(
            R.mipmap.ic_launcher_sign_mon,
            R.mipmap.ic_launcher_sign_tue,
            R.mipmap.ic_launcher_sign_wed,
            R.mipmap.ic_launcher_sign_thu,
            R.mipmap.ic_launcher_sign_fri,
            R.mipmap.ic_launcher_sign_sat,
            R.mipmap.ic_launcher_sign_sun
        )

        val text = intArrayOf(
            R.string.sign_in_sun,
            R.string.sign_in_mon,
            R.string.sign_in_tue,
            R.string.sign_in_wen,
            R.string.sign_in_thu,
            R.string.sign_in_fri,
            R.string.sign_in_st
        )

        val monthArray = applicationContext.resources.getStringArray(R.array.month_array_default)
        // The images start at Monday, so the index is shifted by six: Sunday 0 gives (0+6)%7=6,
        // the sun image, and Monday 1 gives 0, the mon image.
        findViewById<ImageView>(R.id.flSign).setImageResource(background[(dayOfWeek + 6) % 7])
        // The greetings start at Sunday, so dayOfWeek indexes them directly.
        findViewById<FontTextView>(R.id.tvText).setText(text[dayOfWeek])
        val dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH)

        findViewById<TextView>(R.id.tvDayOfMonth).text = dayOfMonth.toString()
        // Calendar.MONTH is zero-based, so the logged month is one less than the calendar month.
        AudioLogger.log(StringDecoder.decode("") + calendar.get(Calendar.MONTH))
        AudioLogger.log(StringDecoder.decode("") + calendar.get(Calendar.YEAR))

        val sdf = SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault())
        // The zero-based month indexes month_array_default directly, so January 0 picks the first
        // entry; the array needs at least twelve entries.
        val month = monthArray[calendar.get(Calendar.MONTH)]
        val formattedDate = sdf.format(calendar.time)
        findViewById<TextView>(R.id.tvDate).text = month + StringDecoder.decode("") + formattedDate
    }

    /**
     * Without a super call, the Back button does nothing on this screen.
     */
    override fun onBackPressed() {
    }
}
