package app.ads3;

import app.ads.ShowResultSource;
import app.core.EventHub;

/** Posts a ShowResultSource to the event hub. */
public final class AdTriggerHandler {
    private AdTriggerHandler() {
    }

    public static void setCallback(ShowResultSource event) {
        EventHub.setEventDelayed(event);
    }
}
