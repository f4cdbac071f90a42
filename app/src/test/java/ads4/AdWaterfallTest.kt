/*
 * Robolectric tests of the splash, interstitial, banner and native ad loaders, set up through
 * AdStack. start takes a comma-separated network order, fill sets which of three networks fill,
 * and idle is called before results are checked. The tests check that FullscreenAdController shows
 * an ad after a filled splash load and shows nothing without fill. They also check that the splash
 * ad appears on the slot's activity and that an empty order ends every waterfall.
 */
package ads4

import android.app.Activity
import ads.banner.BannerAdController
import ads.interstitial.InterstitialWaterfall
import ads2.BannerAdLoader
import ads6.FullscreenAdController
import ads6.NativeAdController
import app.ads2.AdScheduler
import app.core.AdStack
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.appopen.AppOpenAd
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.ref.WeakReference

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["adsandbox"])
class AdWaterfallTest {
    /**
     * Turns fill off for all three networks after each test, so no test inherits another test's
     * fill.
     */
    @After
    fun noFill() {
        AdStack.fill(admob = false, facebook = false, max = false)
    }

    @Test
    fun splashWaterfallLoadsAndTheFullScreenControllerShowsIt() {
        AdStack.start("ADMOB,FACEBOOK,MAX")
        AdStack.fill(admob = true, facebook = false, max = false)
        // Starts unscheduled, so the last assertion shows that showing the splash ad schedules the
        // resume ad.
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

    @Test
    fun theSplashAppOpenAdIsShownOnTheSlotsActivity() {
        var shownOn: Activity? = null
        // Stub ad that records the activity passed to show instead of displaying anything.
        val ad = object : AppOpenAd() {
            override fun getFullScreenContentCallback(): FullScreenContentCallback? = null
            override fun setFullScreenContentCallback(c: FullScreenContentCallback?) {}
            override fun show(activity: Activity?) { shownOn = activity }
        }
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val slot = BannerAdController()
        slot.currentActivity = WeakReference(activity)
        slot.setAd(ad)
        FullscreenAdController.showSplashAd(slot)
        assertSame(activity, shownOn)
    }

    @Test
    fun anEmptyNetworkOrderEndsEachWaterfallWithAFailure() {
        AdStack.start("")
        val ended = mutableListOf<String>()
        // Each slot adds its name when setLoading(false) is called, so the list records the order
        // in which the loads end.
        fun slot(name: String) = object : BannerAdController() {
            override fun setLoading(loading: Boolean) { if (!loading) ended += name }
        }
        InterstitialWaterfall.loadInterstitial(slot("interstitial"))
        BannerAdLoader.requestBanner(slot("banner"))
        NativeAdController.startLoad(slot("native"))
        AdWaterfall.startWaterfall(slot("splash"))
        AdStack.idle()
        // The expected order matches the call order, and all four loads have ended by the time
        // idle returns.
        assertEquals(listOf("interstitial", "banner", "native", "splash"), ended)
    }
}
