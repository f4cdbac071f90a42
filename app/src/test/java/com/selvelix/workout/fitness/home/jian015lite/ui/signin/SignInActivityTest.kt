/*
 * Checks the sign-in card against today's date. Its picture and text follow the weekday, the day
 * number and month name follow the calendar, and after 3.5 seconds of looper time it starts
 * MainActivity and finishes. The expected values come from a Calendar taken just before the
 * activity is built, so the card and the test read the same day.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.signin

import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.selvelix.workout.fitness.home.jian015lite.MainActivity
import com.selvelix.workout.fitness.home.jian015lite.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class SignInActivityTest {
    @Test
    fun showsTodaysPictureTextAndDateThenMain() {
        val now = Calendar.getInstance()
        val card = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        // Maps each Calendar weekday to the mipmap and string the card should show. Saturday is
        // the only day left for the else branch.
        val (picture, text) = when (now.get(Calendar.DAY_OF_WEEK)) {
            Calendar.SUNDAY -> R.mipmap.ic_launcher_sign_sun to R.string.sign_in_sun
            Calendar.MONDAY -> R.mipmap.ic_launcher_sign_mon to R.string.sign_in_mon
            Calendar.TUESDAY -> R.mipmap.ic_launcher_sign_tue to R.string.sign_in_tue
            Calendar.WEDNESDAY -> R.mipmap.ic_launcher_sign_wed to R.string.sign_in_wen
            Calendar.THURSDAY -> R.mipmap.ic_launcher_sign_thu to R.string.sign_in_thu
            Calendar.FRIDAY -> R.mipmap.ic_launcher_sign_fri to R.string.sign_in_fri
            else -> R.mipmap.ic_launcher_sign_sat to R.string.sign_in_st
        }
        assertEquals(picture, shadowOf(card.findViewById<ImageView>(R.id.flSign).drawable).createdFromResId)
        assertEquals(card.getString(text), card.findViewById<TextView>(R.id.tvText).text.toString())
        assertEquals("${now.get(Calendar.DAY_OF_MONTH)}", card.findViewById<TextView>(R.id.tvDayOfMonth).text.toString())
        // the date pattern and the joiner are hidden (empty): the month's name is what shows
        val month = card.resources.getStringArray(R.array.month_array_default)[now.get(Calendar.MONTH)]
        assertEquals(month, card.findViewById<TextView>(R.id.tvDate).text.toString())

        // Advances the main looper clock by 3500 ms, long enough for a delayed start of
        // MainActivity to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500))
        assertEquals(MainActivity::class.java.name, shadowOf(card).nextStartedActivity.component!!.className)
        assertTrue(card.isFinishing)
    }
}
