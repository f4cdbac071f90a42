/*
 * Connects the native-ad and interstitial managers to app views. showWhenReady wraps the caller's
 * handler in a ShowOnLoadCallback, so the host FrameLayout becomes visible when the ad code calls
 * reset on that callback. refresh hands off to InterstitialManager.showAndLoad.
 */
package app.util

import ads4.NativeAdManager
import android.view.View
import android.widget.FrameLayout
import app.ads4.PlaceholderHandler
import app.lifecycle.InterstitialManager

object AdLoader2 {
    val instance get() = this

    class ShowOnLoadCallback(
        private val frameLayout: FrameLayout,
        private val handler: PlaceholderHandler?
    ) : PlaceholderHandler() {
        /**
         * Makes the container visible first, then forwards to the wrapped handler if one was
         * given.
         */
        override fun reset() {
            frameLayout.visibility = View.VISIBLE
            handler?.reset()
        }
    }

    fun showWhenReady(frameLayout: FrameLayout, placeholderHandler: PlaceholderHandler?) {
        NativeAdManager.displayNative(ShowOnLoadCallback(frameLayout, placeholderHandler), frameLayout)
    }

    fun refresh() {
        InterstitialManager.showAndLoad()
    }
}
