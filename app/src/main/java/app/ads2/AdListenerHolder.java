package app.ads2;

import ads.AdSettings2;
import app.core.EventHub;

/** Posts an ad event to the event hub. */
public final class AdListenerHolder {
    private AdListenerHolder() {
    }

    public static void setListener(AdSettings2 event) {
        EventHub.setEventDelayed(event);
    }
}
