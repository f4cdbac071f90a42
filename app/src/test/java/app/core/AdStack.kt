/*
 * A helper shared by the ad tests. start writes the given order into the remote configuration,
 * runs the three ad-stack initializers in a fixed order and then clears all fill. fill sets each
 * SDK's static fill flag, and idle drains the main looper.
 */
package app.core

import android.os.Looper
import app.ads.SettingsManager
import app.text.AppInitializer
import com.applovin.sdk.AppLovinSdk
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

/**
 * Test set-up of the ad stack: the remote ad configuration (the placement keys are hidden and all read the one value
 * under the empty key: the network order, and the unit ids), the VApp lines that start the stack, and the fill of
 * each ad service (none by default).
 */
object AdStack {
    fun start(order: String = "ADMOB,FACEBOOK,MAX") {
        SettingsManager.getInstance(AppInitializer.getApplication()).applyConfig(JSONObject().put("", order).toString())
        app.util3.AdsManager.initAds()
        ads2.AdsManager.init()
        ads6.LayoutStyle.init()
        // start always ends with no fill, so a test that wants a network to fill must call fill
        // after start.
        fill(admob = false, facebook = false, max = false)
    }

    fun fill(admob: Boolean, facebook: Boolean, max: Boolean) {
        MobileAds.fill = admob
        AudienceNetworkAds.fill = facebook
        AppLovinSdk.fill = max
    }

    /** Runs the main looper until the posted ad events and callbacks have all run. */
    fun idle() {
        repeat(30) { shadowOf(Looper.getMainLooper()).idle() }
    }
}
