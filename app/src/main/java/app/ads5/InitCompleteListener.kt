/*
 * Runs when MobileAds.initialize finishes. It sets the ready flag first, because
 * loadAppOpenAdIfNeeded returns early while that flag is false. Then it logs the elapsed
 * milliseconds.
 */
package app.ads5

import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import app.ads3.DebugLog
import overlay.Lookup

class InitCompleteListener(private val startTime: Long) : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        AppOpenBootstrap.setMobileAdsInitialized(true)
        AppOpenBootstrap.loadAppOpenAdIfNeeded()
        val elapsedTime = System.currentTimeMillis() - startTime
        DebugLog.logTagged(Lookup.decode("") + elapsedTime)
    }
}
