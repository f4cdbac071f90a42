/*
 * Checks that attaching the application alone leaves the SDKs unstarted. It then checks that
 * creating the first activity, with its posted consent and start steps run, sets sdkInitialized.
 */
package ads7

import android.app.Activity
import app.core.AdStack
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["adsandbox"])
class AdSdkInitializerTest {
    @Test
    fun firstActivityAsksConsentThenStartsTheAdSdks() {
        // The flag is static, so it is cleared first to keep a start from an earlier test from
        // passing this one.
        AdSdkInitializer.sdkInitialized = false
        AdSdkInitializer.attachApplication(RuntimeEnvironment.getApplication())
        assertFalse(AdSdkInitializer.sdkInitialized)

        Robolectric.buildActivity(Activity::class.java).create()
        AdStack.idle()
        assertTrue(AdSdkInitializer.sdkInitialized)
    }
}
