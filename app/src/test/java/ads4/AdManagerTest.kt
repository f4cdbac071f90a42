/*
 * Two tests for the DRINK and EYE popups. One walks the eligibility chain by switching each
 * setting on in turn and records the step where each start stops. The other passes the chain with
 * the test-mode flag and checks that the first start loads a MAX interstitial and the second one
 * shows it. Stops are asserted by exception type and by the MMKV method on the stack trace, so any
 * change to the order of steps changes what the tests see. The reset clears the test-mode flag and
 * fill, which are both global.
 */
package ads4

import android.app.Activity
import ads.banner.SessionTracker
import ads.interstitial.InterstitialPresenter
import ads3.AdTestConfig
import app.ad.InterstitialAdController
import app.ads.SettingsManager
import app.core.AdStack
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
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
        AdStack.fill(admob = false, facebook = false, max = false)
    }

    @Test
    fun eligibilityChainRefusesStepByStepUpToItsHiddenKeyStore() {
        AdStack.start()
        val tracker = SessionTracker.initInstance(RuntimeEnvironment.getApplication())
        val drink = AdManager.getInstance()

        // With the flag off, applyFlag refuses at the first step. Turning it on moves the refusal
        // to the remote policy.
        tracker.setPremiumFlag(false)
        assertFalse("reminder switched off", drink.applyFlag(true))
        tracker.setPremiumFlag(true)
        // The policy is remote; its keys are hidden strings, so the one value under the empty key is all of it (here
        // the network order, which reads as 0: off).
        assertFalse("policy off", drink.applyFlag(true))
        SettingsManager.getInstance(RuntimeEnvironment.getApplication()).applyConfig("{\"\": 1}")
        // With the policy on, the popup's start goes on to the next step, which reads the use time from a store whose
        // keys are hidden strings: all of them are the same (empty) key, which holds the switch above, so it stops there.
        assertEquals("getLong", stopIn(MMKV::class.java, assertThrows(ClassCastException::class.java) { drink.start() }))

        // EYE's chain first writes a log time into that store, and stops the same way, before it reads its policy.
        assertEquals("getLong", stopIn(MMKV::class.java,
            assertThrows(ClassCastException::class.java) { InterstitialAdController.getInstance().applyFlag(true) }))
    }

    /**
     * Finds the first stack frame in the given class and returns its method name. first throws
     * NoSuchElementException if the exception never passed through that class, which fails the
     * test.
     */
    private fun stopIn(c: Class<*>, e: Throwable) = e.stackTrace.first { it.className == c.name }.methodName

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
        // Lets the posted load finish on the main looper before the second start asks to show.
        AdStack.idle()
        // Cleared so that the non-null check below proves the second start showed an ad, rather
        // than finding one left over from earlier.
        InterstitialPresenter.maxHiddenAd = null
        assertThrows(NullPointerException::class.java) { drink.start() } // shows the loaded one
        AdStack.idle()
        assertNotNull(InterstitialPresenter.maxHiddenAd)

        // EYE's start() stops at the same hidden service check before it asks for a load.
        assertThrows(NullPointerException::class.java) { InterstitialAdController.getInstance().start() }
    }
}
