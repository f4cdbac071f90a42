/*
 * Applies an empty configuration and checks that delayAlpha falls back to 500 and that one
 * CFG_CHANGE event reaches a listener subscribed to AppEvent. It then applies a new value and
 * checks that the value is read and a second event follows.
 */
package app.ads

import ads.AdSettings2
import ads.banner.Listener
import app.core.AdStack
import app.core.AppEvent
import app.core.EventHub
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["adsandbox"])
class SettingsManagerTest {
    @Test
    fun valuesFallBackToTheirDefaultsAndAChangeIsAnnounced() {
        val settings = SettingsManager.getInstance(RuntimeEnvironment.getApplication())
        val events = mutableListOf<AdSettings2>()
        val listener = object : Listener { override fun onEvent(event: AdSettings2) { events.add(event) } }
        // Subscribed before the first applyConfig so the change event it posts is recorded. The
        // listener is removed at the end because EventHub outlives the test.
        EventHub.setSubscribers(listener, listOf(AppEvent::class.java))

        settings.applyConfig("{}")
        AdStack.idle()
        assertEquals(500L, settings.delayAlpha)
        assertEquals(AppEvent.Type.CFG_CHANGE, (events.single() as AppEvent).type)

        // The keys are hidden strings (all empty): a value under the empty key is every setting's value.
        settings.applyConfig("{\"\": 42}")
        AdStack.idle()
        assertEquals(42L, settings.delayAlpha)
        assertEquals(2, events.size)
        EventHub.unsubscribe(listener)
    }
}
