/*
 * Opens `RatingFragment` on a fresh host, taps one star, optionally inspects the view straight
 * after the tap, then advances the main looper 600 ms so work delayed after the tap runs. Five
 * stars must mark the app as rated in `PreferenceStore` and close the dialog. Two stars must light
 * the first two stars, show a toast and close the dialog.
 */
package com.selvelix.workout.fitness.home.jian015lite.ui.rating

import android.graphics.drawable.GradientDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import app.rating.PreferenceStore
import com.selvelix.workout.fitness.home.jian015lite.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RatingFragmentTest {
    /**
     * `rate` assigns this, and the five-star test reads it afterwards to get the preferences.
     */
    private lateinit var host: AppCompatActivity

    private fun rate(stars: Int, tapped: (View) -> Unit = {}): RatingFragment {
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = RatingFragment()
        dialog.show(host.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        dialog.requireView().findViewById<View>(resources(stars)).performClick()
        tapped(dialog.requireView())
        // Runs every task posted with a delay of up to 600 ms after the tap, which is when the
        // dialog reacts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        return dialog
    }

    /**
     * Stars 1 to 5 map to indices 0 to 4; 0 or 6 throws `ArrayIndexOutOfBoundsException`.
     */
    private fun resources(stars: Int) = intArrayOf(R.id.star_1, R.id.star_2, R.id.star_3, R.id.star_4, R.id.star_5)[stars - 1]

    @Test
    fun fiveStarsMarkTheAppRatedAndClose() {
        val dialog = rate(5)
        // `getOrCreate` reads the same store the fragment wrote when five stars were tapped.
        assertTrue(PreferenceStore.getOrCreate(host).isRated)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun fewerStarsOfferFeedbackAndClose() {
        val dialog = rate(2) { page ->
            // the close view and every star show a shape; the tapped star and those before it are drawn selected
            assertNotNull(page.findViewById<ImageView>(R.id.iv_close).drawable)
            // `drawable.current` resolves a state-list drawable to the shape it is drawing now.
            val colours = (1..5).map {
                (page.findViewById<ImageView>(resources(it)).drawable.current as GradientDrawable).color!!.defaultColor
            }
            // These are the two colours a star's shape is expected to carry: lit and dim.
            val lit = 0xFFFFB300.toInt()
            val dim = 0xFFDDDDDD.toInt()
            assertEquals(listOf(lit, lit, dim, dim, dim), colours)
        }
        // the feedback mail intent is made of hidden strings and resolves to nothing: the user is told so
        assertNotNull(ShadowToast.getLatestToast())
        assertFalse(dialog.isAdded)
    }
}
