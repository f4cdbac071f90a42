/*
 * init and processEvent both hand the event to EventHub.setEventDelayed, so callers may use either
 * name.
 */
package ads.mediation;

import ads.interstitial.NativeResultEvent;
import app.core.EventHub;

/** Posts a load result to the event hub. */
public final class AdsBootstrap {
    private AdsBootstrap() {
    }

    public static void init(NativeResultEvent event) {
        EventHub.setEventDelayed(event);
    }

    public static void processEvent(NativeResultEvent event) {
        EventHub.setEventDelayed(event);
    }
}
