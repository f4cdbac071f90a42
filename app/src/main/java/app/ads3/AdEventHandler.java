package app.ads3;

import app.ads2.InterstitialEvents;
import app.core.EventHub;

/** Posts a InterstitialEvents to the event hub. */
public final class AdEventHandler {
    private AdEventHandler() {
    }

    public static void setCallback(InterstitialEvents event) {
        EventHub.setEventDelayed(event);
    }
}
