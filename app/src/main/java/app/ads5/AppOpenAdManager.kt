package app.ads5

import android.app.Activity
import android.app.Application
import ads.ConfigFacade
import ads6.AdNetwork
import app.ads2.AdScheduler
import app.ads3.DebugLog
import app.ads4.AdRotationManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import overlay.Lookup

class AppOpenAdManager(private val application: Application) {

    private var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    private var appOpenAd: AppOpenAd? = null
    private var isShowingAd = false

    companion object {
        val adUnitId: String = Lookup.decode("")
        val adTag: String = Lookup.decode("")
        val fallbackAdUnitId: String = Lookup.decode("")

        private var lastShownTime = 0L
        fun setLastShownTime(time: Long) {
            lastShownTime = time
        }
    }

    private fun setAppOpenAd(ad: AppOpenAd?) {
        appOpenAd = ad
    }

    private fun setShowing(b: Boolean) {
        isShowingAd = b
    }

    fun createAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    fun isExpired(): Boolean {
        // True once more than ten seconds have passed since the last ad was shown.
        return System.currentTimeMillis() - lastShownTime > 10 * 1000
    }

    fun loadAd() {
        // Do not load ad if there is an unused one already.
        if (isAdLoaded()) {
            return
        }

        DebugLog.logTagged(Lookup.decode(""))
        System.currentTimeMillis()

        // Register a callback to handle results from a load attempt.
        loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
            }

            override fun onAdLoaded(ad: AppOpenAd) {
                super.onAdLoaded(ad)
                // Called when an app open ad has loaded.
                setAppOpenAd(ad)
                System.currentTimeMillis()
            }
        }
        val request = createAdRequest()
        val session = ConfigFacade.initSession(Lookup.decode(""))
        val adData = AdRotationManager.nextAd(
            session,
            AdNetwork.ADMOB.value
        )
        val unitId = adData?.label
        val finalId = if (unitId == null || unitId == "") fallbackAdUnitId else unitId

        AppOpenAd.load(
            application, finalId, request, loadCallback!!
        )
    }

    fun isAdLoaded(): Boolean {
        return appOpenAd != null
    }

    fun showAd(activity: Activity) {
        // If the app open ad is already showing, do not show the ad again.
        if (isShowingAd) {
            return
        }

        // Nothing to show until an ad has loaded.
        if (!isAdLoaded()) {
            return
        }

        // Wait until enough time has passed since the last shown ad.
        if (!isExpired()) {
            return
        }

        appOpenAd!!.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                // Called when fullscreen content is dismissed.
                // Set the reference to null so isAdLoaded() returns false.
                setAppOpenAd(null)
                setShowing(false)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                // A failed ad is dropped so that loadAd() fetches a new one.
                setAppOpenAd(null)
            }

            override fun onAdShowedFullScreenContent() {
                // Called when fullscreen content is shown.
                setShowing(true)
                setLastShownTime(System.currentTimeMillis())
                AdScheduler.scheduleResumeAd(true)
            }

            override fun onAdClicked() {
                super.onAdClicked()
                AdScheduler.markBackground(true)
            }
        }

        appOpenAd!!.show(activity)
    }
}
