/*
 * Two tests of the interstitial path. The first runs AdLoader2.refresh twice with only MAX
 * filling: the first refresh loads a MaxInterstitialAd into the manager's slot, and the second
 * shows it and starts the next load. The second test clicks Resume on the pause screen before and
 * after new remote settings. It expects the later click to reach the network check, which is
 * proven by a NullPointerException whose top frame is DeviceState.checkNetworkConnected. The reset
 * restores real unit ids and no fill.
 */
package app.lifecycle

import android.app.Activity
import android.content.Intent
import android.view.View
import ads.interstitial.InterstitialPresenter
import ads.mediation.DeviceState
import ads3.AdTestConfig
import app.ads.SettingsManager
import app.core.AdStack
import app.util.AdLoader2
import com.applovin.mediation.ads.MaxInterstitialAd
import com.selvelix.workout.fitness.home.jian015lite.R
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.model.BasicAction
import com.selvelix.workout.fitness.home.jian015lite.ui.workout.training.PauseOrQuitActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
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
        // The ad gate's remote flags have hidden keys, so they read the one remote value, the network order: off. The
        // app's own test mode passes the gate.
        AdTestConfig.useTestIds = true
        // A screen in front (the interstitial shows on the resumed activity); the screens' refresh after a training
        // or on exit is AdLoader2.refresh().
        Robolectric.buildActivity(Activity::class.java).setup()

        AdLoader2.refresh()
        AdStack.idle()
        assertTrue(InterstitialManager.getSlot().ad is MaxInterstitialAd)

        // Cleared so that the non-null check proves this second refresh did the show.
        InterstitialPresenter.maxHiddenAd = null
        AdLoader2.refresh()
        AdStack.idle()
        assertNotNull("the loaded interstitial was not shown", InterstitialPresenter.maxHiddenAd)
        // The manager starts the next load after the show, so a loaded slot here shows that the
        // chain continued.
        assertTrue("the next interstitial was not loaded", InterstitialManager.isLoaded())
    }

    @Test
    fun resumeOnThePauseScreenPassesTheGateOnceTheRemoteFlagsAreOn() {
        AdStack.start()
        val intent = Intent().putExtra(BasicAction::class.java.simpleName, BasicAction("1", 5))
        // Each call builds a fresh activity, so the second click runs on a new screen after the
        // settings change.
        fun resume() = Robolectric.buildActivity(PauseOrQuitActivity::class.java, intent).setup().get()
            .findViewById<View>(R.id.btnResume).performClick()
        resume() // the remote flags are off: the ad check refuses, nothing is loaded

        // The remote settings turn the flags on (their keys are hidden: the value under the empty key is every flag);
        // their change event refreshes the gate, so "Resume" goes on to the load, whose network check stops at the
        // hidden service name.
        SettingsManager.getInstance(RuntimeEnvironment.getApplication()).applyConfig("{\"\": 1}")
        // Runs the posted change event so that the gate picks up the new flags before Resume is
        // clicked again.
        AdStack.idle()
        val stop = assertThrows(NullPointerException::class.java) { resume() }.stackTrace[0]
        // Only the top frame is compared, so the test breaks if the stop moves to a different
        // method, even one inside DeviceState.
        assertEquals(DeviceState::class.java.name + ".checkNetworkConnected", stop.className + "." + stop.methodName)
    }
}
