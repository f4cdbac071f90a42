package ads4

import android.app.Activity
import ads.banner.SessionTracker
import ads.interstitial.InterstitialPresenter
import ads3.AdTestConfig
import ads7.AdPolicy
import app.ad.InterstitialAdController
import app.core.AdStack
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The timed DRINK (AdManager) and EYE (InterstitialAdController) popups. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["adsandbox"])
class AdManagerTest {
    @After
    fun reset() {
        AdTestConfig.bypassAdLoad = false
        AdPolicy.policyEnabled = false
        AdStack.fill(admob = false, facebook = false, max = false)
    }

    @Test
    fun eligibilityChainRefusesStepByStepUpToItsHiddenKeyStore() {
        AdStack.start()
        val tracker = SessionTracker.initInstance(RuntimeEnvironment.getApplication())
        val drink = AdManager.getInstance()

        tracker.setPremiumFlag(false)
        assertFalse("reminder switched off", drink.applyFlag(true))
        tracker.setPremiumFlag(true)
        assertFalse("policy off", drink.applyFlag(true))
        AdPolicy.policyEnabled = true
        // The next step reads the use time from a store whose keys are hidden strings: all of them are the same
        // (empty) key, which holds the switch above, so the chain stops there.
        assertThrows(ClassCastException::class.java) { drink.applyFlag(true) }

        // EYE's chain first writes a log time into that store, and stops the same way.
        assertThrows(ClassCastException::class.java) { InterstitialAdController.getInstance().applyFlag(true) }
    }

    @Test
    fun drinkPopupLoadsItsCategoryInterstitialThenShowsIt() {
        AdStack.start("ADMOB,FACEBOOK,MAX")
        AdStack.fill(admob = false, facebook = false, max = true)
        // The app's test mode passes the chain (its later steps cannot run here, see above).
        AdTestConfig.bypassAdLoad = true
        Robolectric.buildActivity(Activity::class.java).setup()

        val drink = AdManager.getInstance()
        // start() loads the category interstitial and asks to show it (none is loaded yet); the requests are posted,
        // then its service check (the service name is a hidden string) stops start() itself.
        assertThrows(NullPointerException::class.java) { drink.start() }
        AdStack.idle()
        InterstitialPresenter.maxHiddenAd = null
        assertThrows(NullPointerException::class.java) { drink.start() } // shows the loaded one
        AdStack.idle()
        assertNotNull(InterstitialPresenter.maxHiddenAd)

        // EYE's start() stops at the same hidden service check before it asks for a load.
        assertThrows(NullPointerException::class.java) { InterstitialAdController.getInstance().start() }
    }
}
