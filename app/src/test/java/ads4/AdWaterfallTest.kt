/*
 * Robolectric tests of the splash waterfall. When only AdMob fills, the slot ends up holding an
 * app-open ad that the full-screen controller shows, and showing it schedules the resume ad. When
 * nothing fills, showing reports nothing on screen.
 */
package ads4

import ads.banner.BannerAdController
import ads6.FullscreenAdController
import app.ads2.AdScheduler
import app.core.AdStack
import com.google.android.gms.ads.appopen.AppOpenAd
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["adsandbox"])
class AdWaterfallTest {
    @After
    fun noFill() {
        // Fill flags are global, so each test ends with none set to keep the next test
        // independent.
        AdStack.fill(admob = false, facebook = false, max = false)
    }

    @Test
    fun splashWaterfallLoadsAndTheFullScreenControllerShowsIt() {
        AdStack.start("ADMOB,FACEBOOK,MAX")
        AdStack.fill(admob = true, facebook = false, max = false)
        // Clears the resume-ad schedule first, so the later true can only come from showing the
        // splash ad.
        AdScheduler.scheduleResumeAd(false)
        val slot = BannerAdController()

        AdWaterfall.startWaterfall(slot)
        AdStack.idle()
        assertTrue(slot.ad is AppOpenAd)

        FullscreenAdController.showSplashAd(slot)
        AdStack.idle()
        assertTrue(FullscreenAdController.adShowing)
        assertTrue(AdScheduler.isResumeAdScheduled())
    }

    @Test
    fun noSplashAdReportsNotShown() {
        AdStack.start("ADMOB,FACEBOOK,MAX")
        val slot = BannerAdController()

        AdWaterfall.startWaterfall(slot)
        AdStack.idle()
        FullscreenAdController.showSplashAd(slot)
        assertFalse(FullscreenAdController.adShowing)
    }
}
