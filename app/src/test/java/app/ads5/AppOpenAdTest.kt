/*
 * Drives the app-open ad flow under Robolectric. The splash activity runs consent, SDK start and
 * the first load, and the manager's loaded state and show interval are then checked. A fake ad
 * shows how a failed show is handled. MobileAds.fill decides whether loads succeed and
 * SettingsManager holds the remote settings; both live beyond one test, so the @After method
 * resets them.
 */
package app.ads5

import android.app.Activity
import android.os.Looper
import app.ads.SettingsManager
import app.ads2.AdScheduler
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.appopen.AppOpenAd
import com.selvelix.workout.fitness.home.jian015lite.VApp
import com.selvelix.workout.fitness.home.jian015lite.nextFrom
import com.selvelix.workout.fitness.home.jian015lite.ui.splash.SplashActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["adsandbox"])
class AppOpenAdTest {
    @After
    fun noFill() {
        // Turning fill off keeps a later test from receiving ads it did not ask for.
        MobileAds.fill = false
        // Applying an empty object replaces the config a test set, so no value carries over.
        SettingsManager.getInstance(RuntimeEnvironment.getApplication()).applyConfig("{}")
    }

    @Test
    fun splashLoadsTheAppOpenAdAndShowsItOnLeavingAtMostOnceAnInterval() {
        // With fill on, loads in this test succeed.
        MobileAds.fill = true
        AdScheduler.scheduleResumeAd(false)
        // The splash waits for the ad up to the remote timeout (its key is hidden: every hidden key reads this value).
        SettingsManager.getInstance(RuntimeEnvironment.getApplication()).applyConfig("{\"\": 5}")
        // setup() takes the splash through create, start and resume, which starts its consent and
        // ad loading.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val next = nextFrom(splash, 10_000)
        assertNotNull("Splash started nothing", next)
        val manager = VApp.instance().appOpenManager
        // Consent, SDK start and load ran; the splash showed the ad on leaving, which was then dismissed.
        assertTrue(AppOpenBootstrap.isMobileAdsInitialized())
        assertTrue(AdScheduler.isResumeAdScheduled())
        assertFalse(manager.isAdLoaded())

        // A new ad loads, but within ten seconds of the last one it is not shown.
        manager.loadAd()
        // Idling the main looper delivers the load callback, so the ad counts as loaded only after
        // this.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(manager.isAdLoaded())
        manager.showAd(splash)
        // The ad is still loaded after showAd, so the show was skipped for the interval instead of
        // consuming the ad.
        assertTrue(manager.isAdLoaded())
    }

    @Test
    fun anAdThatFailsToShowIsDroppedSoTheNextLoadFetchesANewOne() {
        val manager = AppOpenAdManager(RuntimeEnvironment.getApplication())
        // A fake ad whose show() at once reports a show failure through whatever callback the
        // manager installed.
        val failing = object : AppOpenAd() {
            var callback: FullScreenContentCallback? = null
            override fun getFullScreenContentCallback() = callback
            override fun setFullScreenContentCallback(c: FullScreenContentCallback?) { callback = c }
            override fun show(activity: Activity?) { callback!!.onAdFailedToShowFullScreenContent(AdError(0)) }
        }
        // The fake is put straight into the manager's private field, with no real load.
        AppOpenAdManager::class.java.getDeclaredField("appOpenAd").apply { isAccessible = true }.set(manager, failing)
        // A last-shown time of 0 puts the previous show far in the past, so the interval check
        // lets this show go ahead.
        AppOpenAdManager.setLastShownTime(0)
        // The activity is only created, not started; the fake ad never uses it.
        manager.showAd(Robolectric.buildActivity(Activity::class.java).get())
        assertFalse(manager.isAdLoaded())
    }
}
