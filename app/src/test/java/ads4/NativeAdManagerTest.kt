/*
 * Checks that showWhenReady, given a hidden frame and a handler, loads a native ad with AdMob
 * filling, calls the handler's reset, makes the frame visible and inflates a layout whose adRoot
 * view is a NativeAdView.
 */
package ads4

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import app.ads4.PlaceholderHandler
import app.core.AdStack
import app.util.AdLoader2
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["adsandbox"])
class NativeAdManagerTest {
    @After
    fun noFill() {
        AdStack.fill(admob = false, facebook = false, max = false)
    }

    @Test
    fun slotShowsTheLoadedNativeAdInItsFrameOnceReady() {
        AdStack.start("ADMOB,FACEBOOK,MAX")
        AdStack.fill(admob = true, facebook = false, max = false)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Starting as GONE lets the visibility assertion prove that showWhenReady revealed the
        // frame itself.
        val frame = FrameLayout(activity).apply { visibility = View.GONE }
        var ready = false

        AdLoader2.showWhenReady(frame, object : PlaceholderHandler() {
            override fun reset() { ready = true }
        })
        AdStack.idle()

        assertTrue(ready)
        assertEquals(View.VISIBLE, frame.visibility)
        // The first child is the inflated ad layout. The id comes from the library module's R
        // class, not the app's.
        assertTrue(frame.getChildAt(0).findViewById<View>(com.selvelix.workout.fitness.home.jian015lite.lib.R.id.adRoot) is NativeAdView)
    }
}
