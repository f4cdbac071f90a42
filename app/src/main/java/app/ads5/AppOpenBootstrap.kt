/*
 * Starts the Google Mobile Ads SDK and keeps the app-open ad ready. start queues StartupRunnable,
 * which asks for consent and then calls initMobileAds. When initialization finishes,
 * InitCompleteListener sets mobileAdsInitialized and calls loadAppOpenAdIfNeeded. That method
 * posts LoadAdRunnable. The mobileAdsInitialized flag is the shared state that gates loading.
 */
package app.ads5

import android.app.Activity
import app.util.MainThreadRunner
import com.google.android.gms.ads.MobileAds
import com.selvelix.workout.fitness.home.jian015lite.VApp
import ads.mediation.AnalyticsHelper

object AppOpenBootstrap {
    val instance get() = this

    private var mobileAdsInitialized = false
    @JvmStatic
    fun setMobileAdsInitialized(value: Boolean) {
        mobileAdsInitialized = value
    }

    fun start(activity: Activity) {
        MainThreadRunner.instance.runInBackground(StartupRunnable(activity))
    }

    fun isMobileAdsInitialized(): Boolean = mobileAdsInitialized

    /**
     * Returns early when the application's AppOpenAdManager already holds an ad or the SDK is not
     * ready yet; otherwise loadAd runs via runOnMainThread.
     */
    fun loadAppOpenAdIfNeeded() {
        val vApp = VApp.instance()
        if (vApp.appOpenManager.isAdLoaded()) return
        if (!mobileAdsInitialized) return
        MainThreadRunner.instance.runOnMainThread(LoadAdRunnable)
    }

    fun showAppOpenAd(activity: Activity) {
        val vApp = VApp.instance()
        vApp.appOpenManager.showAd(activity)
    }

    /**
     * The lock and flag check are both inside synchronized(this), and nothing is initialized
     * unless AnalyticsHelper.canRequestAds returns true.
     */
    fun initMobileAds(activity: Activity) {
        synchronized(this) {
            if (!mobileAdsInitialized) {
                val analyticsHelper = AnalyticsHelper.getInstance(VApp.instance())
                if (analyticsHelper.canRequestAds()) {
                    val start = System.currentTimeMillis()
                    MobileAds.initialize(activity, InitCompleteListener(start))
                }
            }
        }
    }
}
