package app.lifecycle

import android.app.Activity
import ads.interstitial.InterstitialPresenter
import ads3.AdTestConfig
import app.core.AdStack
import app.util.AdLoader2
import com.applovin.mediation.ads.MaxInterstitialAd
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["adsandbox"])
class InterstitialManagerTest {
    @After
    fun reset() {
        AdTestConfig.useTestIds = false
        AdStack.fill(admob = false, facebook = false, max = false)
    }

    @Test
    fun refreshLoadsThroughTheWaterfallThenShowsItAndLoadsTheNext() {
        AdStack.start("ADMOB,FACEBOOK,MAX")
        // AdMob and Facebook have no fill: the waterfall falls back to MAX.
        AdStack.fill(admob = false, facebook = false, max = true)
        // The ad gate's remote flags have hidden keys: the app's own test mode passes the gate.
        AdTestConfig.useTestIds = true
        // A screen in front (the interstitial shows on the resumed activity); the screens' refresh after a training
        // or on exit is AdLoader2.refresh().
        Robolectric.buildActivity(Activity::class.java).setup()

        AdLoader2.refresh()
        AdStack.idle()
        assertTrue(InterstitialManager.getSlot().ad is MaxInterstitialAd)

        InterstitialPresenter.maxHiddenAd = null
        AdLoader2.refresh()
        AdStack.idle()
        assertNotNull("the loaded interstitial was not shown", InterstitialPresenter.maxHiddenAd)
        assertTrue("the next interstitial was not loaded", InterstitialManager.isLoaded())
    }
}
