/*
 * A Robolectric test that runs the banner waterfall with only Facebook set to fill, then checks
 * that showing the slot puts that banner into its frame. The reset after each test restores real
 * unit ids and no fill, because both settings are global and would carry into later tests.
 */
package ads2

import android.app.Activity
import android.widget.FrameLayout
import ads.banner.BannerAdController
import ads.mediation.BannerAds
import ads3.AdTestConfig
import app.core.AdStack
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["adsandbox"])
class BannerAdLoaderTest {
    @After
    fun reset() {
        AdTestConfig.useTestIds = false
        AdStack.fill(admob = false, facebook = false, max = false)
    }

    @Test
    fun waterfallFallsBackAndTheBannerGoesIntoItsFrame() {
        AdStack.start("ADMOB,FACEBOOK,MAX")
        AdStack.fill(admob = false, facebook = true, max = false)
        AdTestConfig.useTestIds = true
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val frame = FrameLayout(activity)
        val slot = BannerAdController()
        slot.setViewGroup(WeakReference(frame))

        BannerAds.loadBanner(slot)
        // Loads and callbacks are posted to the main looper, so the assertion must wait until
        // AdStack.idle has drained it.
        AdStack.idle()
        assertTrue(slot.ad is com.facebook.ads.AdView)

        BannerAds.showBanner(slot)
        AdStack.idle()
        assertTrue(frame.getChildAt(0) is com.facebook.ads.AdView)
    }
}
