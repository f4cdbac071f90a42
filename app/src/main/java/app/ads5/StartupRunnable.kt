/*
 * Startup step for app-open ads. If the SDK is already initialized, it only loads a missing ad.
 * Otherwise it requests consent and initializes the SDK.
 */
package app.ads5

import android.app.Activity
import com.selvelix.workout.fitness.home.jian015lite.VApp
import ads.mediation.AnalyticsHelper

class StartupRunnable(private val activity: Activity) : Runnable {
    override fun run() {
        if (AppOpenBootstrap.isMobileAdsInitialized()) {
            AppOpenBootstrap.loadAppOpenAdIfNeeded()
            return
        }
        // Both consent outcomes go on to initMobileAds, which still checks canRequestAds before it
        // initializes anything.
        AnalyticsHelper.getInstance(VApp.instance()).requestConsent(
            activity,
            object : AnalyticsHelper.ConsentListener {
                override fun onComplete() {
                    AppOpenBootstrap.initMobileAds(activity)
                }

                override fun onError() {
                    AppOpenBootstrap.initMobileAds(activity)
                }
            }
        )
        // Also try to initialize right away
        AppOpenBootstrap.initMobileAds(activity)
    }
}
