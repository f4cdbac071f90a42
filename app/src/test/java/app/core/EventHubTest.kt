/*
 * Subscribes one recorder to AdSessionController and one to BannerAdRequest, then sends a
 * LOAD_AD_BANNER request through AdEventHandler. It checks that only the first recorder gets
 * exactly one event, and that this event wraps the very same request object.
 */
package app.core

import ads.AdSettings2
import ads.banner.BannerAdController
import ads.banner.Listener
import app.ads2.InterstitialEvents
import app.ads3.AdEventHandler
import app.ads4.AdSessionController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["adsandbox"])
class EventHubTest {
    /**
     * Collects every event delivered to it, in arrival order, so the test can count and inspect
     * them.
     */
    private class Recorder : Listener {
        val got = mutableListOf<AdSettings2>()
        override fun onEvent(event: AdSettings2) { got.add(event) }
    }

    @Test
    fun eachSubscriberGetsTheEventsOfItsClasses() {
        AdStack.start()
        val sessions = Recorder()
        val banners = Recorder()
        EventHub.setSubscribers(sessions, listOf(AdSessionController::class.java))
        EventHub.set(banners, listOf(BannerAdRequest::class.java))
        val slot = BannerAdController()
        val request = InterstitialEvents.Builder(InterstitialEvents.EventType.LOAD_AD_BANNER).setCallback(slot).build()

        AdEventHandler.setCallback(request)
        AdStack.idle()

        // LayoutStyle (subscribed to InterstitialEvents) wrapped the request and posted it on.
        assertEquals(1, sessions.got.size)
        assertSame(request, (sessions.got[0] as AdSessionController).request)
        // The BannerAdRequest recorder gets nothing, so delivery goes by the subscribed class and
        // not to every listener.
        assertTrue(banners.got.isEmpty())
        // Both recorders are removed because EventHub is shared across tests.
        EventHub.unsubscribe(sessions)
        EventHub.unsubscribe(banners)
    }
}
